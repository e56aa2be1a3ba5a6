package me.Brivonia.owoify;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import com.google.gson.GsonBuilder;
import com.mojang.authlib.GameProfile;
import me.Brivonia.owoify.Config.ConfigManager;
import me.Brivonia.owoify.Config.OwOifyConfig;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.Packet;

/**
 * Loads the mod once per test run through the stand-in loader, as the game would, with its game
 * folder under target/ and no config file yet.
 */
public final class LoadedMod {
    public static final Path CONFIG = Path.of("target", "test-run", "config", "owoify.json");
    public static final FabricLoader LOADER = load();

    private LoadedMod() {
    }

    private static FabricLoader load() {
        try (Stream<Path> old = Files.exists(CONFIG.getParent()) ? Files.walk(CONFIG.getParent()) : Stream.empty()) {
            old.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            return FabricLoader.load(Path.of("target", "test-run"), Path.of("target", "classes"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads the config file as the mod does, then starts the mod anew on it. */
    public static void start(String json) throws IOException {
        Files.writeString(CONFIG, json, StandardCharsets.UTF_8);
        ConfigManager.loadConfig();
        new OwOify().onInitialize();
    }

    /** Default rules, every chance 0 for fixed results, the mod enabled or not. */
    public static void reset(boolean enabled) throws IOException {
        start("{\"stutterChance\": 0, \"prefixChance\": 0, \"suffixChance\": 0, \"enabled\": " + enabled + "}");
    }

    /** The id a player of this name joins with. */
    public static UUID id(String name) {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    /** The default config, as the mod writes it. */
    public static String defaults() {
        return new GsonBuilder().setPrettyPrinting().create().toJson(new OwOifyConfig());
    }

    /** Joins a world as the first name with the others online; answers what leaves the client. */
    public static List<Packet<?>> join(String... names) {
        List<Packet<?>> sent = new ArrayList<>();
        List<PlayerInfo> players = new ArrayList<>();
        for (String name : names) {
            players.add(new PlayerInfo(new GameProfile(id(name), name)));
        }
        Minecraft.getInstance().player = new LocalPlayer(new ClientPacketListener(sent::add, players), players.get(0).getProfile());
        return sent;
    }
}
