/*
 * Entry point for the common side. It loads the config and then builds the message transformer
 * from it. The two public static fields it fills are read by the sign mixin and the pause menu
 * button.
 */
package me.Brivonia.owoify;

import me.Brivonia.owoify.Config.ConfigManager;
import me.Brivonia.owoify.Config.OwOifyConfig;
import me.Brivonia.owoify.utils.OwOifyMessage;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OwOify implements ModInitializer {
    public static final String MOD_ID = "owoify";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    public static OwOifyMessage messageInstance = null;
    public static OwOifyConfig config = null;

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing OwOify");

        config = ConfigManager.getConfig();
        if (config != null) {
            // If this is skipped, messageInstance stays null, and the code that reads it checks
            // for null and does nothing.
            messageInstance = new OwOifyMessage(config);
        }
        else
            LOGGER.warn("Failed to load OwOify config");

        LOGGER.info("Initialized OwOify");
    }
}
