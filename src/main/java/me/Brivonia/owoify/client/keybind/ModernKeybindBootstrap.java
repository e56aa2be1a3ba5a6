/*
 * Registers an owoify key category once, when the class loads, and builds the toggle key mapping
 * in that category, bound by default to key code 298; registering the mapping itself is left to
 * the caller.
 */
package me.Brivonia.owoify.client.keybind;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

public final class ModernKeybindBootstrap {
  private ModernKeybindBootstrap() {}

  public static final KeyMapping.Category CATEGORY =
      KeyMapping.Category.register(Identifier.fromNamespaceAndPath("owoify", "owoify"));

  public static KeyMapping createToggle() {
    return new KeyMapping(
        "key.owoify.toggle",
        InputConstants.Type.KEYSYM,
        298,
        CATEGORY
    );
  }
}
