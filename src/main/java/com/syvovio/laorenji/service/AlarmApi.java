/*
 * Static wrappers for a location-service SOAP interface. Each method builds an LbsWebService for
 * one remote method name, adds named parameters in order, and returns invoke()'s result. That
 * result is the first property of the response body, or null when the call or its parsing fails.
 * Keys and method strings are sent exactly as written, so changing their spelling or case changes
 * the request the server receives.
 */
package com.syvovio.laorenji.service;

public class AlarmApi {
    public AlarmApi() {
    }

    public static Object getFirstFineAlarm(int deviceID) {
        LbsWebService service = new LbsWebService("GetFirstFineAlarm");
        // The key here is "DeviceID" with a capital D, while the other calls in this class use
        // "deviceID".
        service.addProperty("DeviceID", Integer.valueOf(deviceID));
        return service.invoke();
    }

    public static Object setAlarmSwitch(int deviceID, int switchState) {
        LbsWebService service = new LbsWebService("setZFSwitch");
        service.addProperty("deviceID", Integer.valueOf(deviceID));
        service.addProperty("Switch", Integer.valueOf(switchState));
        return service.invoke();
    }

    public static Object sendAttentionEvent(int deviceID, String content) {
        LbsWebService service = new LbsWebService("eventAttentionByDeviceID");
        service.addProperty("deviceID", Integer.valueOf(deviceID));
        service.addProperty("content", content);
        return service.invoke();
    }

    public static Object deleteMyDevice(String userTele, int deviceID) {
        LbsWebService service = new LbsWebService("DeleteMyDeviceByDeviceID");
        service.addProperty("User_Telephone", userTele);
        service.addProperty("deviceID", Integer.valueOf(deviceID));
        return service.invoke();
    }

    public static Object insertQuestion(String question, String userTele) {
        LbsWebService service = new LbsWebService("InsertQuestion");
        service.addProperty("Question", question);
        service.addProperty("User_Telephone", userTele);
        return service.invoke();
    }

    public static Object getAlarmSwitch(int deviceID) {
        LbsWebService service = new LbsWebService("getZFSwitch");
        service.addProperty("deviceID", Integer.valueOf(deviceID));
        return service.invoke();
    }

    /**
     * deviceID is sent as a String here, while the other methods send it as an Integer.
     */
    public static Object callPgyPhone(String caller, String deviceID) {
        LbsWebService service = new LbsWebService("PGYPhone");
        service.addProperty("caller", caller);
        service.addProperty("deviceID", deviceID);
        return service.invoke();
    }

    /**
     * The latitude and longitude strings are sent as given, with no parsing.
     */
    public static Object getAddressByLatLng(String la, String lo) {
        LbsWebService service = new LbsWebService("GetAddressbyLating");
        service.addProperty("la", la);
        service.addProperty("lo", lo);
        return service.invoke();
    }
}
