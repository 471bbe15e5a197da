// Stand-in for the host (Minecraft): a type the mod's world generator names; no member is called.
package net.minecraft.world.level;

public interface WorldGenLevel {
}
