// Stand-in for the app's API server, which can't be had here. It answers the three paths that
// native-lib names; run from the project's root: java stubs/api/ApiServer.java
// Settings: -Dport (18089, the port of the build's base URL), -Dversion (1, the server's app version).

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class ApiServer {
    // native-lib's paths and auth id in its own Base64 form: what a request sends is encoded to match.
    static final String VERSION_PATH = "YXBpL3ZlcnNpb24=";
    static final String AUTH_PATH = "YXBpL2F1dGhlbnRpY2F0ZQ==";
    static final String MOBILE_PATH = "YXBpL21vYmlsZS1kYXRh";
    static final String AUTH_ID = "Wm5KbFpYUm9ZV2wwZGpwaGNIQT0=";
    static final Set<String> tokens = Collections.synchronizedSet(new HashSet<String>());

    static String encode(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("port", 18089);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String path = encode(exchange.getRequestURI().getPath().substring(1));
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                String body = "{}";
                int code = 401;
                if (path.equals(VERSION_PATH)) {
                    code = 200;
                    body = "{\"version\":" + Integer.getInteger("version", 1) + "}";
                } else if (path.equals(AUTH_PATH) && auth != null && auth.startsWith("Basic ")
                        && encode(auth.substring(6)).equals(AUTH_ID)) {
                    String token = UUID.randomUUID().toString();
                    tokens.add(token);
                    code = 200;
                    body = "{\"token\":\"" + token + "\"}";
                } else if (path.equals(MOBILE_PATH) && tokens.contains(auth)) {
                    code = 200;
                    body = new String(Files.readAllBytes(Paths.get("stubs/api/channels.json")), StandardCharsets.UTF_8);
                } else if (!path.equals(AUTH_PATH) && !path.equals(MOBILE_PATH)) {
                    code = 404;
                }
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(code, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            }
        });
        server.start();
        System.out.println("API stand-in on port " + port);
    }
}
