// Stand-in for Minecraft's KeyMapping: presses of a registered mapping's key queue until consumed.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.resources.Identifier;

public class KeyMapping {
    /** The mappings that the game listens to, filled by Fabric API's KeyMappingHelper. */
    public static final List<KeyMapping> ALL = new ArrayList<>();

    private final int keyCode;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        this.keyCode = keyCode;
    }

    /** A press of the key with this code (GLFW's, 298 is F9). */
    public static void click(int keyCode) {
        for (KeyMapping mapping : ALL) {
            if (mapping.keyCode == keyCode) {
                mapping.clickCount++;
            }
        }
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    public record Category(Identifier id) {
        private static final List<Category> SORT_ORDER = new ArrayList<>();

        public static Category register(Identifier id) {
            Category category = new Category(id);
            if (SORT_ORDER.contains(category)) {
                throw new IllegalArgumentException("Category '" + id + "' is already registered.");
            }
            SORT_ORDER.add(category);
            return category;
        }
    }
}
