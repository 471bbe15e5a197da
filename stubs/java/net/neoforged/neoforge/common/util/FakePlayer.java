// Stand-in for the host: NeoForge's fake player, a server player that a machine acts through.
package net.neoforged.neoforge.common.util;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class FakePlayer extends ServerPlayer {
    /**
     * Takes a bare name here; NeoForge's takes a GameProfile.
     */
    public FakePlayer(ServerLevel level, String name) {
        super(level, name);
    }
}
