// Stand-in for Minecraft's FrameLayout: places an element inside a rectangle.
package net.minecraft.client.gui.layouts;

public class FrameLayout {
    /** alignX and alignY go from 0 (left, top) to 1 (right, bottom); 0.5 centres. */
    public static void alignInRectangle(LayoutElement element, int x, int y, int width, int height, float alignX, float alignY) {
        element.setPosition(x + (int) ((width - element.getWidth()) * alignX), y + (int) ((height - element.getHeight()) * alignY));
    }
}
