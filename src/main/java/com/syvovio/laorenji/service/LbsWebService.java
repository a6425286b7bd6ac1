/*
 * Sends one SOAP 1.2 request per instance to the location web service and returns the first value
 * of the response. The method-name constructor creates the request, addProperty fills it, and
 * invoke sends it. Failures are printed and come back as null.
 */
package com.syvovio.laorenji.service;

import java.io.IOException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class LbsWebService {
    private static String namespace = "www.lbsprotect.com.WebService";
    /**
     * The endpoint is the laorenji.server property or a default host, plus a path ending in ?WSDL,
     * which is posted to directly.
     */
    private static String url = System.getProperty("laorenji.server", "http://www.service-host.example") + "/webservice/PersonService.asmx?WSDL";
    private static int timeoutMs = 13000;
    private String methodName;
    private SoapObject request;

    public LbsWebService() {
    }

    /**
     * Only this constructor creates the request; the no-argument one leaves it null.
     */
    public LbsWebService(String methodName) {
        this.methodName = methodName;
        this.request = new SoapObject(namespace, this.methodName);
    }

    public Object invoke() {
        Object result = null;
        HttpTransportSE httpTransport = new HttpTransportSE(null, url, timeoutMs);
        httpTransport.debug = true;
        // Version 120 is SOAP 1.2 in ksoap2, unlike the 1.1 envelopes of the other two services.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
        envelope.bodyOut = this.request;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(this.request);
        try {
            // A null soapAction means no action is sent in the header, unlike the other services.
            httpTransport.call(null, envelope, null);
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (XmlPullParserException ex) {
            ex.printStackTrace();
        }

        try {
            // A fault body fails this cast, and the catch leaves result null.
            SoapObject response = (SoapObject) envelope.bodyIn;
            if (response != null) {
                result = response.getProperty(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    public void addProperty(String key, Object value) {
        this.request.addProperty(key, value);
    }
}
