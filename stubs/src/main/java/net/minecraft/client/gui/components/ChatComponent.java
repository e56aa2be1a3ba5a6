// Stand-in for Minecraft's chat box: keeps what is shown to the player and prints it as [chat] lines.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class ChatComponent {
    public final List<Component> shown = new ArrayList<>();

    public void addClientSystemMessage(Component message) {
        shown.add(message);
        System.out.println("[chat] " + message.getString().replaceAll("§.", ""));
    }
}
