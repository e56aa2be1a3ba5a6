package me.Brivonia.owoify;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Loads the mod once per test run through the stand-in loader, as the game would, with its game
 * folder under target/.
 */
public final class LoadedMod {
    public static final Path GAME_DIR = Path.of("target", "test-run");
    public static final FabricLoader LOADER = load();

    private LoadedMod() {
    }

    private static FabricLoader load() {
        try (Stream<Path> old = Files.exists(GAME_DIR) ? Files.walk(GAME_DIR) : Stream.empty()) {
            old.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            return FabricLoader.load(GAME_DIR, Path.of("target", "classes"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Fixed results: every chance 0, every rule on, the mod enabled or not. */
    public static void reset(boolean enabled) {
        new OwOify().onInitialize();
        OwOify.config.enabled = enabled;
        OwOify.config.stutterChance = 0;
        OwOify.config.prefixChance = 0;
        OwOify.config.suffixChance = 0;
    }
}
