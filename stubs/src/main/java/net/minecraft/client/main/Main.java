// Stand-in for the game client: starts it with the mod jar (game folder run/) and plays typed commands from standard input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.terraformersmc.modmenu.api.ModMenuApi;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.SpriteIconButton;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ServerboundSignUpdatePacket;

public class Main {
    private static final Minecraft CLIENT = Minecraft.getInstance();
    private static FabricLoader loader;

    /** Takes the mod jar; ends at "quit" or at the end of input. */
    public static void main(String[] args) throws Exception {
        loader = FabricLoader.load(Path.of("run"), Path.of(args[0]));
        CLIENT.setScreen(new TitleScreen());
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            String[] words = line.trim().split(" ", 2);
            Screen before = CLIENT.screen;
            String refusal;
            try {
                refusal = run(words[0], words.length > 1 ? words[1] : "");
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                refusal = "bad argument: " + line;
            }
            if (refusal != null) {
                System.out.println(refusal);
            } else if (CLIENT.screen != before || words[0].equals("click")) {
                show();
            }
        }
        // Closing the game leaves the world first.
        if (CLIENT.player != null) {
            run("leave", "");
        }
    }

    /** Runs one command; answers a refusal, or null when it ran. */
    private static String run(String command, String argument) {
        if (Set.of("leave", "chat", "cmd", "sign").contains(command) && CLIENT.player == null) {
            return "not in a world: join first";
        }
        if (Set.of("click", "esc").contains(command) && CLIENT.screen == null) {
            return "no screen is open";
        }
        switch (command) {
            case "join" -> {
                if (CLIENT.player != null) {
                    return "already in a world: leave first";
                }
                join(argument.trim().split(" +"));
            }
            case "leave" -> {
                ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(CLIENT.player.connection, CLIENT);
                CLIENT.player = null;
                System.out.println("left the world");
            }
            case "chat" -> System.out.println("server got chat: " + ClientSendMessageEvents.MODIFY_CHAT.invoker().modifySendChatMessage(argument));
            case "cmd" -> System.out.println("server got command: /" + ClientSendMessageEvents.MODIFY_COMMAND.invoker().modifySendCommandMessage(argument));
            case "sign" -> {
                String[] lines = Arrays.copyOf(argument.split("\\|", -1), 4);
                Arrays.setAll(lines, i -> lines[i] == null ? "" : lines[i]);
                CLIENT.player.connection.send(new ServerboundSignUpdatePacket(new BlockPos(0, 64, 0), true, lines[0], lines[1], lines[2], lines[3]));
            }
            case "key" -> {
                KeyMapping.click(Integer.parseInt(argument.trim()));
                tick(1);
            }
            case "tick" -> tick(argument.isBlank() ? 1 : Integer.parseInt(argument.trim()));
            case "open" -> {
                switch (argument.trim()) {
                    case "title" -> CLIENT.setScreen(new TitleScreen());
                    case "pause" -> CLIENT.setScreen(new PauseScreen());
                    // Here each config screen opens straight over the current screen as its
                    // parent; Mod Menu opens it from its mod list, with that list as parent.
                    case "mods" -> loader.getEntrypoints("modmenu", ModMenuApi.class)
                            .forEach(api -> CLIENT.setScreen(api.getModConfigScreenFactory().create(CLIENT.screen)));
                    default -> {
                        return "open what? title, pause or mods";
                    }
                }
            }
            case "click" -> {
                if (!(CLIENT.screen.children().get(Integer.parseInt(argument.trim())) instanceof Button button)) {
                    return "widget " + argument + " is not a button";
                }
                button.onPress();
            }
            case "esc" -> CLIENT.screen.onClose();
            default -> {
                return "unknown command: " + command + " (join, leave, chat, cmd, sign, key, tick, open, click, esc, quit)";
            }
        }
        return null;
    }

    /** The first name plays; offline-mode ids, as a server without sign-in gives them. */
    private static void join(String[] names) {
        List<PlayerInfo> players = new ArrayList<>();
        for (String name : names) {
            UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
            players.add(new PlayerInfo(new GameProfile(id, name)));
        }
        ClientPacketListener connection = new ClientPacketListener(Main::serverGot, players);
        CLIENT.player = new LocalPlayer(connection, players.get(0).getProfile());
        CLIENT.setScreen(null);
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(connection, connection::send, CLIENT);
        System.out.println("joined a world as " + names[0] + ", online: " + String.join(", ", names));
    }

    private static void serverGot(Packet<?> packet) {
        if (packet instanceof ServerboundSignUpdatePacket sign) {
            BlockPos pos = sign.getPos();
            System.out.printf("server got sign at %d %d %d front=%b: %s%n", pos.x(), pos.y(), pos.z(), sign.isFrontText(), Arrays.toString(sign.getLines()));
        }
    }

    /**
     * Ticks happen only on the key and tick commands, unlike the game, which runs twenty client
     * ticks a second.
     */
    private static void tick(int count) {
        for (int i = 0; i < count; i++) {
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(CLIENT);
        }
    }

    private static String plain(Component text) {
        return text.getString().replaceAll("§.", "");
    }

    private static void show() {
        if (CLIENT.screen == null) {
            System.out.println("(no screen open)");
            return;
        }
        System.out.println("screen: " + plain(CLIENT.screen.getTitle()));
        List<AbstractWidget> widgets = CLIENT.screen.children();
        for (int i = 0; i < widgets.size(); i++) {
            AbstractWidget widget = widgets.get(i);
            String line = String.format("%d: %s \"%s\" x=%d y=%d w=%d h=%d", i, widget.getClass().getSimpleName(), plain(widget.getMessage()),
                    widget.getX(), widget.getY(), widget.getWidth(), widget.getHeight());
            if (widget instanceof SpriteIconButton icon) {
                String texture = "assets/" + icon.sprite.namespace() + "/textures/gui/sprites/" + icon.sprite.path() + ".png";
                line += " sprite=" + icon.sprite + (loader.getModClassLoader().findResource(texture) == null ? " WARNING: missing texture " + texture : "");
            }
            System.out.println(line);
        }
    }
}
