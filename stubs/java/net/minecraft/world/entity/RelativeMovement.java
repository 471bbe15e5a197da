// Stand-in for the host (Minecraft): the axes of a teleport given relative to the current position.
package net.minecraft.world.entity;

/**
 * Lacks Minecraft's Y_ROT and X_ROT.
 */
public enum RelativeMovement { X, Y, Z }
