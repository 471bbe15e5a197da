// Stand-in for the host (Minecraft): the particle types the mod sends.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType HAPPY_VILLAGER = new SimpleParticleType("minecraft:happy_villager");
    public static final SimpleParticleType ANGRY_VILLAGER = new SimpleParticleType("minecraft:angry_villager");
    public static final SimpleParticleType END_ROD = new SimpleParticleType("minecraft:end_rod");
}
