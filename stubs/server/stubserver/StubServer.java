/*
 * Stand-in for the app's backend, which cannot be had: an HTTPS server on 127.0.0.1:443 and an
 * HTTP server on 127.0.0.1:80 that answer the app's requests from data that a test or a run hands
 * them. The JVM running the app reaches it by the host names the code names through
 * -Djdk.net.hosts.file and trusts its certificate through -Djavax.net.ssl.trustStore (both made
 * by build/stub-server.sh).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Answers a path with the reply set for it: a value wrapped in the envelope
 * {"code":0,"message":"","result"|"data":value}, a whole reply (for error codes), or a file. The
 * two gateway routes answer by the functionName in the posted body: single with that function's
 * reply, multiple_data with an array of {"result":reply} in request order. What has no reply set
 * gets 404. Every request is kept, with its body, for a test to read.
 */
public class StubServer {

    public static final String SINGLE = "/app-middle-server-v4/api/ParentServer/single";
    public static final String MULTIPLE = "/app-middle-server-v4/api/ParentServer/multiple_data";

    /** A request as the server received it. */
    public static class Request {
        public final String method;
        public final String host;
        public final String path;
        public final String query;
        public final Map<String, String> headers;
        public final String body;

        Request(String method, String host, String path, String query, Map<String, String> headers, String body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        /** The function a gateway request names, or null (also for a body that is no JSON, e.g. an upload). */
        public String functionName() {
            if (!body.trim().startsWith("{")) {
                return null;
            }
            JsonElement json = JsonParser.parseString(body);
            return json.isJsonObject() && json.getAsJsonObject().has("functionName")
                    ? json.getAsJsonObject().get("functionName").getAsString() : null;
        }
    }

    private final Map<String, String> replies = new ConcurrentHashMap<String, String>();
    private final Map<String, String> functions = new ConcurrentHashMap<String, String>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private final HttpsServer https;
    private final HttpServer http;

    private StubServer(HttpsServer https, HttpServer http) {
        this.https = https;
        this.http = http;
    }

    /**
     * Starts both servers. The key store is the one build/stub-server.sh made
     * (-Dstub.keystore, else target/stub-server/server.p12).
     */
    public static StubServer start() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        String keyStorePath = System.getProperty("stub.keystore", "target/stub-server/server.p12");
        try (InputStream in = new FileInputStream(keyStorePath)) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        StubServer server = new StubServer(https, http);
        https.createContext("/", server::handle);
        http.createContext("/", server::handle);
        https.start();
        http.start();
        return server;
    }

    /** Answers path with {"code":0,"message":"","result":json}. */
    public StubServer result(String path, String json) {
        return reply(path, "{\"code\":0,\"message\":\"\",\"result\":" + json + "}");
    }

    /** Answers path with {"code":0,"message":"","data":json}. */
    public StubServer data(String path, String json) {
        return reply(path, "{\"code\":0,\"message\":\"\",\"data\":" + json + "}");
    }

    /** Answers path with this whole reply, e.g. an error code with its message. */
    public StubServer reply(String path, String wholeJson) {
        replies.put(path, wholeJson);
        return this;
    }

    /** Answers the gateway function with {"code":0,"message":"","data":json}. */
    public StubServer function(String functionName, String json) {
        return functionReply(functionName, "{\"code\":0,\"message\":\"\",\"data\":" + json + "}");
    }

    public StubServer functionReply(String functionName, String wholeJson) {
        functions.put(functionName, wholeJson);
        return this;
    }

    /** Serves these bytes at path, e.g. a PDF. */
    public StubServer file(String path, byte[] content) {
        files.put(path, content);
        return this;
    }

    /**
     * Loads replies from a JSON file: {"/path": value, "FunctionName": value}. A key with a
     * leading slash is a path, answered with the value as its result; any other key is a gateway
     * function, answered with the value as its data.
     */
    public StubServer load(File json) throws IOException {
        JsonObject all = JsonParser.parseString(new String(Files.readAllBytes(json.toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : all.entrySet()) {
            if (entry.getKey().startsWith("/")) {
                result(entry.getKey(), entry.getValue().toString());
            } else {
                function(entry.getKey(), entry.getValue().toString());
            }
        }
        return this;
    }

    /** Every request received so far, oldest first. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<Request>(requests);
        }
    }

    public void stop() {
        https.stop(0);
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> headers = new HashMap<String, String>();
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            headers.put(header.getKey().toLowerCase(), String.join(",", header.getValue()));
        }
        Request request = new Request(exchange.getRequestMethod(), headers.get("host"),
                exchange.getRequestURI().getPath(), exchange.getRequestURI().getRawQuery(), headers,
                new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        requests.add(request);

        byte[] file = files.get(request.path);
        if (file != null) {
            send(exchange, 200, "application/octet-stream", file);
            return;
        }
        String reply;
        if (SINGLE.equals(request.path)) {
            reply = functions.get(String.valueOf(request.functionName()));
        } else if (MULTIPLE.equals(request.path)) {
            reply = multiple(request.body);
        } else {
            reply = replies.get(request.path);
        }
        if (reply == null) {
            send(exchange, 404, "text/plain; charset=utf-8", "no data".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** An array of {"result":reply} in request order, or null when a function has no reply. */
    private String multiple(String body) {
        JsonArray answers = new JsonArray();
        for (JsonElement model : JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("data")) {
            String reply = functions.get(model.getAsJsonObject().get("functionName").getAsString());
            if (reply == null) {
                return null;
            }
            JsonObject answer = new JsonObject();
            answer.add("result", JsonParser.parseString(reply));
            answers.add(answer);
        }
        return answers.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Runs the stand-in on its own until the process is stopped, with the replies of the file
     * that -Dstub.data names, if any.
     */
    public static void main(String[] args) throws Exception {
        StubServer server = start();
        String data = System.getProperty("stub.data", "");
        if (!data.isEmpty()) {
            server.load(new File(data));
        }
        System.out.println("Stand-in server on 127.0.0.1:443 (https) and :80 (http)");
        Thread.currentThread().join();
    }
}
