// Stand-in for the host (Minecraft): the height bounds of a level.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    int getMinBuildHeight();
}
