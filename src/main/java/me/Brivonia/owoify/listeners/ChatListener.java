/*
 * Hooks outgoing chat messages and commands and runs their text through the shared OwOify
 * transformer whenever it exists and is enabled. Plain chat is transformed whole. For commands,
 * only the private-message forms are touched, and the command word and target are kept intact so
 * the server can still parse them.
 */
package me.Brivonia.owoify.listeners;

import java.util.Arrays;

import me.Brivonia.owoify.OwOify;

import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;

public class ChatListener {
    public static void register() {
        ClientSendMessageEvents.MODIFY_CHAT.register(ChatListener::onChatMessage);
        ClientSendMessageEvents.MODIFY_COMMAND.register(ChatListener::onCommand);
    }

    private static String onChatMessage(String message) {
        if(OwOify.messageInstance != null && OwOify.messageInstance.getEnabled()) {
            return OwOify.messageInstance.owoify(message);
        }
        return message;
    }

    private static String onCommand(String message) {
        if(OwOify.messageInstance != null && OwOify.messageInstance.getEnabled()) {
            // Check for the format: /w <player> msg
            String[] parts = message.split("\\s+");

            if(parts.length == 0) {
                return message;
            }

            String prefix;
            String mainMessage;

            // For "msg player1 hello   there" the prefix is "msg player1" and only "hello there"
            // is transformed; splitting on \s+ collapses runs of whitespace into single spaces in
            // the result.
            switch (parts[0]) {
                case "w": case "msg": case "tell": case "pm": {
                    if (parts.length < 3) return message;
                    prefix = String.join(" ", Arrays.copyOfRange(parts, 0, 2));
                    mainMessage = String.join(" ", Arrays.copyOfRange(parts, 2, parts.length));
                    break;
                }
                case "r": {
                    if (parts.length < 2) return message;
                    prefix = parts[0];
                    mainMessage = String.join(" ", Arrays.copyOfRange(parts, 1, parts.length));
                    break;
                }
                // Any other command, or a private-message command too short to carry any text, is
                // returned unchanged.
                default: return message;
            }

            return prefix+" "+OwOify.messageInstance.owoify(mainMessage);
        }
        return message;
    }
}
