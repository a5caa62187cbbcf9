package com.sap.sdm.client_server.webserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.Arrays;

/**
 * Speaks HTTP on one connection: a GET or HEAD request is answered with the file of the WEB home
 * directory (the SDM log directory) it names, or with a list of a directory's files.
 * Paths leading out of the WEB home directory are not found.
 */
public class WebServant {

    /**
     * HTTP lines end in CR LF.
     */
    private static final String CRLF = "\r\n";
    /**
     * Files are copied in chunks of 0x10000 = 65536 bytes.
     */
    private static final int BUFFERSIZE = 0x10000;

    private final InputStream in;
    private final OutputStream out;
    private final String webhome;
    /**
     * Used only in trace output; connections from a Listener show 0.
     */
    private final int counter;
    private final boolean trace;

    /**
     * Constructor for a connection served through a Listener.
     *
     * @param in         Input stream of the connection
     * @param out        Output stream of the connection
     * @param host       HTTP host (this machine)
     * @param port       HTTP port (logical)
     * @param webhome    HTTP WEB home directory
     * @param cms_server UCP host (not used)
     * @param cms_port   UCP port (not used)
     * @param trace      Switch for tracing
     */
    public WebServant(InputStream in, OutputStream out, String host, int port,
                      String webhome, String cms_server, int cms_port, boolean trace) {
        this.in = in;
        this.out = out;
        this.webhome = webhome;
        this.counter = 0;
        this.trace = trace;
    }

    /**
     * Constructor for a connection accepted by a WebSvInstance.
     *
     * @param server     The accepting server
     * @param socket     The socket to speak HTTP with the client
     * @param host       HTTP host (this machine)
     * @param port       HTTP port
     * @param webhome    HTTP WEB home directory
     * @param counter    Connection number
     * @param cms_server UCP host (not used)
     * @param cms_port   UCP port (not used)
     * @param trace      Switch for tracing
     */
    public WebServant(WebSvInstance server, Socket socket, String host, int port,
                      String webhome, int counter, String cms_server, int cms_port,
                      boolean trace) throws IOException {
        this.in = socket.getInputStream();
        this.out = socket.getOutputStream();
        this.webhome = webhome;
        this.counter = counter;
        this.trace = trace;
    }

    /**
     * Serves one request with the platform's default encoding.
     *
     * @return 0; no request stops the server
     */
    public int webServe() throws IOException {
        // A null encoding leaves the charset out of the Content-Type of files.
        return webServe(null);
    }

    /**
     * Serves one request.
     *
     * @param encoding Encoding named in the Content-Type of text responses; may be null
     * @return 0; no request stops the server
     */
    public int webServe(String encoding) throws IOException {
        String requestLine = readLine();
        // The stream ended before a request arrived, so nothing is answered.
        if (requestLine == null) {
            return 0;
        }
        // skip the header lines up to the empty line
        String header = readLine();
        // The end of the stream also ends the loop when the empty line never comes.
        while (header != null && header.length() > 0) {
            header = readLine();
        }
        if (trace) {
            System.out.println(counter + ": " + requestLine);
        }

        // Example: "GET /a.log HTTP/1.0" splits into method, path and version; only the first two
        // are used.
        String[] parts = requestLine.split(" ");
        // A request line without a path gets a 400.
        if (parts.length < 2) {
            sendResponse("400 Bad Request", "text/plain", null, "Bad request".getBytes("ISO-8859-1"), true);
            return 0;
        }
        // HEAD gets the same headers as GET, but no body.
        boolean withBody = !parts[0].equals("HEAD");
        // Any method other than GET or HEAD gets a 501.
        if (!parts[0].equals("GET") && withBody) {
            sendResponse("501 Not Implemented", "text/plain", null,
                         ("Method " + parts[0] + " not supported").getBytes("ISO-8859-1"), true);
            return 0;
        }

        // Null means the path leads outside the WEB home directory or cannot be resolved.
        File file = resolve(parts[1]);
        // Missing files and paths outside the home directory get the same 404.
        if (file == null || !file.exists()) {
            sendResponse("404 Not Found", "text/plain", null,
                         ("Not found: " + parts[1]).getBytes("ISO-8859-1"), withBody);
        } else if (file.isDirectory()) {
            // Directory listings are always UTF-8, whatever the encoding argument is.
            sendResponse("200 OK", "text/html", "UTF-8", listDirectory(file, parts[1]), withBody);
        } else {
            sendFile(file, encoding, withBody);
        }
        // Always 0, whatever the outcome of the request.
        return 0;
    }

