/*
 * Rewrites sign text as the client sends it. The hook swaps out the argument of send before the
 * method body runs. Only sign update packets are replaced, by a new packet with the same position
 * and side and its four lines passed through the shared message instance. Every other packet, and
 * every packet while the mod is off or not set up, goes out unchanged.
 */
package me.Brivonia.owoify.Mixins;

import me.Brivonia.owoify.OwOify;

import net.minecraft.client.multiplayer.ClientCommonPacketListenerImpl;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ServerboundSignUpdatePacket;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(ClientCommonPacketListenerImpl.class)
public class NetworkHandlerMixin {

    @ModifyVariable(method = "send", at = @At("HEAD"), argsOnly = true)
    private Packet<?> owoifyOutgoingSignPacket(Packet<?> packet) {
        // Checks the config flag, not the message instance's own enabled state.
        if (OwOify.config == null || !OwOify.config.enabled || OwOify.messageInstance == null) {
            return packet;
        }

        if (packet instanceof ServerboundSignUpdatePacket signPacket) {
            String[] lines = signPacket.getLines();
            String line0 = owoifyLine(lines, 0);
            String line1 = owoifyLine(lines, 1);
            String line2 = owoifyLine(lines, 2);
            String line3 = owoifyLine(lines, 3);

            return new ServerboundSignUpdatePacket(
                    signPacket.getPos(),
                    signPacket.isFrontText(),
                    line0,
                    line1,
                    line2,
                    line3
            );
        }

        return packet;
    }

    private static String owoifyLine(String[] lines, int index) {
        if (lines == null || index >= lines.length) {
            return "";
        }
        String text = lines[index];
        if (text == null || text.isBlank()) {
            return text == null ? "" : text;
        }
        return OwOify.messageInstance.owoify(text);
    }
}
