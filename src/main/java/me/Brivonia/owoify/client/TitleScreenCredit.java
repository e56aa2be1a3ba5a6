/*
 * Puts a credit line in the bottom-right corner of the title screen each time the title screen
 * initializes. The text is measured in the client font, so its right end lands 2 px from the right
 * edge. For a scaled width of 480 and a text 130 px wide, x is 348.
 */
package me.Brivonia.owoify.client;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.network.chat.Component;

public final class TitleScreenCredit {
    private static final String MESSAGE = "Thanks for using OwOify! :3";

    private TitleScreenCredit() {
    }

    public static void register() {
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            if (!(screen instanceof TitleScreen)) {
                return;
            }

            int width = client.font.width(MESSAGE);
            Screens.getWidgets(screen).add(new StringWidget(
                    scaledWidth - width - 2,
                    scaledHeight - 21,
                    width,
                    9,
                    Component.literal(MESSAGE),
                    client.font
            ));
        });
    }
}
