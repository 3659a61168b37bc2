package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

/**
 * Stand-in, on loopback, for the SDK's account and pay server and the push server; start() points
 * this JVM's http.proxyHost/http.proxyPort at it. Pay is unpaid and init succeeds unless a test sets
 * paid or initError. Reports, pay orders, binds and push uploads are recorded in received.
 */
public final class StandInServer {
    public static volatile boolean paid;
    public static volatile String initError;
    public static final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    private static HttpServer server;
    private static final Map<String, String[]> accounts = new HashMap<>();
    private static final Map<String, String> tokens = new HashMap<>();

    public static synchronized void start() throws IOException {
        stop();
        paid = false;
        initError = null;
        received.clear();
        accounts.clear();
        tokens.clear();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", StandInServer::handle);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /** Stopped, the server is a network error. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Scanner in = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
        String body = in.hasNext() ? in.next() : "";
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] nameValue = pair.split("=", 2);
            form.put(nameValue[0], URLDecoder.decode(nameValue[nameValue.length - 1], "UTF-8"));
        }
        byte[] out = answer(exchange.getRequestURI().getPath(), body, form).getBytes("UTF-8");
        exchange.sendResponseHeaders(200, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private static synchronized String answer(String path, String body, Map<String, String> form) {
        String name = form.get("name");
        String[] account = accounts.get(name);
        String token = tokens.get(form.get("userId"));
        boolean userChecks = token != null && token.equals(form.get("token"));
        switch (path) {
        case "/init":
            return initError == null ? result(0, "ok") : result(-1, initError);
        case "/login":
            if (account == null) {
                accounts.put(name, account = new String[] { form.get("password"), "" + (10001 + accounts.size()) });
            } else if (!account[0].equals(form.get("password"))) {
                return result(-1, "wrong password");
            }
            tokens.put(account[1], token = UUID.randomUUID().toString());
            return "{\"code\":0,\"userId\":" + account[1] + ",\"userName\":\"" + name + "\",\"token\":\"" + token + "\"}";
        case "/check":
            return userChecks ? result(0, "ok") : result(-1, "invalid user");
        case "/bind":
            return userChecks && received.add(path + " " + body) ? result(0, "bound") : result(-1, "invalid user");
        case "/pay":
            received.add(path + " " + body);
            return paid ? result(0, "paid") : result(-1, "unpaid");
        default:
            received.add(path + " " + body);
            return result(0, "ok");
        }
    }

    private static String result(int code, String message) {
        return "{\"code\":" + code + ",\"message\":\"" + message + "\"}";
    }
}
