// Stand-in for the app's own server (http://appserver.example/api): a small HTTP server on
// 127.0.0.1:80 doing the work of the two endpoints that the app calls.
//   POST /api/request.php   keeps and prints the posted request, answers 200
//   POST /api/list_item.php answers the items that list_items.properties holds for the posted
//                           type, as one line; an empty body for a type it does not hold
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class AppServer {

    public static final String ITEMS_FILE = "stubs/appserver/list_items.properties";

    /** Every request text received, in order. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/api/request.php", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String request = form(exchange).get("request");
                requests.add(request);
                System.out.println("appserver: request " + request);
                answer(exchange, "");
            }
        });
        server.createContext("/api/list_item.php", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                Properties items = new Properties();
                try (FileReader reader = new FileReader(ITEMS_FILE, StandardCharsets.UTF_8)) {
                    items.load(reader);
                }
                String line = items.getProperty(String.valueOf(form(exchange).get("type")));
                answer(exchange, line == null ? "" : line + "\n");
            }
        });
        server.start();
    }

    static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
