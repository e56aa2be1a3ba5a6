// Stand-in for Minecraft's SpriteIconButton: a 20 px high button drawn with a sprite from the assets.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class SpriteIconButton extends Button {
    public final Identifier sprite;
    public final int spriteWidth, spriteHeight;

    SpriteIconButton(int width, Component message, OnPress onPress, Identifier sprite, int spriteWidth, int spriteHeight) {
        super(0, 0, width, 20, message, onPress);
        this.sprite = sprite;
        this.spriteWidth = spriteWidth;
        this.spriteHeight = spriteHeight;
    }

    /** With iconOnly the label is not drawn, only read out; the stand-in draws nothing either way. */
    public static Builder builder(Component message, OnPress onPress, boolean iconOnly) {
        return new Builder(message, onPress);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int width = 150, spriteWidth, spriteHeight;
        private Identifier sprite;

        Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder sprite(Identifier sprite, int spriteWidth, int spriteHeight) {
            this.sprite = sprite;
            this.spriteWidth = spriteWidth;
            this.spriteHeight = spriteHeight;
            return this;
        }

        public SpriteIconButton build() {
            return new SpriteIconButton(width, message, onPress, sprite, spriteWidth, spriteHeight);
        }
    }
}
