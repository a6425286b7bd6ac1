// Stand-in for ksoap2's HttpTransportSE: POSTs the envelope's request to the url within the timeout
// and parses the reply into the envelope.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.List;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {
    private final Proxy proxy;
    private final String url;
    private final int timeout;
    /**
     * This stub never reads debug, so it keeps no requestDump or responseDump as ksoap2 does when
     * debug is set.
     */
    public boolean debug;

    public HttpTransportSE(Proxy proxy, String url, int timeout) {
        this.proxy = proxy;
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
        call(soapAction, envelope, null);
    }

    /**
     * This stub ignores headers and returns nothing, whereas ksoap2 sends each HeaderProperty in
     * the list as an HTTP request header and returns the reply's headers.
     */
    public void call(String soapAction, SoapSerializationEnvelope envelope, List headers) throws IOException, XmlPullParserException {
        byte[] request = envelope.write();
        HttpURLConnection connection = (HttpURLConnection) (proxy == null ? new URL(url).openConnection()
                : new URL(url).openConnection(proxy));
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        if (envelope.version == 120) {
            connection.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8");
        } else {
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : soapAction);
        }
        connection.setFixedLengthStreamingMode(request.length);
        try {
            OutputStream out = connection.getOutputStream();
            out.write(request);
            out.close();
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                throw new IOException("HTTP " + status);
            }
            try {
                envelope.parse(in);
            } catch (XmlPullParserException e) {
                if (status < 400) {
                    throw e;
                }
            } finally {
                in.close();
            }
            if (status >= 400) {
                envelope.bodyIn = null;
                throw new IOException("HTTP " + status);
            }
        } finally {
            connection.disconnect();
        }
    }
}
