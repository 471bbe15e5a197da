// Stand-in for the host (Minecraft): an entity with a name, a UUID, a level and a position.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import java.util.UUID;

public class Entity {
    private final String name;
    protected UUID uuid = UUID.randomUUID();
    private Level level;
    private Vec3 position = new Vec3(0, 0, 0);
    private float yRot;
    private float xRot;

    public Entity(Level level, String name) {
        this.level = level;
        this.name = name;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Component getName() {
        return Component.literal(name);
    }

    public Level level() {
        return level;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position);
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    /**
     * Stores the values only; Minecraft's own moveTo also updates previous positions and takes no
     * level argument.
     */
    public void moveTo(Level level, Vec3 position, float yRot, float xRot) {
        this.level = level;
        this.position = position;
        this.yRot = yRot;
        this.xRot = xRot;
    }
}
