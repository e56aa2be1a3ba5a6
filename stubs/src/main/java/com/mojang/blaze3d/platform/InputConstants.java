// Stand-in for Minecraft's InputConstants: the kinds of input a key code is read as.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type {
        KEYSYM
    }
}
