// Stand-in for the SOAP envelope of the obfuscated SOAP client library (ksoap2
// SoapSerializationEnvelope): version 110 (SOAP 1.1) or 120 (SOAP 1.2), b the request object, a the
// reply body (the <Op>Response as an h whose values are nested h objects or text).
package org.b.a;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class j {
    public Object a;
    public Object b;
    public boolean p;
    public final int version;

    public j(int version) {
        this.version = version;
    }

    public void a(Object request) {
        this.b = request;
    }

    public String envelopeNamespace() {
        return version == 120 ? "http://www.w3.org/2003/05/soap-envelope" : "http://schemas.xmlsoap.org/soap/envelope/";
    }

    /** The request object b as a SOAP envelope. */
    public byte[] write() {
        h request = (h) b;
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"")
                .append(envelopeNamespace()).append("\"><v:Body><").append(request.name)
                .append(" xmlns=\"").append(escape(request.namespace)).append("\">");
        for (int i = 0; i < request.names.size(); i++) {
            Object value = request.values.get(i);
            sb.append('<').append(request.names.get(i)).append('>')
                    .append(value == null ? "" : escape(value.toString()))
                    .append("</").append(request.names.get(i)).append('>');
        }
        sb.append("</").append(request.name).append("></v:Body></v:Envelope>");
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Reads a reply envelope into a; a SOAP fault is thrown as an IOException. */
    public void parse(InputStream in) throws IOException, org.d.a.b {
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
            throw new org.d.a.b(e.getMessage(), e);
        } catch (ParserConfigurationException e) {
            throw new org.d.a.b(e.getMessage(), e);
        }
        Element body = child(doc.getDocumentElement(), "Body");
        if (!"Envelope".equals(doc.getDocumentElement().getLocalName()) || body == null) {
            throw new org.d.a.b("not a SOAP envelope", null);
        }
        Element content = child(body, null);
        if (content != null && "Fault".equals(content.getLocalName())) {
            throw new IOException("SOAP fault: " + content.getTextContent().trim());
        }
        a = content == null ? null : read(content);
    }

    private static Element child(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    /** An element with child elements or none at all is an h named by its xsi:type (else anyType); text is a String. */
    private static Object read(Element element) {
        if (child(element, null) == null && element.getFirstChild() != null) {
            return element.getTextContent();
        }
        String type = element.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
        h object = new h(element.getNamespaceURI(), type.length() == 0 ? "anyType" : type.substring(type.indexOf(':') + 1));
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                object.b(n.getLocalName(), read((Element) n));
            }
        }
        return object;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
