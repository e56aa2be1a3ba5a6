// Stand-in for Minecraft's in-world connection: the players online beside the common send.
package net.minecraft.client.multiplayer;

import java.util.Collection;
import java.util.function.Consumer;

import net.minecraft.network.protocol.Packet;

public class ClientPacketListener extends ClientCommonPacketListenerImpl {
    private final Collection<PlayerInfo> onlinePlayers;

    public ClientPacketListener(Consumer<Packet<?>> server, Collection<PlayerInfo> onlinePlayers) {
        super(server);
        this.onlinePlayers = onlinePlayers;
    }

    public Collection<PlayerInfo> getOnlinePlayers() {
        return onlinePlayers;
    }
}
