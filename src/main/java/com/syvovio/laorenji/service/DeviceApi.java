/*
 * Static wrappers for the device and person SOAP services. Each method creates a DeviceWebService
 * or a PersonWebService named for one remote method. It then adds its arguments as named
 * properties and returns invoke()'s result: the first property of the response body, or null on
 * any transport or parsing failure. Device calls use a 13000 ms timeout and person calls use 33000
 * ms. Method strings and key case are sent as written.
 */
package com.syvovio.laorenji.service;

import android.util.Log;

public class DeviceApi {
    public DeviceApi() {
    }

    /**
     * Callers must handle null, which comes back whenever the call or the parsing of its response
     * fails.
     */
    public static Object getAllFences(int deviceId) {
        DeviceWebService service = new DeviceWebService("GetAllEleFence");
        service.addProperty("deviceID", Integer.valueOf(deviceId));
        return service.invoke();
    }

    /**
     * The keys are added in parameter order: interval, then deviceID.
     */
    public static Object setDeviceInterval(int interval, int deviceId) {
        DeviceWebService service = new DeviceWebService("SetDevicetInterval");
        service.addProperty("interval", Integer.valueOf(interval));
        service.addProperty("deviceID", Integer.valueOf(deviceId));
        return service.invoke();
    }

    /**
     * Seven keys are added in parameter order. The coordinates and radius travel as strings
     * exactly as passed.
     */
    public static Object setDeviceFence(int deviceID, int fenceID, String lo, String la, String rad, String fenceName, String userAccount) {
        DeviceWebService service = new DeviceWebService("SetDeviceFence");
        service.addProperty("deviceID", Integer.valueOf(deviceID));
        service.addProperty("fenceID", Integer.valueOf(fenceID));
        service.addProperty("lo", lo);
        service.addProperty("la", la);
        service.addProperty("rad", rad);
        service.addProperty("fenceName", fenceName);
        service.addProperty("userAccount", userAccount);
        return service.invoke();
    }

    /**
     * This call uses PersonWebService, so it goes to the person endpoint with the 33000 ms timeout
     * rather than the device endpoint.
     */
    public static Object getCodeByPhone(String phone) {
        PersonWebService service = new PersonWebService("GetCodeByPhone");
        service.addProperty("telephone", phone);
        return service.invoke();
    }

    /**
     * The user account, device and fence IDs are all sent; the response is returned as is, without
     * checking.
     */
    public static Object deleteFence(String userAccount, int deviceID, int fenceID) {
        DeviceWebService service = new DeviceWebService("DeleteOneFence");
        service.addProperty("userAccount", userAccount);
        service.addProperty("deviceID", Integer.valueOf(deviceID));
        service.addProperty("fenceID", Integer.valueOf(fenceID));
        return service.invoke();
    }

    /**
     * setDeviceRelation below sends these same four keys plus relationName.
     */
    public static Object deleteRelation(String userAccount, int deviceID, int seqNO, String telNO) {
        DeviceWebService service = new DeviceWebService("DeleteRelationByDeviceID");
        service.addProperty("userAccount", userAccount);
        service.addProperty("deviceID", Integer.valueOf(deviceID));
        service.addProperty("seqNO", Integer.valueOf(seqNO));
        service.addProperty("telNO", telNO);
        return service.invoke();
    }

    public static Object setDeviceRelation(String userAccount, int deviceID, int seqNO, String telNO, String relationName) {
        DeviceWebService service = new DeviceWebService("SetDeviceRelation");
        service.addProperty("userAccount", userAccount);
        service.addProperty("deviceID", Integer.valueOf(deviceID));
        service.addProperty("seqNO", Integer.valueOf(seqNO));
        service.addProperty("telNO", telNO);
        service.addProperty("relationName", relationName);
        return service.invoke();
    }

    public static Object updateDeviceNickName(String userAccount, int deviceID, String nickName, String tele) {
        DeviceWebService service = new DeviceWebService("UpdateOneDeviceNickName");
        service.addProperty("userAccount", userAccount);
        service.addProperty("deviceID", Integer.valueOf(deviceID));
        service.addProperty("nickName", nickName);
        service.addProperty("tele", tele);
        return service.invoke();
    }

    /**
     * The account and password are sent as plain SOAP properties, and the server's first response
     * value is returned unchanged.
     */
    public static Object login(String userAccount, String password) {
        PersonWebService service = new PersonWebService("Login");
        service.addProperty("userAccount", userAccount);
        service.addProperty("password", password);
        return service.invoke();
    }

    public static Object downloadSharePic(String userAccount, String deviceIMEI, int deviceType) {
        PersonWebService service = new PersonWebService("DownloadSharePic");
        service.addProperty("userAccount", userAccount);
        service.addProperty("deviceIMEI", deviceIMEI);
        service.addProperty("deviceType", Integer.valueOf(deviceType));
        return service.invoke();
    }

