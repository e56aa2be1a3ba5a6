// Stand-in for Minecraft's LocalPlayer: the player this client plays as, and its connection.
package net.minecraft.client.player;

import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientPacketListener;

public class LocalPlayer {
    public final ClientPacketListener connection;
    private final GameProfile profile;

    public LocalPlayer(ClientPacketListener connection, GameProfile profile) {
        this.connection = connection;
        this.profile = profile;
    }

    public UUID getUUID() {
        return profile.id();
    }
}
