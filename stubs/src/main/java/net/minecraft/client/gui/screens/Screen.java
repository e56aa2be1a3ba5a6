// Stand-in for Minecraft's Screen: title, size, widgets; each init lays the screen out anew.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    public int width, height;
    protected Font font;
    protected Minecraft minecraft;
    private final List<AbstractWidget> children = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    /** Clears the widgets, runs init(), then Fabric API's AFTER_INIT listeners, as the game does. */
    public void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        children.clear();
        init();
        ScreenEvents.AFTER_INIT.invoker().afterInit(minecraft, this, width, height);
    }

    protected void init() {
    }

    public void onClose() {
        minecraft.setScreen(null);
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    public List<AbstractWidget> children() {
        return children;
    }

    /** The game's own buttons of the pause and title screens: 200 wide and 24 apart, the first one closing the screen. */
    void addColumn(int top, String... labels) {
        for (int i = 0; i < labels.length; i++) {
            addRenderableWidget(Button.builder(Component.literal(labels[i]), i == 0 ? button -> onClose() : button -> { })
                    .bounds(width / 2 - 100, top + 24 * i, 200, 20).build());
        }
    }
}
