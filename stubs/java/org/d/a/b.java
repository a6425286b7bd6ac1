// Stand-in for the XML parser exception of the obfuscated SOAP client library (XmlPullParserException).
package org.d.a;

public class b extends Exception {
    public b(String message, Throwable cause) {
        super(message, cause);
    }
}
