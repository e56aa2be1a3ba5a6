/*
 * Creates the toggle key mapping by delegating to ModernKeybindBootstrap's factory method.
 */
package me.Brivonia.owoify.client.keybind;

import net.minecraft.client.KeyMapping;

public final class KeybindAccess {
  private KeybindAccess() {}

  public static KeyMapping createToggle() {
    return ModernKeybindBootstrap.createToggle();
  }
}
