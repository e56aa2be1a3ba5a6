/*
 * Registers the toggle key and, at the end of each client tick, drains its queued presses. Each
 * press flips the OwOify enabled flag once and reports the new state in chat.
 */
package me.Brivonia.owoify.listeners;

import me.Brivonia.owoify.OwOify;
import me.Brivonia.owoify.client.ClientCompat;
import me.Brivonia.owoify.client.keybind.KeybindAccess;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.network.chat.Component;

public class ToggleKeybind {
    private static KeyMapping keybind;
    
    public static void register() {
        keybind = KeyMappingHelper.registerKeyMapping(KeybindAccess.createToggle());

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // handle every pending key press
            while (keybind.consumeClick()) {
                // Presses are still consumed while no transformer exists, so they are not replayed
                // later.
                if(OwOify.messageInstance == null) continue;
                OwOify.messageInstance.setEnabled(!OwOify.messageInstance.getEnabled());
                boolean status = OwOify.messageInstance.getEnabled();
                // The chat feedback is skipped when the HUD is not yet available, but the toggle
                // itself has already happened.
                if(client.gui != null) {
                    ClientCompat.getChat(client).addClientSystemMessage(
                            Component.literal("§7§oToggled OwOify, status: "+
                                    (status ? "§l§2Enabled" : "§l§4Disabled")+"§r"));
                }
            }
        });
    }
}
