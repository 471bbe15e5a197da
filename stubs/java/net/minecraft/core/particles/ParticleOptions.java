// Stand-in for the host (Minecraft): a particle that can be sent to a player.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
