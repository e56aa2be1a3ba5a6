/*
 * Adds two buttons to every pause screen after it initializes. One is a toggle that shows whether
 * the mod is on and flips it. The other is an icon button that opens SettingsScreen with the pause
 * screen as its parent. The two sit side by side in one centred row below the lowest existing
 * widget, and the row is clamped to fit on screen.
 */
package me.Brivonia.owoify.client;

import me.Brivonia.owoify.OwOify;
import me.Brivonia.owoify.screens.SettingsScreen;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.SpriteIconButton;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public final class PauseMenuButtons {
    private static final int BUTTON_WIDTH = 204;
    private static final int SETTINGS_WIDTH = 20;
    private static final int GAP = 4;
    private static final int ROW_GAP = 8;
    private static final Identifier SETTINGS_ICON = Identifier.fromNamespaceAndPath("owoify", "settings_button2");

    private PauseMenuButtons() {
    }

    public static void register() {
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            if (!(screen instanceof PauseScreen)) {
                return;
            }

            addButtons(screen, scaledWidth, scaledHeight);
        });
    }

    private static void addButtons(Screen screen, int scaledWidth, int scaledHeight) {
        int bottomY = findBottomButtonY(screen);
        // With no widgets, the row goes 48 px below the vertical centre.
        int y = bottomY >= 0 ? bottomY + ROW_GAP : (scaledHeight / 2 + 48);
        // Keeps a 20 px row at least 6 px from the bottom edge. For a height of 200 and a widget
        // bottom of 180, y starts at 188, and 208 > 194, so y becomes 174.
        if (y + 20 > scaledHeight - 6) {
            y = Math.max(6, scaledHeight - 26);
        }

        int totalWidth = BUTTON_WIDTH + GAP + SETTINGS_WIDTH;
        // The row is 204 + 4 + 20 = 228 wide, so a scaled width of 480 gives x = 240 − 114 = 126,
        // and the icon sits at x 334.
        int x = scaledWidth / 2 - totalWidth / 2;

        Button toggle = Button.builder(statusLabel(), button -> {
            if (OwOify.messageInstance == null)
                return;
            // Changes the message instance's flag, not the config field that the sign mixin
            // checks.
            OwOify.messageInstance.setEnabled(!OwOify.messageInstance.getEnabled());
            button.setMessage(statusLabel());
        }).bounds(x, y, BUTTON_WIDTH, 20).build();

        SpriteIconButton settings = SpriteIconButton.builder(Component.literal("OwO settings"), button ->
                ClientCompat.setScreen(Minecraft.getInstance(), new SettingsScreen(screen)), true)
                .width(SETTINGS_WIDTH)
                .sprite(SETTINGS_ICON, 15, 15)
                .build();
        settings.setPosition(x + BUTTON_WIDTH + GAP, y);

        Screens.getWidgets(screen).add(toggle);
        Screens.getWidgets(screen).add(settings);
    }

    private static int findBottomButtonY(Screen screen) {
        // Stays at -1 when the screen has no widgets, which addButtons treats as "none found".
        int maxBottom = -1;
        for (AbstractWidget widget : Screens.getWidgets(screen)) {
            int bottom = widget.getY() + widget.getHeight();
            if (bottom > maxBottom) {
                maxBottom = bottom;
            }
        }
        return maxBottom;
    }

    private static Component statusLabel() {
        boolean enabled = OwOify.messageInstance != null && OwOify.messageInstance.getEnabled();
        // The § codes colour the state dark green or dark red.
        return Component.literal("OwO status: " + (enabled ? "§2Enabled" : "§4Disabled"));
    }
}
