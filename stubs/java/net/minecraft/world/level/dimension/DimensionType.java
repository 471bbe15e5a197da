// Stand-in for the host (Minecraft): the dimension type, a type DimensionRegistry names; no member is called.
package net.minecraft.world.level.dimension;

public interface DimensionType {
}
