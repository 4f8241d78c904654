/*
 * Stand-in for the app's own backend server, which can't be had: the HTTP side. Listens on
 * 127.0.0.1 port 80 (HTTP) and port 443 (HTTPS, key store from system property
 * backend.keystore), routes every request by its "s" parameter to Backend, keeps one session
 * per client through a PHPSESSID cookie, notes the routes asked for over plain HTTP and answers
 * JSON with HTTP 200. Started once per JVM by start() (tests) or main() (standalone).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {

    private static final char[] KEYSTORE_PASSWORD = "changeit".toCharArray();
    private static BackendServer instance;

    private final Backend backend = new Backend();
    private final Map<String, Backend.Session> sessions = new HashMap<String, Backend.Session>();
    private final Set<String> cleartextRoutes = ConcurrentHashMap.newKeySet();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private BackendServer() {
    }

    /** Starts the server once per JVM and returns the running instance. */
    public static synchronized BackendServer start() {
        if (instance == null) {
            BackendServer server = new BackendServer();
            server.listen();
            instance = server;
        }
        return instance;
    }

    /** The code last sent by "SMS" to this mobile, or null. */
    public String smsCodeSentTo(String mobile) {
        return backend.smsCodeSentTo(mobile);
    }

    /** An account registered earlier, as if through the register screens. */
    public void addAccount(String mobile, String password) {
        backend.addAccount(mobile, password);
    }

    /** Adds call minutes to an existing account. */
    public void grantMinutes(String mobile, int minutes) {
        backend.grantMinutes(mobile, minutes);
    }

    public boolean isBlacklisted(String number) {
        return backend.isBlacklisted(number);
    }

    /** Whether a request for this route ("/Home/User/login") ever came over plain HTTP. */
    public boolean cameInClear(String route) {
        return cleartextRoutes.contains(route);
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("backend listening on 127.0.0.1:80 and 127.0.0.1:443");
        Thread.currentThread().join();
    }

    private void listen() {
        final InetAddress loopback = InetAddress.getLoopbackAddress();
        final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend-request");
                t.setDaemon(true);
                return t;
            }
        });
        final HttpHandler handler = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        };
        final Exception[] failure = new Exception[1];
        // The servers' dispatcher threads take the daemon flag of the thread that starts them, so
        // they are started from a daemon thread and do not keep a test JVM alive.
        Thread starter = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
                    http.createContext("/", handler);
                    http.setExecutor(executor);

                    HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
                    https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
                    https.createContext("/", handler);
                    https.setExecutor(executor);

                    http.start();
                    https.start();
                } catch (Exception e) {
                    failure[0] = e;
                }
            }
        }, "backend-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        if (failure[0] != null) {
            throw new IllegalStateException("backend could not start", failure[0]);
        }
    }

    private static SSLContext sslContext() throws Exception {
        String path = System.getProperty("backend.keystore", "target/backend-certs/server.p12");
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(path);
        try {
            keyStore.load(in, KEYSTORE_PASSWORD);
        } finally {
            in.close();
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, KEYSTORE_PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> params = new HashMap<String, String>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            parseForm(new String(readAll(exchange.getRequestBody()), "UTF-8"), params);
            if (!(exchange instanceof HttpsExchange) && params.get("s") != null) {
                cleartextRoutes.add(params.get("s"));
            }

            boolean newSession = false;
            String sessionId = cookie(exchange, "PHPSESSID");
            Backend.Session session;
            synchronized (sessions) {
                session = sessionId == null ? null : sessions.get(sessionId);
                if (session == null) {
                    sessionId = newSessionId();
                    session = new Backend.Session();
                    sessions.put(sessionId, session);
                    newSession = true;
                }
            }

            String userAgent = exchange.getRequestHeaders().getFirst("User-Agent");
            Map<String, Object> answer = backend.handle(params.get("s"), params, session, userAgent);

            byte[] body = gson.toJson(answer).getBytes("UTF-8");
            if (newSession) {
                exchange.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + sessionId + "; Path=/");
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        } finally {
            exchange.close();
        }
    }

    private String newSessionId() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static String cookie(HttpExchange exchange, String name) {
        List<String> headers = exchange.getRequestHeaders().get("Cookie");
        if (headers == null) {
            return null;
        }
        for (String header : headers) {
            for (String part : header.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0 && part.substring(0, eq).trim().equals(name)) {
                    return part.substring(eq + 1).trim();
                }
            }
        }
        return null;
    }

    private static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
