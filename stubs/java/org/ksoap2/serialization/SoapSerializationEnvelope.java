// Stand-in for ksoap2's SoapSerializationEnvelope: version 110 (SOAP 1.1) or 120 (SOAP 1.2), bodyOut
// the request object, bodyIn the reply body (the <Op>Response as a SoapObject whose values are nested
// SoapObjects or text).
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

public class SoapSerializationEnvelope {
    public Object bodyIn;
    public Object bodyOut;
    /**
     * This stub never reads dotNet, while in ksoap2 setting it changes how the request is written
     * for .NET services.
     */
    public boolean dotNet;
    public final int version;

    public SoapSerializationEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(Object request) {
        this.bodyOut = request;
    }

    public String envelopeNamespace() {
        return version == 120 ? "http://www.w3.org/2003/05/soap-envelope" : "http://schemas.xmlsoap.org/soap/envelope/";
    }

    /** The request object bodyOut as a SOAP envelope. */
    public byte[] write() {
        SoapObject request = (SoapObject) bodyOut;
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"")
                .append(envelopeNamespace()).append("\"><v:Body><").append(request.name)
                .append(" xmlns=\"").append(escape(request.namespace)).append("\">");
        // Each value is written as escaped toString() text. A nested SoapObject therefore becomes
        // text here, where ksoap2 writes it as child elements.
        for (int i = 0; i < request.names.size(); i++) {
            Object value = request.values.get(i);
            sb.append('<').append(request.names.get(i)).append('>')
                    .append(value == null ? "" : escape(value.toString()))
                    .append("</").append(request.names.get(i)).append('>');
        }
        sb.append("</").append(request.name).append("></v:Body></v:Envelope>");
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Reads a reply envelope into bodyIn; a SOAP fault is thrown as an IOException. */
    public void parse(InputStream in) throws IOException, XmlPullParserException {
        Document doc;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            try {
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                factory.setExpandEntityReferences(false);
            }
            doc = factory.newDocumentBuilder().parse(in);
        } catch (SAXException e) {
            throw new XmlPullParserException(e.getMessage(), null, e);
        } catch (ParserConfigurationException e) {
            throw new XmlPullParserException(e.getMessage(), null, e);
        }
        Element body = child(doc.getDocumentElement(), "Body");
        if (!"Envelope".equals(doc.getDocumentElement().getLocalName()) || body == null) {
            throw new XmlPullParserException("not a SOAP envelope");
        }
        Element content = child(body, null);
        if (content != null && "Fault".equals(content.getLocalName())) {
            throw new IOException("SOAP fault: " + content.getTextContent().trim());
        }
        bodyIn = content == null ? null : read(content);
    }

    private static Element child(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    /** An element with child elements or none at all is a SoapObject named by its xsi:type (else anyType); text is a String. */
    private static Object read(Element element) {
        if (child(element, null) == null && element.getFirstChild() != null) {
            // Leaf text comes back as a String here, where ksoap2 gives a SoapPrimitive.
            return element.getTextContent();
        }
        String type = element.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
        SoapObject object = new SoapObject(element.getNamespaceURI(), type.length() == 0 ? "anyType" : type.substring(type.indexOf(':') + 1));
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                object.addProperty(n.getLocalName(), read((Element) n));
            }
        }
        return object;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
