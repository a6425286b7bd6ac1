/*
 * Sends one SOAP 1.1 request per instance to the person service endpoint and returns the first
 * value of the response. The method-name constructor creates the request, addProperty fills it,
 * and invoke sends it. Transport and parse errors are printed and come back as null.
 */
package com.syvovio.laorenji.service;

import java.io.IOException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class PersonWebService {
    private static String namespace = "http://tempuri.org/";
    private static String servicePrefix = "IPersonService/";
    /**
     * The endpoint is built once, from the laorenji.server system property or a default host, plus
     * the person service path.
     */
    private static String endpoint = System.getProperty("laorenji.server", "http://203.0.113.10") + "/ElderPhoneWcfService/PersonService.svc";
    /**
     * Person calls allow 33000 ms, against 13000 ms for the device and location services.
     */
    private static int timeoutMs = 33000;
    private String methodName;
    private SoapObject request;

    /**
     * This constructor leaves request null, so addProperty and invoke need the method-name
     * constructor.
     */
    public PersonWebService() {
    }

    public PersonWebService(String methodName) {
        this.methodName = methodName;
        this.request = new SoapObject(namespace, this.methodName);
    }

    public Object invoke() {
        Object result = null;
        HttpTransportSE httpTransport = new HttpTransportSE(null, endpoint, timeoutMs);
        httpTransport.debug = true;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.bodyOut = this.request;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(this.request);
        try {
            // SOAP action is namespace + service contract + method name
            httpTransport.call(namespace + servicePrefix + this.methodName, envelope);
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (XmlPullParserException ex) {
            ex.printStackTrace();
        }

        try {
            // A SOAP fault body fails this cast, and the catch leaves result null.
            SoapObject response = (SoapObject) envelope.bodyIn;
            if (response != null) {
                // Property 0 is the first child of the response; a body with no children throws
                // and yields null.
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
