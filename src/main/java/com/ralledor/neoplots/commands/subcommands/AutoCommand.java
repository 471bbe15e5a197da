/*
 * Handles /plot auto by searching outward from a start plot for the nearest unclaimed one,
 * claiming it in the cache, teleporting the player above its center and showing its borders. The
 * start is the plot under the player when they are in the plot world, or plot 0,0 otherwise. A
 * missing plot world, a full search area and any exception during the claim each end with 0.
 */
package com.ralledor.neoplots.commands.subcommands;

import com.ralledor.neoplots.NeoPlots;
import com.ralledor.neoplots.core.registry.DimensionRegistry;
import com.ralledor.neoplots.core.text.LangKeys;
import com.ralledor.neoplots.data.PlotCache;
import com.ralledor.neoplots.data.model.Plot;
import com.ralledor.neoplots.visual.PlotVisualizer;
import com.ralledor.neoplots.world.PlotMath;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collections;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class AutoCommand {
    public static ArgumentBuilder<CommandSourceStack, ?> register() { return Commands.literal("auto").executes(AutoCommand::execute); }

    private static int execute(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().getPlayerOrException();
        ServerLevel plotWorld = context.getSource().getServer().getLevel(DimensionRegistry.PLOT_DIMENSION_KEY);
        if (plotWorld == null) {
            context.getSource().sendFailure(LangKeys.translatable(LangKeys.WORLD_ERROR));
            return 0;
        }

        PlotCache cache = NeoPlots.getCache();
        PlotMath plotMath = cache.getPlotMath();
        // Compares level objects by reference, which works because the server keeps one
        // ServerLevel per dimension.
        PlotMath.PlotId startNode = (player.level() == plotWorld) ? plotMath.getPlotId(player.blockPosition()) : new PlotMath.PlotId(0, 0);
        // With radius 25 the search covers at most 51 by 51, or 2601, plots before giving up.
        PlotMath.PlotId freeId = findNearest(startNode, cache, 25);

        if (freeId == null) {
            context.getSource().sendFailure(LangKeys.translatable(LangKeys.AUTO_FAIL));
            return 0;
        }
        try {
            Plot plot = cache.claimPlot(freeId, player.getUUID(), player.getName().getString());
            BlockPos center = plotMath.getPlotCenter(freeId, 65);
            // The half-block offsets put the player in the middle of the block on X and Z, and the
            // +1 places them one block above the returned center.
            player.teleportTo(plotWorld, center.getX() + 0.5, center.getY() + 1, center.getZ() + 0.5, Collections.emptySet(), player.getYRot(), player.getXRot());
            PlotVisualizer.showPlotBorders(player, plot, plotWorld);
            context.getSource().sendSuccess(() -> LangKeys.translatable(LangKeys.AUTO_SUCCESS, freeId.toString()), true);
            return 1;
        } catch (Exception e) {
            NeoPlots.LOGGER.error("Auto claim failed for {}", player.getName().getString(), e);
            return 0;
        }
    }

    // Searches square rings of growing radius around the center for the first unclaimed plot.
    private static PlotMath.PlotId findNearest(PlotMath.PlotId center, PlotCache cache, int radius) {
        for (int r = 0; r <= radius; r++) {
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    // Only cells on the ring's edge are tested, so each radius r adds 8r new
                    // plots; r = 0 tests only the center, and at r = 1 the eight neighbours are
                    // checked from (-1,-1) through (1,1), dx outer and dz inner.
                    if (Math.abs(dx) == r || Math.abs(dz) == r) {
                        PlotMath.PlotId id = new PlotMath.PlotId(center.x + dx, center.z + dz);
                        if (!cache.isClaimed(id)) return id;
                    }
                }
            }
        }
        return null;
    }
}
