package com.syvovio.laorenji.service;

import java.io.IOException;

import org.b.a.h;

public class DeviceWebService {
    private static String namespace = "http://tempuri.org/";
    private static String servicePrefix = "IDeviceService/";
    private static String endpoint = System.getProperty("laorenji.server", "http://203.0.113.10") + "/ElderPhoneWcfService/DeviceService.svc";
    private static int timeoutMs = 13000;
    private String methodName;
    private h request;

    public DeviceWebService() {
    }

    public DeviceWebService(String methodName) {
        this.methodName = methodName;
        this.request = new h(namespace, this.methodName);
    }

    public Object invoke() {
        Object result = null;
        org.b.b.a httpTransport = new org.b.b.a(null, endpoint, timeoutMs);
        httpTransport.d = true;
        org.b.a.j envelope = new org.b.a.j(110);
        envelope.b = this.request;
        envelope.p = true;
        envelope.a(this.request);
        try {
            // SOAP action is namespace + service contract + method name
            httpTransport.a(namespace + servicePrefix + this.methodName, envelope);
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (org.d.a.b ex) {
            ex.printStackTrace();
        }

        try {
            h response = (h) envelope.a;
            if (response != null) {
                result = response.a_(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    public void addProperty(String key, Object value) {
        this.request.b(key, value);
    }
}