    /**
     * The tele argument is sent under the key "account", not "tele".
     */
    public static Object register(String tele, String code, String pwd) {
        PersonWebService service = new PersonWebService("Register");
        service.addProperty("account", tele);
        service.addProperty("code", code);
        service.addProperty("password", pwd);
        return service.invoke();
    }

    /**
     * deviceIds is a single string sent under "deviceID". This method capitalises
     * IsNeedChangePoint, while getDevicePositions sends it in lower case. isNeedLBS is passed as a
     * String.
     */
    public static Object getDeviceHistoryPositions(String userAccount, boolean isNeedChangePoint, String deviceIds, String timeStart, String timeEnd, String isNeedLBS) {
        DeviceWebService service = new DeviceWebService("GetDeviceHispos");
        service.addProperty("userAccount", userAccount);
        service.addProperty("IsNeedChangePoint", Boolean.valueOf(isNeedChangePoint));
        service.addProperty("deviceID", deviceIds);
        service.addProperty("timeStart", timeStart);
        service.addProperty("timeEnd", timeEnd);
        service.addProperty("isNeedLBS", isNeedLBS);
        return service.invoke();
    }

    /**
     * The device IDs go as one string under "deviceIDs", with the boolean boxed before it is sent.
     */
    public static Object getDevicePositions(boolean isNeedChangePoint, String deviceIds, String userAccount) {
        DeviceWebService service = new DeviceWebService("GetDevicesPosByDeviceIDSFromRam");
        service.addProperty("isNeedChangePoint", Boolean.valueOf(isNeedChangePoint));
        service.addProperty("deviceIDs", deviceIds);
        service.addProperty("userAccount", userAccount);
        return service.invoke();
    }

    public static Object getRelations(int deviceID) {
        DeviceWebService service = new DeviceWebService("GetRelationsByDeviceID");
        service.addProperty("deviceID", Integer.valueOf(deviceID));
        return service.invoke();
    }

    public static Object getCodeByEmail(String email) {
        PersonWebService service = new PersonWebService("GetCodeByEmail");
        service.addProperty("email", email);
        return service.invoke();
    }

    /**
     * Identifies the device by IMEI rather than by numeric ID, unlike the device-service calls.
     */
    public static Object removeDevice(String userAccount, String imei) {
        PersonWebService service = new PersonWebService("RemoveDevice");
        service.addProperty("userAccount", userAccount);
        service.addProperty("imei", imei);
        return service.invoke();
    }

    /**
     * The new password comes before the old one, both in the parameters and in the request.
     */
    public static Object modifyPassword(String userAccount, String newPwd, String oldPwd) {
        PersonWebService service = new PersonWebService("ModifyPwd");
        service.addProperty("userAccount", userAccount);
        service.addProperty("newPwd", newPwd);
        service.addProperty("oldPwd", oldPwd);
        return service.invoke();
    }

    /**
     * Uses only the device ID; the method string is sent exactly as spelled.
     */
    public static Object getDeviceInterval(int deviceId) {
        DeviceWebService service = new DeviceWebService("GeDevicetInterval");
        service.addProperty("deviceID", Integer.valueOf(deviceId));
        return service.invoke();
    }

    public static Object validateUser(String userAccount) {
        PersonWebService service = new PersonWebService("ValidateUser");
        service.addProperty("userAccount", userAccount);
        return service.invoke();
    }

    public static Object resetPassword(String userAccount, String password) {
        PersonWebService service = new PersonWebService("ResetPwd");
        service.addProperty("userAccount", userAccount);
        service.addProperty("password", password);
        return service.invoke();
    }

    /**
     * All three arguments, including the upImage payload, are logged before the request is sent.
     */
    public static Object uploadSharePic(String userAccount, String deviceIMEI, String upImage) {
        PersonWebService service = new PersonWebService("UploadSharePic");
        service.addProperty("userAccount", userAccount);
        service.addProperty("deviceIMEI", deviceIMEI);
        service.addProperty("upImage", upImage);
        Log.i("app_debug", "userAccount:" + userAccount + " deviceIMEI:" + deviceIMEI + " upImage" + upImage);
        return service.invoke();
    }

    public static Object getPersonDevices(String userAccount) {
        PersonWebService service = new PersonWebService("GetPersonDevice");
        service.addProperty("userAccount", userAccount);
        return service.invoke();
    }

    /**
     * The return value is whatever the server puts first in its response; null means the call
     * failed.
     */
    public static Object isVerificationCodeCorrect(String userAccount, String code) {
        PersonWebService service = new PersonWebService("IsVeriCodeCorrect");
        service.addProperty("userAccount", userAccount);
        service.addProperty("code", code);
        return service.invoke();
    }
}
