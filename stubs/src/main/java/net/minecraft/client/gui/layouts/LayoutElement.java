// Stand-in for Minecraft's LayoutElement: anything a layout can place.
package net.minecraft.client.gui.layouts;

public interface LayoutElement {
    int getX();
    int getY();
    void setX(int x);
    void setY(int y);
    int getWidth();
    int getHeight();

    default void setPosition(int x, int y) {
        setX(x);
        setY(y);
    }
}
