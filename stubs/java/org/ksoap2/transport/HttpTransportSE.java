/*
 * Stand-in for ksoap2's HttpTransportSE (org.ksoap2.transport), which no reachable registry
 * serves: writes the envelope as a SOAP 1.1 request, posts it with HttpURLConnection and reads
 * the answer's body element into SoapObjects (leaf elements as text). An unreachable server,
 * an unreadable answer or a SOAP fault throws.
 */
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

public class HttpTransportSE {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    /**
     * Unlike ksoap2, which parses a SOAP fault into a SoapFault left in bodyIn, this call throws
     * an IOException for a fault, as it does for an unparsable answer. Each property is written as
     * String.valueOf text, so a nested SoapObject is not written as elements.
     */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        SoapObject out = (SoapObject) envelope.bodyOut;
        boolean dotNet = envelope instanceof SoapSerializationEnvelope
                && ((SoapSerializationEnvelope) envelope).dotNet;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body>")
                .append(dotNet ? "<" : "<n0:").append(out.getName())
                .append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(out.getNamespace())).append("\">");
        for (int i = 0; i < out.getPropertyCount(); i++) {
            String name = out.getPropertyName(i);
            xml.append('<').append(name).append('>').append(escape(String.valueOf(out.getProperty(i))))
                    .append("</").append(name).append('>');
        }
        xml.append(dotNet ? "</" : "</n0:").append(out.getName()).append("></soap:Body></soap:Envelope>");

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            OutputStream os = connection.getOutputStream();
            os.write(xml.toString().getBytes("UTF-8"));
            os.close();
            InputStream in = connection.getResponseCode() < 400
                    ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            envelope.bodyIn = readBody(in);
        } finally {
            connection.disconnect();
        }
    }

    private static SoapObject readBody(InputStream in) throws IOException {
        Element root;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            root = factory.newDocumentBuilder().parse(in).getDocumentElement();
        } catch (Exception e) {
            throw new IOException(e);
        }
        // The envelope's first child element is taken as the body, so an answer that carries a
        // SOAP Header, which ksoap2 reads past, would have that Header taken as its body here.
        Element body = firstChild(root);
        Element content = body == null ? null : firstChild(body);
        if (content == null) {
            throw new IOException("SOAP answer without a body");
        }
        if ("Fault".equals(content.getLocalName())) {
            throw new IOException("SOAP fault: " + content.getTextContent().trim());
        }
        return toSoapObject(content);
    }

    private static SoapObject toSoapObject(Element element) {
        SoapObject soapObject = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                Element child = (Element) n;
                soapObject.addProperty(child.getLocalName(),
                        firstChild(child) != null ? toSoapObject(child) : child.getTextContent());
            }
        }
        return soapObject;
    }

    private static Element firstChild(Element element) {
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