    /**
     * Answers with an internal server error.
     *
     * @param msg Text of the response
     */
    public void httpError(String msg) throws IOException {
        // Always sends a body, whatever the request method was.
        sendResponse("500 Internal Server Error", "text/plain", null, msg.getBytes("ISO-8859-1"), true);
    }

    /**
     * Maps the request path to a file below the WEB home directory; null if it leads outside.
     */
    private File resolve(String requestPath) throws UnsupportedEncodingException {
        // The query is cut off before decoding, so an encoded %3F stays part of the file name.
        int query = requestPath.indexOf('?');
        if (query >= 0) {
            requestPath = requestPath.substring(0, query);
        }
        // Decoding comes before canonicalizing, so encoded ../ sequences are checked like plain
        // ones.
        String path = URLDecoder.decode(requestPath, "UTF-8");
        try {
            // Both paths are made canonical, so ".." segments and symbolic links are resolved
            // before the prefix check.
            File home = new File(webhome).getCanonicalFile();
            File file = new File(home, path).getCanonicalFile();
            // The separator keeps a sibling directory from matching: /var/log2 does not start with
            // /var/log/.
            if (file.equals(home) || file.getPath().startsWith(home.getPath() + File.separator)) {
                return file;
            }
        } catch (IOException ioe) {
            // not resolvable: not found
        }
        return null;
    }

    private byte[] listDirectory(File dir, String requestPath) throws IOException {
        // A trailing slash is added so file names append below this directory; the text is escaped
        // for the href attribute.
        String base = (requestPath.endsWith("/") ? requestPath : requestPath + "/")
            .replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll("\"", "&quot;");
        StringBuffer html = new StringBuffer("<html><body><ul>\n");
        // list returns null on an I/O error, and the page then shows an empty list.
        String[] names = dir.list();
        if (names != null) {
            // Sorted, so the listing order does not depend on the file system.
            Arrays.sort(names);
            for (int i = 0; i < names.length; i++) {
                // The & is escaped first, so the entities made for < and " are not escaped a
                // second time.
                String name = names[i].replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll("\"", "&quot;");
                html.append("<li><a href=\"").append(base).append(name).append("\">")
                    .append(name).append("</a></li>\n");
            }
        }
        html.append("</ul></body></html>\n");
        return html.toString().getBytes("UTF-8");
    }

    private void sendFile(File file, String encoding, boolean withBody) throws IOException {
        String name = file.getName().toLowerCase();
        // The type comes from the extension only: .html or .htm, then .xml, and everything else is
        // plain text.
        String type = (name.endsWith(".html") || name.endsWith(".htm")) ? "text/html"
            : (name.endsWith(".xml") ? "text/xml" : "text/plain");
        // Content-Length is the file size read before the copy starts; HEAD reports it too.
        writeHead("200 OK", type, encoding, file.length());
        if (withBody) {
            InputStream fileIn = new FileInputStream(file);
            try {
                byte[] buffer = new byte[BUFFERSIZE];
                int read;
                while ((read = fileIn.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                // Closed even when writing to the client fails during the copy.
                fileIn.close();
            }
        }
        // Also flushed for HEAD, so the headers are sent.
        out.flush();
    }

    private void sendResponse(String status, String type, String encoding, byte[] body, boolean withBody)
            throws IOException {
        // The body length is used even when the body is not sent, so HEAD reports what GET would.
        writeHead(status, type, encoding, body.length);
        if (withBody) {
            out.write(body);
        }
        out.flush();
    }

    private void writeHead(String status, String type, String encoding, long length) throws IOException {
        // One request per connection: the response is HTTP/1.0 with Connection: close.
        String head = "HTTP/1.0 " + status + CRLF
            + "Server: SDM WebServer/" + WebServer.getVersion() + CRLF
            + "Content-Type: " + type + (encoding != null ? "; charset=" + encoding : "") + CRLF
            + "Content-Length: " + length + CRLF
            + "Connection: close" + CRLF + CRLF;
        // Headers are encoded as ISO-8859-1; any character outside that charset becomes '?'.
        out.write(head.getBytes("ISO-8859-1"));
    }

    /**
     * Reads one line of the request head; null at the end of the stream.
     */
    private String readLine() throws IOException {
        // Reads single bytes from the stream, so nothing after the request head is buffered and
        // lost.
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c = in.read();
        // Null only when the stream has ended before the first byte; an empty line returns "".
        if (c == -1) {
            return null;
        }
        while (c != -1 && c != '\n') {
            // A CR anywhere in the line is dropped, so both CRLF and bare LF line endings work.
            if (c != '\r') {
                line.write(c);
            }
            c = in.read();
        }
        // ISO-8859-1 maps every byte to exactly one char, so no byte is lost.
        return line.toString("ISO-8859-1");
    }
}
