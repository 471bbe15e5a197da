// Stand-in for the host (Minecraft): the packet that shows particles at a position to one player.
package net.minecraft.network.protocol.game;

import net.minecraft.core.particles.ParticleOptions;

public class ClientboundLevelParticlesPacket {
    private final ParticleOptions particle;
    private final double x;
    private final double z;
    private final int count;

    /**
     * Only particle, x, z and count are kept; the game's packet also carries y, the spreads, the
     * speed and the limiter flag.
     */
    public ClientboundLevelParticlesPacket(ParticleOptions particle, boolean overrideLimiter, double x, double y, double z,
                                           float xDist, float yDist, float zDist, float maxSpeed, int count) {
        this.particle = particle;
        this.x = x;
        this.z = z;
        this.count = count;
    }

    public ParticleOptions getParticle() {
        return particle;
    }

    public double getX() {
        return x;
    }

    public double getZ() {
        return z;
    }

    public int getCount() {
        return count;
    }
}
