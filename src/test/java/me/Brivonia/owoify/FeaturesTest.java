/*
 * Exercises each feature of the loaded mod from the outside: it fires the chat, command, tick and
 * connection hooks, opens screens and presses their buttons, then checks the text sent, widget
 * positions and labels, and the saved config file. The tests share one client and the mod's static
 * config. Most therefore begin with LoadedMod.reset, which rewrites the config with zero chances
 * and reruns the main entrypoint, so owoified text is fixed and the enabled flag is what the test
 * needs.
 */
package me.Brivonia.owoify;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import com.terraformersmc.modmenu.api.ModMenuApi;
import me.Brivonia.owoify.Config.ConfigManager;
import me.Brivonia.owoify.screens.SettingsScreen;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.SpriteIconButton;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ServerboundSignUpdatePacket;
import org.junit.jupiter.api.Test;

/** One test a feature, through the mod as the stand-in loader loads it. */
class FeaturesTest {
    /**
     * The one client instance; its screen, chat and player carry over from test to test, so screen
     * tests open their own screen before reading widgets.
     */
    private static final Minecraft CLIENT = Minecraft.getInstance();

    /**
     * Indexes count in the screen's child list, so they follow the order in which widgets were
     * added.
     */
    private static String label(Screen screen, int widget) {
        return screen.children().get(widget).getMessage().getString();
    }

    /**
     * Runs the button's action directly; the index must name a Button or the cast throws
     * ClassCastException.
     */
    private static void click(Screen screen, int widget) {
        ((Button) screen.children().get(widget)).onPress();
    }

    @Test
    void startWritesTheDefaultConfigWhenMissing() throws Exception {
        // Reading LoadedMod.CONFIG first runs that class's one-time mod load; the file must
        // already exist, since Files.delete throws NoSuchFileException on a missing one.
        Files.delete(LoadedMod.CONFIG);
        ConfigManager.loadConfig();
        // Reruns the main entrypoint with no config file present, so it has to write one.
        new OwOify().onInitialize();
        // The written file must match Gson's pretty-printed default config character for
        // character, spacing included.
        assertEquals(LoadedMod.defaults(), Files.readString(LoadedMod.CONFIG));
        // The entrypoint's static config is the very object ConfigManager holds, not an equal
        // copy.
        assertSame(OwOify.config, ConfigManager.getConfig());
        assertTrue(OwOify.messageInstance != null);
    }

    @Test
    void chatIsOwoifiedOnlyWhileEnabled() throws Exception {
        LoadedMod.reset(true);
        // With the mod on and every chance zero, the output is fixed: whole words are swapped and
        // r and l become w, as in friend to fwend.
        assertEquals("henwo fwend, I wuv the doggo!", ClientSendMessageEvents.MODIFY_CHAT.invoker().modifySendChatMessage("Hello friend, I love the dog!"));
        LoadedMod.reset(false);
        assertEquals("Hello friend, I love the dog!", ClientSendMessageEvents.MODIFY_CHAT.invoker().modifySendChatMessage("Hello friend, I love the dog!"));
    }

    @Test
    void privateMessageKeepsCommandAndTarget() throws Exception {
        LoadedMod.reset(true);
        // Commands arrive without the slash; the command word and the target stay as typed, and
        // only the text after them changes.
        assertEquals("msg Larry henwo thewe", ClientSendMessageEvents.MODIFY_COMMAND.invoker().modifySendCommandMessage("msg Larry hello there"));
    }

    @Test
    void toggleKeyFlipsSavesAndNotifies() throws Exception {
        LoadedMod.reset(false);
        // Presses key code 298; the press is only acted on by the end-of-tick listener that
        // follows.
        KeyMapping.click(298);
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(CLIENT);
        assertTrue(OwOify.config.enabled);
        // Gson's pretty printing writes a colon and one space, which is the form searched for.
        assertTrue(Files.readString(LoadedMod.CONFIG).contains("\"enabled\": true"));
        List<Component> chat = CLIENT.gui.getChat().shown;
        // The last chat line is the notice: grey italic text (§7§o), then a bold dark green status
        // (§l§2), ended by §r.
        assertEquals("§7§oToggled OwOify, status: §l§2Enabled§r", chat.get(chat.size() - 1).getString());
    }

