/*
 * Tests each owoify rule in isolation on a fresh message object and which commands get rewritten.
 * It also checks where the pause-menu row lands on screens with no widgets or with one low button,
 * and how the config loader copes with an empty file, with some keys only and with invalid JSON.
 * Rule checks run with a joined player, while the other checks restart the mod through
 * LoadedMod.start or reset.
 */
package me.Brivonia.owoify;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import me.Brivonia.owoify.Config.ConfigManager;
import me.Brivonia.owoify.Config.OwOifyConfig;
import me.Brivonia.owoify.utils.OwOifyMessage;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.Test;

/** The rules and branches that the features rest on. */
class RulesTest {
    /** Only the one rule on, every chance 0. */
    private static String owoify(OwOifyMessage.OptionType rule, String text) {
        // Built from a default config, not from the loaded mod's config.
        OwOifyMessage message = new OwOifyMessage(new OwOifyConfig());
        // Turns every option off except rule, so the result shows that rule alone.
        for (OwOifyMessage.OptionType type : OwOifyMessage.OptionType.values()) {
            message.setOption(type, type == rule);
        }
        return message.owoify(text);
    }

    @Test
    void owoifyRules() {
        LoadedMod.join("Steve");
        // Whole words only: HELLO keeps all caps as HENWO, Hello comes out lower case, and hellos
        // is left alone.
        assertEquals("HENWO there, henwo hellos", owoify(OwOifyMessage.OptionType.replaceWords, "HELLO there, Hello hellos"));
        // Case is kept per letter: R becomes W, and LOL becomes WOW.
        assertEquals("Weawwy WOW", owoify(OwOifyMessage.OptionType.RLtoW, "Really LOL"));
        // na, Na and NA gain a y in matching case, but nA, a lower n then a capital A, stays.
        assertEquals("nya Nya NYA nA", owoify(OwOifyMessage.OptionType.YafterN, "na Na NA nA"));
        // A word is followed by a copy whose first letter is w in the same case; wobbly and tiny
        // are expected unchanged.
        assertEquals("happy wappy Happy Wappy wobbly tiny", owoify(OwOifyMessage.OptionType.repeatY, "happy Happy wobbly tiny"));
    }

    @Test
    void onlinePlayerNamesAreKept() {
        LoadedMod.join("Steve", "Larry");
        // With a second player online, that player's name is left as is while the other words
        // change, as in likes to wikes.
        assertEquals("Larry wikes wowws", owoify(OwOifyMessage.OptionType.RLtoW, "Larry likes rolls"));
    }

    @Test
    void onlyPrivateMessageCommandsWithTextAreOwoified() throws Exception {
        LoadedMod.reset(true);
        ClientSendMessageEvents.ModifyCommand command = ClientSendMessageEvents.MODIFY_COMMAND.invoker();
        for (String word : new String[] {"w", "msg", "tell", "pm"}) {
            // The two spaces after the command word are expected to collapse to one.
            assertEquals(word + " Larry henwo", command.modifySendCommandMessage(word + "  Larry hello"));
        }
        // The r command has no target, so the text starts right after it.
        assertEquals("r henwo thewe", command.modifySendCommandMessage("r hello there"));
        // A private message with no text, r alone, and other commands all pass through unchanged.
        for (String unchanged : new String[] {"msg Larry", "r", "help hello", "me hello"}) {
            assertEquals(unchanged, command.modifySendCommandMessage(unchanged));
        }
    }

    private static List<Integer> row(PauseScreen screen) {
        // Opening the screen runs its init and the mod's additions; the second-last widget is the
        // row's status button.
        Minecraft.getInstance().setScreen(screen);
        List<AbstractWidget> widgets = screen.children();
        return List.of(widgets.get(widgets.size() - 2).getX(), widgets.get(widgets.size() - 2).getY());
    }

    @Test
    void pauseRowWithNoWidgetsAboveAndNearTheBottom() throws Exception {
        LoadedMod.reset(false);
        // With no widgets at all, the row goes to y 168, which is 240 halved plus 48.
        assertEquals(List.of(99, 240 / 2 + 48), row(new PauseScreen() {
            @Override
            protected void init() {
            }
        }));
        // With one button ending at y 220, the row moves to y 214, which is 240 less 26; x is 99
        // either way.
        assertEquals(List.of(99, 240 - 26), row(new PauseScreen() {
            @Override
            protected void init() {
                addRenderableWidget(Button.builder(Component.literal("low"), button -> { }).bounds(0, 200, 10, 20).build());
            }
        }));
    }

    @Test
    void configFromAnEmptyFileFromSomeKeysAndFromABrokenFile() throws Exception {
        LoadedMod.start("");
        // An empty file is replaced by the defaults.
        assertEquals(LoadedMod.defaults(), Files.readString(LoadedMod.CONFIG));
        LoadedMod.start("{\"enabled\": true, \"rltow\": false}");
        // Keys that are given are taken and missing ones get defaults, such as yaftern on and a
        // 15-entry word map.
        assertTrue(OwOify.config.enabled && !OwOify.config.rltow && OwOify.config.yaftern && OwOify.config.wordMap.size() == 15);
        LoadedMod.start("{\"enabled\": true,}");
        // The trailing comma makes the file unreadable, so the config falls back to defaults with
        // enabled off.
        assertTrue(!OwOify.config.enabled && OwOify.config.wordMap.size() == 15);
        // The broken file is left as written, not overwritten with defaults.
        assertEquals("{\"enabled\": true,}", Files.readString(LoadedMod.CONFIG));
    }
}
