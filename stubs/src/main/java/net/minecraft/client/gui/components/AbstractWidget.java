// Stand-in for Minecraft's AbstractWidget: a label with a position and a size.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.layouts.LayoutElement;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements LayoutElement {
    private int x, y;
    /**
     * Size is fixed once built here; Minecraft's AbstractWidget can change it through setWidth and
     * setHeight.
     */
    private final int width, height;
    private Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    @Override public int getX() { return x; }
    @Override public int getY() { return y; }
    @Override public void setX(int x) { this.x = x; }
    @Override public void setY(int y) { this.y = y; }
    @Override public int getWidth() { return width; }
    @Override public int getHeight() { return height; }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }
}
