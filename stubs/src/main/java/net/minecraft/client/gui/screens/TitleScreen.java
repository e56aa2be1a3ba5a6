// Stand-in for Minecraft's title screen, with a few of the game's own buttons.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    public TitleScreen() {
        super(Component.literal("Title Screen"));
    }

    /** The title screen stays open on escape. */
    @Override
    public void onClose() {
    }

    @Override
    protected void init() {
        addColumn(height / 4 + 48, "Singleplayer", "Multiplayer", "Options...", "Quit Game");
    }
}
