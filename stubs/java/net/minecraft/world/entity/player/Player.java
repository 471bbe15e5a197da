// Stand-in for the host (Minecraft): a player, with an offline-mode UUID derived from the name and an
// operator level.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public abstract class Player extends Entity {
    private int permissionLevel;

    protected Player(Level level, String name) {
        super(level, name);
        // The UUID is always the offline one, never taken from a profile as in Minecraft.
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public boolean hasPermissions(int level) {
        return permissionLevel >= level;
    }

    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    public abstract void displayClientMessage(Component message, boolean actionBar);
}
