/*
 * Reaches the screen setter and the chat component through reflection, trying one public method
 * name after another. Each helper tries the direct call first and then a fallback. If both fail,
 * it throws IllegalStateException with the last error.
 */
package me.Brivonia.owoify.client;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.screens.Screen;

public final class ClientCompat {
    private ClientCompat() {
    }

    public static void setScreen(Minecraft client, Screen screen) {
        try {
            Method direct = Minecraft.class.getMethod("setScreen", Screen.class);
            // invoke wraps an exception thrown by setScreen itself in a
            // ReflectiveOperationException, so such a failure also falls through to the second
            // attempt.
            direct.invoke(client, screen);
            return;
        } catch (ReflectiveOperationException ignored) {
        }

        try {
            // getMethod sees only public methods, including inherited ones, of the gui object's
            // runtime class.
            Method onGui = client.gui.getClass().getMethod("setScreen", Screen.class);
            onGui.invoke(client.gui, screen);
            return;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot set screen on this Minecraft version", e);
        }
    }

    public static ChatComponent getChat(Minecraft client) {
        try {
            Method onGui = client.gui.getClass().getMethod("getChat");
            return (ChatComponent) onGui.invoke(client.gui);
        } catch (ReflectiveOperationException ignored) {
        }

        try {
            // The fallback reads a public field named hud on the gui object and calls getChat on
            // it.
            Field hudField = client.gui.getClass().getField("hud");
            Object hud = hudField.get(client.gui);
            Method onHud = hud.getClass().getMethod("getChat");
            return (ChatComponent) onHud.invoke(hud);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot access chat on this Minecraft version", e);
        }
    }
}
