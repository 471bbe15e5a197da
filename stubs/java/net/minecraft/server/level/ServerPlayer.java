// Stand-in for the host (Minecraft): a player on the server. The messages it receives are kept until
// the stand-in server shows them; a teleport is shown among them.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();
    private final List<String> received = new ArrayList<>();

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    /**
     * The move only happens at once and is logged as a message, while the game also sends the new
     * position to the client.
     */
    public boolean teleportTo(ServerLevel level, double x, double y, double z, Set<RelativeMovement> relative,
                              float yRot, float xRot) {
        moveTo(level, new Vec3(x, y, z), yRot, xRot);
        received.add("[teleported to " + level.dimension().location() + " " + x + " " + y + " " + z + "]");
        return true;
    }

    public void sendSystemMessage(Component message) {
        received.add(message.getString());
    }

    /**
     * The actionBar flag is ignored, so such texts are shown among chat messages, while the game
     * shows them above the hotbar.
     */
    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        received.add(message.getString());
    }

    public List<String> getReceived() {
        return received;
    }
}
