package me.Brivonia.owoify.Network;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import me.Brivonia.owoify.OwOify;

import net.minecraft.client.Minecraft;

/**
 * The constructor calls login, which makes a blocking HTTP call and reads player. A failed call
 * or an answer it can't read is printed and leaves the player logged out.
 */
public class NetworkManager {

    private static final String BASE_URL = "http://localhost:8787";

    /**
     * Shared by all instances and written by the look-up threads. A missing key means the player
     * has not been looked up yet.
     */
    private static ConcurrentHashMap<UUID, Boolean> playerCache = new ConcurrentHashMap<>();

    private final Gson gson = new Gson();
    private final HttpClient client = HttpClient.newHttpClient();
    private boolean isLoggedIn = false;
    private UUID playerUUID;

    /**
     * A slot is freed by a task scheduled one minute after the lookup starts, not when the request
     * ends. The <= check still allows a start at 3, so up to 4 lookups begin in any minute.
     */
    private static final AtomicInteger concurrentCalls = new AtomicInteger(0);
    private static final int maxCalls = 3;
    private static final ScheduledThreadPoolExecutor EXECUTER_SERVICE = new ScheduledThreadPoolExecutor(maxCalls,
            new ThreadFactoryBuilder()
                    .setNameFormat("ExecutionService Thread #%d")
                    .setDaemon(true)
                    .build());
    /**
     * Counts tick() calls. Every 6000 calls the counter resets, and the cache is cleared only when
     * it holds more than 500 entries.
     */
    private static int tickTime = 0;
    public NetworkManager() {
        login();
    }

    /**
     * login sets playerUUID before its call, so the player itself answers true even when the
     * login failed.
     */
    public boolean isUsingClient(UUID uuid) {
        assert playerUUID != null;
        if (playerUUID.equals(uuid)) {
            return true;
        }
        // Check if the player is in the cache
        return getOnline(uuid);
    }

    public static void tick() {
        if (tickTime >= 6000) {
            if (playerCache.values().size() > 500) {
                playerCache.clear();
            }
            tickTime = 0;
        }
        tickTime++;
    }

    /**
     * An uncached player reads as false right away. The background result only shows on later
     * calls.
     */
    private boolean getOnline(UUID uuid) {
        // For efficiency, if the player is already in the cache, we return the result immediately
        if (!playerCache.containsKey(uuid) && concurrentCalls.get() <= maxCalls) {
            // If the player is not in the cache, we need to make a request to the server
            // We do this in a separate thread to avoid blocking the main thread
            concurrentCalls.incrementAndGet();
            Runnable runnable = () -> getUser(uuid);
            EXECUTER_SERVICE.schedule(runnable, 0, TimeUnit.MILLISECONDS);
            EXECUTER_SERVICE.remove(runnable);
            EXECUTER_SERVICE.schedule(concurrentCalls::decrementAndGet, 1, TimeUnit.MINUTES);
        }

        // Avoids unboxing a null for players with no entry yet.
        return playerCache.get(uuid) != null ? playerCache.get(uuid) : false;
    }

    private void getUser(UUID uuid) {
        try {
            String urlStr = BASE_URL + "/get-player?uuid=" + uuid.toString();
            HttpRequest request = HttpRequest.newBuilder()
                    .uri(URI.create(urlStr))
                    .header("Accept", "application/json")
                    .build();

            HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());

            JsonObject jsonResponse = gson.fromJson(response.body(), JsonObject.class);
            boolean exists = jsonResponse.get("exists").getAsBoolean();
            boolean status = jsonResponse.get("status").getAsBoolean();
            // status false caches false and exists true caches true. With status true and exists
            // false nothing is cached, so the player is queried again.
            if (!status) {
               playerCache.put(uuid, false);
            }
            if(exists) {
                playerCache.put(uuid, exists);
            }
        } catch (Exception e) {
            playerCache.put(uuid, false);
        }

    }

    public void login() {
        if (isLoggedIn) {return;}
        try {
            playerUUID = Minecraft.getInstance().player.getUUID();
            String urlStr = BASE_URL + "/login";

            JsonObject json = new JsonObject();
            json.addProperty("uuid", playerUUID.toString());
            json.addProperty("online", true);

            HttpRequest request = HttpRequest.newBuilder()
                    .uri(URI.create(urlStr))
                    .header("Content-Type", "application/json; utf-8")
                    .POST(HttpRequest.BodyPublishers.ofString(json.toString()))
                    .build();

            HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());

            JsonObject jsonResponse = gson.fromJson(response.body(), JsonObject.class);
            boolean exists = jsonResponse.get("exists").getAsBoolean();
            boolean status = jsonResponse.get("status").getAsBoolean();
            // Login is recorded only when exists is false and status is true. Otherwise isLoggedIn
            // stays false and a later call tries again.
            if(exists) {
                return;
            }
            if (!status) {
                return;
            }
            isLoggedIn = true;
            OwOify.LOGGER.info("Logged in!");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logout() {
        if (!isLoggedIn) {return;}
        try {
            String urlStr = BASE_URL + "/logout";

            JsonObject json = new JsonObject();
            json.addProperty("uuid", playerUUID.toString());
            json.addProperty("online", false);

            HttpRequest request = HttpRequest.newBuilder()
                    .uri(URI.create(urlStr))
                    .header("Content-Type", "application/json; utf-8")
                    .POST(HttpRequest.BodyPublishers.ofString(json.toString()))
                    .build();

            HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());

            JsonObject jsonResponse = gson.fromJson(response.body(), JsonObject.class);
            boolean exists = jsonResponse.get("exists").getAsBoolean();
            boolean status = jsonResponse.get("status").getAsBoolean();
            // Logout clears isLoggedIn only when exists and status are both true. playerUUID is
            // kept.
            if (!exists) {
                return;
            }
            if (!status) {
                return;
            }
            isLoggedIn = false;
            OwOify.LOGGER.info("Logged out!");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
