/*
 * Keeps one shared OwOifyConfig in a static field and maps it to owoify.json in the loader's
 * config directory. getConfig loads lazily on first use, and loadConfig swaps in a fresh default
 * object whenever the file is missing, empty or unreadable. saveConfig writes out whatever object
 * the static field holds, so every save path sets the field first.
 */
package me.Brivonia.owoify.Config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import me.Brivonia.owoify.OwOify;

import net.fabricmc.loader.api.FabricLoader;

public class ConfigManager {
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("owoify.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static OwOifyConfig config;

    public static OwOifyConfig getConfig() {
        if (config == null) {
            loadConfig();
        }
        // Runs on every call, cached or not, so each caller logs the path again.
        OwOify.LOGGER.info("Config located in: {}", CONFIG_PATH.toAbsolutePath());
        return config;
    }

    public static void loadConfig() {
        if (Files.exists(CONFIG_PATH)) {
            try (Reader reader = Files.newBufferedReader(CONFIG_PATH, StandardCharsets.UTF_8)) {
                // Gson yields null for an empty file; that case is handled below.
                config = GSON.fromJson(reader, OwOifyConfig.class);
                // An empty file gets the defaults, and they are written over it.
                if (config == null) {
                    config = new OwOifyConfig();
                    saveConfig();
                }
            } catch (IOException | JsonParseException e) {
                // A read or parse failure keeps the defaults in memory only and does not overwrite
                // the existing file.
                OwOify.LOGGER.error("Failed to read config, using defaults", e);
                config = new OwOifyConfig();
            }
        } else {
            config = new OwOifyConfig();
            saveConfig();
        }
    }

    public static void saveConfig() {
        try {
            // Creates the config directory first so the writer cannot fail on a missing parent.
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH, StandardCharsets.UTF_8)) {
                GSON.toJson(config, writer);
            }
        } catch (IOException e) {
            OwOify.LOGGER.error("Failed to save config", e);
        }
    }
}
