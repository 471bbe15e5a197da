// Stand-in for the host (Minecraft): a player's connection; it keeps the packets sent on it until the
// stand-in server shows them.
package net.minecraft.server.network;

import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;

import java.util.ArrayList;
import java.util.List;

/**
 * Packets are kept in a list here and never sent; Minecraft sends them over the connection.
 */
public class ServerGamePacketListenerImpl {
    private final List<ClientboundLevelParticlesPacket> sent = new ArrayList<>();

    public void send(ClientboundLevelParticlesPacket packet) {
        sent.add(packet);
    }

    public List<ClientboundLevelParticlesPacket> getSent() {
        return sent;
    }
}
