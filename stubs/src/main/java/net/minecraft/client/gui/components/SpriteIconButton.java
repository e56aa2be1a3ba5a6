// Stand-in for Minecraft's SpriteIconButton: a 20 px high button drawn with a sprite from the assets.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class SpriteIconButton extends Button {
    public final Identifier sprite;

    SpriteIconButton(int width, Component message, OnPress onPress, Identifier sprite) {
        super(0, 0, width, 20, message, onPress);
        this.sprite = sprite;
    }

    /** With iconOnly the label is not drawn, only read out; the stand-in draws nothing either way. */
    public static Builder builder(Component message, OnPress onPress, boolean iconOnly) {
        return new Builder(message, onPress);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int width = 150;
        private Identifier sprite;

        Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        /** The sprite's drawn size is not kept: the stand-in draws nothing. */
        public Builder sprite(Identifier sprite, int spriteWidth, int spriteHeight) {
            this.sprite = sprite;
            return this;
        }

        public SpriteIconButton build() {
            return new SpriteIconButton(width, message, onPress, sprite);
        }
    }
}
