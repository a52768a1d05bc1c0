/*
 * Stand-in for the hospital's SOAP web service, which can't be had: a SOAP 1.1 server on
 * 127.0.0.1 answering the app's five methods at /app, as .NET web services speak them, from the
 * rows of a data file (stubs/service/surgery-data.txt). Plain JDK, so it starts with
 *   java stubs/service/stubs/SurgeryService.java PORT [DATA_FILE]
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Answers SOAP calls from rows read once from the data file: handle parses the request envelope,
 * treats the first element inside Body as the method and that element's children as its
 * parameters, then asks answer for the result text. The reply comes back either as a
 * methodResponse/methodResult pair in the tempuri namespace or, on any exception, as a 500 SOAP
 * fault. The rows are only read after construction, so the handler threads share them without
 * writes. start must run before stop, because stop uses the server that start creates.
 */
public class SurgeryService {
    private static final String NAMESPACE = "http://tempuri.org/";
    /**
     * Each row is one data line split on tabs: column 0 is the kind ("user", "operation",
     * "encoder", ...), column 1 is the key it is looked up by, and the rest are the fields in the
     * order answer names them.
     */
    private final List<String[]> rows = new ArrayList<>();
    private HttpServer server;

    public SurgeryService(Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            // Blank lines and lines starting with # are skipped, so the data file can hold
            // comments.
            if (!line.isBlank() && !line.startsWith("#")) {
                rows.add(line.split("\t"));
            }
        }
    }

    public static void main(String[] args) throws IOException {
        // The default data path is resolved against the working directory, so the command has to
        // be run from the project root.
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/service/surgery-data.txt");
        int port = new SurgeryService(data).start(Integer.parseInt(args[0]));
        System.out.println("Service stand-in at http://127.0.0.1:" + port + "/app");
    }

    /** Starts serving; port 0 takes a free one. Returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // HttpServer matches contexts by path prefix, so any path starting with /app reaches
        // handle.
        server.createContext("/app", this::handle);
        server.start();
        // With port 0 the system picks the port, so the bound port is read back here rather than
        // returned as passed.
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            // Parameters are keyed by local name, so any namespace prefix is accepted; if a name
            // repeats, the last value wins.
            Element call = firstChild(bodyOf(exchange));
            Map<String, String> params = new HashMap<>();
            for (Element p = firstChild(call); p != null; p = next(p)) {
                params.put(p.getLocalName(), p.getTextContent());
            }
            String method = call.getLocalName();
            String result = answer(method, params);
            // For CheckUserLogin returning "ann", this gives <CheckUserLoginResponse
            // xmlns=...><CheckUserLoginResult>ann</CheckUserLoginResult></CheckUserLoginResponse>.
            // A null result gives an empty Response element, and list XML is escaped so it travels
            // as the Result's text.
            body = "<" + method + "Response xmlns=\"" + NAMESPACE + "\">"
                    + (result == null ? "" : "<" + method + "Result>" + escape(result) + "</" + method + "Result>")
                    + "</" + method + "Response>";
        } catch (Exception e) {
            // Malformed XML, a missing Body, an unknown method or a row that is too short all end
            // here; String.valueOf turns a null message into "null".
            status = 500;
            body = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
                    + "</faultstring></soap:Fault>";
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap="
                + "\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" + body + "</soap:Body></soap:Envelope>")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        // The length given is the UTF-8 byte count, which can differ from the string's character
        // count.
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The method's result text, or null where the service has nothing for the parameters. */
    String answer(String method, Map<String, String> params) {
        switch (method) {
            case "CheckUserLogin":
                String user = params.get("Username");
                for (String[] row : rows) {
                    // A user row holds "user", the name and the password. A failed login gives ""
                    // rather than null, so the reply still carries an empty Result element.
                    if (row[0].equals("user") && row[1].equals(user) && row[2].equals(params.get("Password"))) {
                        return user;
                    }
                }
                return "";
            case "GetOperationListByUsername":
                return list("Operations", "Operation", "operation", params.get("Username"),
                        "OperationID", "OperationName", "Operator", "StartDate", "IsPast");
            case "GetEncoderListXML":
                return list("Encoders", "Encoder", "encoder", params.get("OperationID"), "EncoderName", "Url");
            case "GetRecordingListXML":
                return list("Recordings", "Recording", "recording", params.get("OperationID"), "R_GroupID", "StartTime");
            case "GetRecordingDetailXML":
                return list("Files", "File", "file", params.get("R_GroupID"), "FileName", "Url");
            default:
                throw new IllegalArgumentException("Unknown method " + method);
        }
    }

    /** The rows of this kind whose key matches, each as an item with the given fields; null if none. */
    private String list(String root, String item, String kind, String key, String... fields) {
        StringBuilder xml = new StringBuilder();
        for (String[] row : rows) {
            // For the row "encoder\t7\tCam1\tu" and key "7", fields EncoderName and Url read
            // columns 2 and 3, giving
            // <Encoder><EncoderName>Cam1</EncoderName><Url>u</Url></Encoder>. Extra columns are
            // ignored; too few columns throw.
            if (row[0].equals(kind) && row[1].equals(key)) {
                xml.append('<').append(item).append('>');
                for (int i = 0; i < fields.length; i++) {
                    xml.append('<').append(fields[i]).append('>').append(escape(row[i + 2]))
                            .append("</").append(fields[i]).append('>');
                }
                xml.append("</").append(item).append('>');
            }
        }
        // No matching row leaves the builder empty, and null makes handle send a Response with no
        // Result.
        return xml.length() == 0 ? null : "<" + root + ">" + xml + "</" + root + ">";
    }

    private static Element bodyOf(HttpExchange exchange) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Namespace awareness is what makes getLocalName return names; without it, getLocalName
        // gives null and the comparison in the loop below throws.
        factory.setNamespaceAware(true);
        Element envelope = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
        for (Element e = firstChild(envelope); e != null; e = next(e)) {
            // Only the local name is compared, so any envelope prefix or namespace is accepted.
            if (e.getLocalName().equals("Body")) {
                return e;
            }
        }
        throw new IllegalArgumentException("No SOAP body");
    }

    private static Element firstChild(Node node) {
        return node.getFirstChild() == null ? null : element(node.getFirstChild());
    }

    private static Element next(Node node) {
        return node.getNextSibling() == null ? null : element(node.getNextSibling());
    }

    private static Element element(Node node) {
        // Text, whitespace and comment nodes between elements are skipped, so firstChild and next
        // see only elements.
        while (node != null && !(node instanceof Element)) {
            node = node.getNextSibling();
        }
        return (Element) node;
    }

    private static String escape(String text) {
        // & is replaced first so the entities added after it are not escaped twice; quotes are
        // left alone because the text only ever goes into element content.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
