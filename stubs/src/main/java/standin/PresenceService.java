// Stand-in for the mod's presence web service: which players use the mod and are online, kept in memory.
package standin;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class PresenceService {
    private final Set<UUID> online = ConcurrentHashMap.newKeySet();
    private final HttpServer server;

    /** Listens on 127.0.0.1 at the port, 8787 being the one the mod calls. */
    public PresenceService(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/login", exchange -> answer(exchange, setOnline(exchange, true)));
        server.createContext("/logout", exchange -> answer(exchange, setOnline(exchange, false)));
        server.createContext("/get-player", exchange -> {
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            try {
                answer(exchange, body(online.contains(UUID.fromString(query.replaceFirst("^uuid=", ""))), true));
            } catch (IllegalArgumentException e) {
                answer(exchange, body(false, false));
            }
        });
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8787;
        new PresenceService(port);
        System.out.println("presence service on http://127.0.0.1:" + port);
    }

    public void stop() {
        server.stop(0);
    }

    /** exists: whether the player was online before; status: whether it is now as asked. */
    private JsonObject setOnline(HttpExchange exchange, boolean wanted) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonObject request = JsonParser.parseReader(reader).getAsJsonObject();
            UUID uuid = UUID.fromString(request.get("uuid").getAsString());
            boolean was = online.contains(uuid);
            if (request.get("online").getAsBoolean() != wanted) {
                return body(was, false);
            }
            if (wanted) {
                online.add(uuid);
            } else {
                online.remove(uuid);
            }
            return body(was, true);
        } catch (RuntimeException e) {
            return body(false, false);
        }
    }

    private static JsonObject body(boolean exists, boolean status) {
        JsonObject body = new JsonObject();
        body.addProperty("exists", exists);
        body.addProperty("status", status);
        return body;
    }

    private static void answer(HttpExchange exchange, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + body);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
