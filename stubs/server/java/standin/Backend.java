/*
 * Stand-in for the lesson back end, which cannot be had here: the HTTPS side. It listens on
 * 127.0.0.1:443 (api.school.example, api.lessons.example and the /uploads/ hosts) and
 * 127.0.0.1:8210 (www.lessons.example: restartRoom/, emptyRoom/) with the certificate in
 * stubs/server/standin.p12; the work itself is done by BackendState. Paths are relative to the
 * project folder: data from stubs/server/data.json, files from stubs/server/uploads/, the log
 * (with the SMS codes it "sends") in target/standin.log and on standard output.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class Backend {

    static final Path DIR = Paths.get("stubs", "server");
    static final Path LOG = Paths.get("target", "standin.log");
    private static final char[] KEYSTORE_PASSWORD = "standin".toCharArray();
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?");
    private static boolean started;

    private Backend() {
    }

    /** Starts the back end once per JVM: the test listener and main both come here. */
    public static synchronized void start() throws Exception {
        if (started) return;
        Files.createDirectories(LOG.getParent());
        Files.write(LOG, new byte[0]);
        String data = new String(Files.readAllBytes(DIR.resolve("data.json")), StandardCharsets.UTF_8);
        BackendState state = new BackendState(JSON.parseObject(data), DIR.resolve("uploads").toAbsolutePath());
        HttpHandler handler = exchange -> handle(state, exchange);
        SSLContext tls = tls();
        HttpsServer api = server(443, tls);
        api.createContext("/api/v1/", handler);
        api.createContext("/uploads/", handler);
        HttpsServer rooms = server(8210, tls);
        rooms.createContext("/restartRoom/", handler);
        rooms.createContext("/emptyRoom/", handler);
        api.start();
        rooms.start();
        log("back end listening on https://127.0.0.1:443 and :8210");
        warmUp();
        started = true;
    }

    public static void main(String[] args) throws Exception {
        start();
    }

    private static KeyStore keyStore() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(DIR.resolve("standin.p12"))) {
            keys.load(in, KEYSTORE_PASSWORD);
        }
        return keys;
    }

    private static SSLContext tls() throws Exception {
        KeyStore keys = keyStore();
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, KEYSTORE_PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(factory.getKeyManagers(), null, null);
        return tls;
    }

    /**
     * JSSE sets itself up on its first handshake. That must happen before Robolectric puts
     * Conscrypt first among the security providers, or the server's handshakes fail
     * ("unhandled field class java.security.spec.ECFieldF2m"): so fetch a file at once.
     */
    private static void warmUp() throws Exception {
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keyStore());
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, trust.getTrustManagers(), null);
        HttpsURLConnection connection = (HttpsURLConnection) new URL("https://127.0.0.1/uploads/avatar.png").openConnection();
        connection.setSSLSocketFactory(client.getSocketFactory());
        try (InputStream in = connection.getInputStream()) {
            in.readAllBytes();
        }
    }

    private static HttpsServer server(int port, SSLContext tls) throws IOException {
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "standin-" + port);
            thread.setDaemon(true);
            return thread;
        }));
        return server;
    }

    static void log(String line) {
        String stamped = new SimpleDateFormat("HH:mm:ss").format(new Date()) + " " + line;
        synchronized (LOG) {
            System.out.println("standin: " + stamped);
            try {
                Files.write(LOG, (stamped + "\n").getBytes(StandardCharsets.UTF_8),
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            } catch (IOException e) {
                System.out.println("standin: cannot write " + LOG + ": " + e);
            }
        }
    }

    private static void handle(BackendState state, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/uploads/")) {
                Map.Entry<String, byte[]> file = state.file(path.substring("/uploads/".length()));
                log(exchange.getRequestMethod() + " " + path + (file == null ? " -> 404" : ""));
                if (file == null) send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(exchange, 200, file.getKey(), file.getValue());
                return;
            }
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
            if (type.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(params(new String(body, StandardCharsets.ISO_8859_1)));
            }
            Map.Entry<String, byte[]> upload = type.startsWith("multipart/form-data") ? filePart(type, body, "file") : null;
            String name = path.replaceFirst("^/(api/v1/)?", "").replaceFirst("/$", "");
            JSONObject reply = state.call(name, params, exchange.getRequestHeaders().getFirst("authorization"), upload);
            log(exchange.getRequestMethod() + " " + path + " " + params.keySet() + " -> " + reply.get("code") + " " + reply.get("msg"));
            send(exchange, 200, "application/json;charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            log(path + " failed: " + e);
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> params(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return params;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    /** The file sent in a multipart/form-data field: its file name and its bytes, or null. */
    private static Map.Entry<String, byte[]> filePart(String type, byte[] body, String field) {
        String boundary = "--" + type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        // ISO-8859-1 maps each byte to one char and back, so the file's bytes survive the split
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0 || !part.endsWith("\r\n")) continue;
            Matcher name = PART_NAME.matcher(part.substring(0, headEnd));
            if (!name.find() || !field.equals(name.group(1)) || name.group(2) == null) continue;
            String content = part.substring(headEnd + 4, part.length() - 2);
            return new AbstractMap.SimpleEntry<>(name.group(2), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return null;
    }
}
