/*
 * Draws a plot's outline with particles that only one player sees, by sending particle packets
 * straight to that player's connection instead of spawning them in the level. The border bounds
 * come from PlotMath for the plot id. autoVisualize picks the plot under the player and routes to
 * the claimed or unclaimed variant. Claimed plots use green or red particles depending on the
 * player's access, unclaimed ones a neutral particle. Each border point becomes a short vertical
 * column at the player's current height.
 */
package com.ralledor.neoplots.visual;

import com.ralledor.neoplots.NeoPlots;
import com.ralledor.neoplots.data.model.Plot;
import com.ralledor.neoplots.world.PlotMath;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Per-player plot boundary visualization.
 * Uses particles to show plot borders to players.
 */
public class PlotVisualizer {
    
    /**
     * Step in blocks between border columns: with minX 0 and maxX 9 the columns sit at x 0, 2, 4,
     * 6 and 8, so the far edge gets a column only when maxX minus minX is even.
     */
    private static final int PARTICLE_SPACING = 2;
    
    /**
     * Number of particles per column, placed at baseY, baseY+1 and baseY+2.
     */
    private static final int HEIGHT = 3;
    
    public static void showPlotBorders(ServerPlayer player, Plot plot, ServerLevel level) {
        PlotMath plotMath = NeoPlots.getCache().getPlotMath();
        PlotMath.PlotId id = plot.getId();
        
        int minX = plotMath.getPlotMinX(id.x);
        int maxX = plotMath.getPlotMaxX(id.x);
        int minZ = plotMath.getPlotMinZ(id.z);
        int maxZ = plotMath.getPlotMaxZ(id.z);
        
        boolean hasAccess = plot.hasAccess(player.getUUID());
        SimpleParticleType particleType = hasAccess
            ? ParticleTypes.HAPPY_VILLAGER   // Green = access
            : ParticleTypes.ANGRY_VILLAGER;  // Red = denied
        
        // Columns start at the player's feet height, not at the ground, so the outline follows the
        // player's Y each time it is drawn.
        int playerY = player.blockPosition().getY();
        
        for (int x = minX; x <= maxX; x += PARTICLE_SPACING) {
            spawnParticleColumn(level, player, x, playerY, minZ, particleType);
            // Walking x along both z edges and z along both x edges draws all four sides; the
            // minX/minZ corner gets a column from both loops.
            spawnParticleColumn(level, player, x, playerY, maxZ, particleType);
        }
        
        for (int z = minZ; z <= maxZ; z += PARTICLE_SPACING) {
            spawnParticleColumn(level, player, minX, playerY, z, particleType);
            spawnParticleColumn(level, player, maxX, playerY, z, particleType);
        }
    }
    
    public static void showUnclaimedPlotBorders(ServerPlayer player, PlotMath.PlotId plotId, ServerLevel level) {
        PlotMath plotMath = NeoPlots.getCache().getPlotMath();
        
        int minX = plotMath.getPlotMinX(plotId.x);
        int maxX = plotMath.getPlotMaxX(plotId.x);
        int minZ = plotMath.getPlotMinZ(plotId.z);
        int maxZ = plotMath.getPlotMaxZ(plotId.z);
        
        int playerY = player.blockPosition().getY();
        
        SimpleParticleType particleType = ParticleTypes.END_ROD;
        
        for (int x = minX; x <= maxX; x += PARTICLE_SPACING) {
            spawnParticleColumn(level, player, x, playerY, minZ, particleType);
            spawnParticleColumn(level, player, x, playerY, maxZ, particleType);
        }
        
        for (int z = minZ; z <= maxZ; z += PARTICLE_SPACING) {
            spawnParticleColumn(level, player, minX, playerY, z, particleType);
            spawnParticleColumn(level, player, maxX, playerY, z, particleType);
        }
    }
    
    private static void spawnParticleColumn(ServerLevel level, ServerPlayer player, 
                                           int x, int baseY, int z, ParticleOptions particleType) {
        for (int y = 0; y < HEIGHT; y++) {
            // The packet goes only to this player. The coordinates add 0.5 to centre the particle
            // on the block, and zero spread with a count of 1 puts a single particle exactly
            // there.
            player.connection.send(new ClientboundLevelParticlesPacket(
                particleType,
                true,
                x + 0.5,
                baseY + y,
                z + 0.5,
                0.0f,
                0.0f,
                0.0f,
                0.0f,
                1
            ));
        }
    }
    
    public static void clearBorders(ServerPlayer player) {
    }
    
    public static void autoVisualize(ServerPlayer player, ServerLevel level) {
        PlotMath plotMath = NeoPlots.getCache().getPlotMath();
        BlockPos pos = player.blockPosition();
        PlotMath.PlotId plotId = plotMath.getPlotId(pos);
        
        Plot plot = NeoPlots.getCache().getPlot(plotId);
        
        if (plot != null) {
            showPlotBorders(player, plot, level);
        } else {
            // Unclaimed plots still get an outline, so the player sees the plot they stand in
            // either way.
            showUnclaimedPlotBorders(player, plotId, level);
        }
    }
}
