package com.syvovio.laorenji.service;

import java.io.IOException;

import org.b.a.h;

public class LbsWebService {
    private static String namespace = "www.lbsprotect.com.WebService";
    private static String url = System.getProperty("laorenji.server", "http://www.service-host.example") + "/webservice/PersonService.asmx?WSDL";
    private static int timeoutMs = 13000;
    private String account;
    private h request;

    public LbsWebService() {
    }

    public LbsWebService(String account) {
        this.account = account;
        this.request = new h(namespace, this.account);
    }

    public Object invoke() {
        Object result = null;
        org.b.b.a httpTransport = new org.b.b.a(null, url, timeoutMs);
        httpTransport.d = true;
        org.b.a.j envelope = new org.b.a.j(120);
        envelope.b = this.request;
        envelope.p = true;
        envelope.a(this.request);
        try {
            httpTransport.a(null, envelope, null);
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
