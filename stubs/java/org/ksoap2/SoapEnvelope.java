// Stand-in for ksoap2's SoapEnvelope: the SOAP version numbers a SoapSerializationEnvelope is made with.
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final int VER12 = 120;
}
