// Stand-in for Minecraft's pause menu, with a few of the game's own buttons.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
    public PauseScreen() {
        super(Component.literal("Game Menu"));
    }

    @Override
    protected void init() {
        addColumn(height / 4 + 8, "Back to Game", "Options...", "Save and Quit to Title");
    }
}
