// Stand-in for Minecraft's font: every glyph 6 px wide, formatting codes (§ and a letter) none.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) {
        return text.replaceAll("§.", "").length() * 6;
    }
}
