/*
 * Gives Mod Menu a factory that builds SettingsScreen from the parent screen it passes in.
 */
package me.Brivonia.owoify.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.Brivonia.owoify.screens.SettingsScreen;

public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return SettingsScreen::new;
    }
}
