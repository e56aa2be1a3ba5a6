// Stand-in for Minecraft's client connection: send hands each packet to the applied mixin handlers, then to the server.
package net.minecraft.client.multiplayer;

import java.util.function.Consumer;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.network.protocol.Packet;

public abstract class ClientCommonPacketListenerImpl {
    private final Consumer<Packet<?>> server;

    protected ClientCommonPacketListenerImpl(Consumer<Packet<?>> server) {
        this.server = server;
    }

    public void send(Packet<?> packet) {
        server.accept(FabricLoader.modifyVariableAtHead(ClientCommonPacketListenerImpl.class, "send", packet));
    }
}
