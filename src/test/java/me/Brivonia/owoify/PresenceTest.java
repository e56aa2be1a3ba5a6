/*
 * Checks the mod's presence reporting against a local HTTP service on port 8787. Each join fires
 * the client entrypoint's JOIN listener. The test then asks the service over HTTP whether a player
 * is online, and asks the NetworkManager whether another player uses the mod. Answers about other
 * players arrive in the background, so tests wait 700 ms before expecting them. The service runs
 * for the whole class; the fourth test swaps it for a server that only returns errors.
 */
package me.Brivonia.owoify;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;

import me.Brivonia.owoify.Network.NetworkManager;
import me.Brivonia.owoify.client.OwOifyClient;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import standin.PresenceService;

/**
 * The presence client against the stand-in presence service. Ordered: NetworkManager starts at
 * most four look-ups a minute, shared by all of these.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PresenceTest {
    private static PresenceService service;

    @BeforeAll
    static void startService() throws Exception {
        // Touching LoadedMod here loads the mod before any join; the mod starts switched off, and
        // presence reporting is expected to work regardless.
        LoadedMod.reset(false);
        // The same port that online() queries.
        service = new PresenceService(8787);
    }

    @AfterAll
    static void stopService() {
        service.stop();
    }

    /** Joins as the player through the client entrypoint's JOIN listener. */
    private static NetworkManager join(String name) {
        LoadedMod.join(name);
        // Fires JOIN with the player's connection and no packet sender, so the listener must
        // manage without one.
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(Minecraft.getInstance().player.connection, null, Minecraft.getInstance());
        return OwOifyClient.networkManager;
    }

    private static boolean online(String name) throws Exception {
        // Ids come from LoadedMod.id, a name-based UUID, so the same name maps to the same id
        // across joins.
        HttpRequest request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:8787/get-player?uuid=" + LoadedMod.id(name))).build();
        // A plain text match on the compact JSON form, with no space after the colon.
        return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body().contains("\"exists\":true");
    }

    @Test
    @Order(1)
    void joinLogsInLeaveLogsOutAndOthersLearnWhoUsesTheMod() throws Exception {
        NetworkManager first = join("Ann");
        // A player's own id counts as using the mod right after its own join.
        assertTrue(first.isUsingClient(LoadedMod.id("Ann")));
        // The login has reached the service by the time join returns.
        assertTrue(online("Ann"));
        NetworkManager second = join("Bob");
        // The first answer about another player is false while the look-up is still running.
        assertFalse(second.isUsingClient(LoadedMod.id("Ann")));
        Thread.sleep(700);
        assertTrue(second.isUsingClient(LoadedMod.id("Ann")));
        // The disconnect passes no connection; the player logged out is the current one, the
        // second to join.
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, Minecraft.getInstance());
        assertFalse(online("Bob"));
    }

    @Test
    @Order(2)
    void aPlayerTheServiceDoesNotKnowIsAskedAgain() throws Exception {
        NetworkManager manager = join("Cid");
        // Asks about a player who has not joined, so the service answers that it does not know
        // them.
        assertFalse(manager.isUsingClient(LoadedMod.id("Dee")));
        Thread.sleep(700);
        join("Dee");
        // Even after that player joins, the earlier unknown answer still stands at first.
        assertFalse(manager.isUsingClient(LoadedMod.id("Dee")));
        Thread.sleep(700);
        // A later question fetches again, rather than keeping the unknown answer for good.
        assertTrue(manager.isUsingClient(LoadedMod.id("Dee")));
    }

    @Test
    @Order(3)
    void aLoginOfAPlayerAlreadyOnlineIsRefusedAndNotLoggedOut() throws Exception {
        join("Fay");
        // The service refuses a second login under a name already online, yet this manager still
        // counts its own id.
        NetworkManager again = join("Fay");
        assertTrue(again.isUsingClient(LoadedMod.id("Fay")));
        // Logging out from the refused session must not take the first session offline.
        again.logout();
        assertTrue(online("Fay"));
    }

    /** Neither the join nor the leave may throw when the service answers with an error page. */
    @Test
    @Order(4)
    void anErrorPageFromTheServiceLeavesThePlayerPlaying() throws Exception {
        // Logs in while the normal service is still up, so the logout below has a session to end.
        NetworkManager loggedIn = join("Gus");
        service.stop();
        HttpServer errorPage = HttpServer.create(new InetSocketAddress("127.0.0.1", 8787), 0);
        errorPage.createContext("/", exchange -> {
            // Status 500 with a body length of 5, the byte count of the word written next.
            exchange.sendResponseHeaders(500, 5);
            exchange.getResponseBody().write("error".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        errorPage.start();
        try {
            // The test passes if neither call throws; it makes no assertion.
            join("Hal");
            loggedIn.logout();
        } finally {
            // Sits in finally so the port is freed even if a call throws.
            errorPage.stop(0);
        }
    }
}
