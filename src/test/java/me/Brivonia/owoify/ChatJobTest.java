package me.Brivonia.owoify;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import org.junit.jupiter.api.Test;

class ChatJobTest {
    private static String send(String message) {
        return ClientSendMessageEvents.MODIFY_CHAT.invoker().modifySendChatMessage(message);
    }

    @Test
    void chatIsOwoifiedOnlyWhileEnabled() {
        LoadedMod.reset(true);
        assertEquals("henwo fwend, I wuv the doggo!", send("Hello friend, I love the dog!"));
        LoadedMod.reset(false);
        assertEquals("Hello friend, I love the dog!", send("Hello friend, I love the dog!"));
    }
}