    @Test
    void pauseMenuRowTogglesAndOpensSettings() throws Exception {
        LoadedMod.reset(false);
        CLIENT.setScreen(new PauseScreen());
        Screen pause = CLIENT.screen;
        List<AbstractWidget> widgets = pause.children();
        // The mod's status button and icon button are expected at indexes 3 and 4 of the pause
        // screen's widgets.
        AbstractWidget status = widgets.get(3), icon = widgets.get(4);
        // The status button spans x 99 to 303 and the icon starts at 307, so both sit on one row
        // with a 4-pixel gap.
        assertEquals(List.of(99, 144, 204), List.of(status.getX(), status.getY(), status.getWidth()));
        assertEquals(List.of(307, 144, 20), List.of(icon.getX(), icon.getY(), icon.getWidth()));
        // Clicking the status button flips enabled from false to true and relabels the button in
        // place.
        click(pause, 3);
        assertEquals("OwO status: §2Enabled", label(pause, 3));
        assertTrue(OwOify.config.enabled);
        click(pause, 4);
        assertInstanceOf(SettingsScreen.class, CLIENT.screen);
        // Closing the settings must bring back this same pause screen object, not a new one.
        CLIENT.screen.onClose();
        assertSame(pause, CLIENT.screen);
        // After the return, the icon button is still at index 4, so coming back did not shift the
        // mod's widgets.
        assertInstanceOf(SpriteIconButton.class, pause.children().get(4));
    }

    @Test
    void settingsButtonsFlipSaveAndReturn() throws Exception {
        LoadedMod.reset(true);
        Screen parent = new TitleScreen();
        // The title screen passed here is never shown, so the back button can only learn its
        // target from the constructor argument.
        CLIENT.setScreen(new SettingsScreen(parent));
        Screen settings = CLIENT.screen;
        List<AbstractWidget> widgets = settings.children();
        // Widgets 1 and 2 share a row at y 64, 203 apart; widget 7 is 398 wide at y 136, 72 lower;
        // the back button, widget 8, is 24 below it.
        assertEquals(List.of(14, 64, 217, 64, 14, 136, 398, 14, 160), List.of(widgets.get(1).getX(), widgets.get(1).getY(),
                widgets.get(2).getX(), widgets.get(2).getY(), widgets.get(7).getX(), widgets.get(7).getY(), widgets.get(7).getWidth(),
                widgets.get(8).getX(), widgets.get(8).getY()));
        // After reset(true) every toggle starts on, so one click each should leave its label
        // ending in §4Disabled; the label doubles as the failure message.
        for (int i = 1; i <= 7; i++) {
            click(settings, i);
            assertTrue(label(settings, i).endsWith(": §4Disabled"), label(settings, i));
        }
        String saved = Files.readString(LoadedMod.CONFIG);
        // All seven settings must be in the file as false, so the clicks were saved without any
        // separate save step.
        for (String key : new String[] {"rltow", "yaftern", "repeaty", "replaceWords", "doStutter", "doPrefixes", "doSuffixes"}) {
            assertTrue(saved.contains("\"" + key + "\": false"), key);
        }
        click(settings, 8);
        assertSame(parent, CLIENT.screen);
    }

    @Test
    void modMenuOpensTheSettingsOverItsScreen() throws Exception {
        LoadedMod.reset(false);
        Screen parent = new PauseScreen();
        // Builds the settings screen through the first modmenu entrypoint's factory, as Mod Menu
        // would, over a parent that is never opened.
        Screen settings = LoadedMod.LOADER.getEntrypoints("modmenu", ModMenuApi.class).get(0).getModConfigScreenFactory().create(parent);
        CLIENT.setScreen(settings);
        // Closing must still land on that parent, so the screen returns to what it was given, not
        // to what was shown before.
        settings.onClose();
        assertSame(parent, CLIENT.screen);
    }

    @Test
    void titleScreenShowsTheCredit() {
        CLIENT.setScreen(new TitleScreen());
        List<AbstractWidget> widgets = CLIENT.screen.children();
        // The credit is expected to be the last widget added.
        AbstractWidget credit = widgets.get(widgets.size() - 1);
        assertInstanceOf(StringWidget.class, credit);
        assertEquals("Thanks for using OwOify! :3", credit.getMessage().getString());
        // The expected position works out to x 263 (427 less 162 less 2) and y 219 (240 less 21).
        assertEquals(List.of(427 - 162 - 2, 240 - 21), List.of(credit.getX(), credit.getY()));
    }

    @Test
    void signLinesAreOwoifiedOnlyWhileEnabled() throws Exception {
        // Joins alone; sent collects each packet the client sends, and nothing is expected in it
        // before the sign update.
        List<Packet<?>> sent = LoadedMod.join("Steve");
        // The lines include an empty one and a blank one, which must come out unchanged.
        ServerboundSignUpdatePacket packet = new ServerboundSignUpdatePacket(new BlockPos(1, 2, 3), false, "hello", "", " ", "my friend");
        LoadedMod.reset(true);
        CLIENT.player.connection.send(packet);
        ServerboundSignUpdatePacket got = (ServerboundSignUpdatePacket) sent.get(0);
        assertArrayEquals(new String[] {"henwo", "", " ", "my fwend"}, got.getLines());
        // The position and the front-or-back side pass through unchanged.
        assertEquals(List.of(new BlockPos(1, 2, 3), false), List.of(got.getPos(), got.isFrontText()));
        LoadedMod.reset(false);
        CLIENT.player.connection.send(packet);
        // With the mod off, the very packet object given to send goes out.
        assertSame(packet, sent.get(1));
    }
}
