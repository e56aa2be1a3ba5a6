package me.Brivonia.owoify.client;

import me.Brivonia.owoify.Network.NetworkManager;
import me.Brivonia.owoify.listeners.ChatListener;
import me.Brivonia.owoify.listeners.ToggleKeybind;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;

public class OwOifyClient implements ClientModInitializer {
    /**
     * The presence client of the world the player is in, made on joining it.
     */
    public static NetworkManager networkManager = null;

    @Override
    public void onInitializeClient() {
        // Each call registers its own hooks. The last two add widgets after a screen initialises.
        ChatListener.register();
        ToggleKeybind.register();
        PauseMenuButtons.register();
        TitleScreenCredit.register();

        // The presence client logs in on joining a world and out on leaving it.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> networkManager = new NetworkManager());
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> networkManager.logout());
        ClientTickEvents.END_CLIENT_TICK.register(client -> NetworkManager.tick());
    }
}
