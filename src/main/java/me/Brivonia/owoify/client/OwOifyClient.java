package me.Brivonia.owoify.client;

import me.Brivonia.owoify.listeners.ChatListener;
import me.Brivonia.owoify.listeners.ToggleKeybind;

import net.fabricmc.api.ClientModInitializer;

public class OwOifyClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Each call registers its own hooks. The last two add widgets after a screen initialises.
        ChatListener.register();
        ToggleKeybind.register();
        PauseMenuButtons.register();
        TitleScreenCredit.register();
    }
}
