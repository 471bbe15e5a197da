/*
 * Claims for /plot claim: the player must be in the plot dimension and the plot under them must be
 * unclaimed. The cache then records the claim, the player and operators get a success message, the
 * borders are shown and the claim is logged. An already claimed plot gets a message that tells the
 * player whether it is their own or names its owner.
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

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Claims the plot at the player's current position in the plot world.
 */
public class ClaimCommand {
    private static final double CLAIM_COST = 0.0;

    public static ArgumentBuilder<CommandSourceStack, ?> register() {
        return Commands.literal("claim").executes(ClaimCommand::execute);
    }

    public static int execute(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().getPlayerOrException();
        ServerLevel level = player.serverLevel();
        // Plots lie in the plot world; a position in another level is no plot's.
        if (!level.dimension().equals(DimensionRegistry.PLOT_DIMENSION_KEY)) {
            context.getSource().sendFailure(LangKeys.translatable(LangKeys.CLAIM_WRONG_WORLD));
            return 0;
        }
        BlockPos pos = player.blockPosition();
        PlotCache cache = NeoPlots.getCache();
        PlotMath plotMath = cache.getPlotMath();
        PlotMath.PlotId plotId = plotMath.getPlotId(pos);

        if (cache.isClaimed(plotId)) {
            Plot existingPlot = cache.getPlot(plotId);
            // Calling equals on the player's UUID means a null owner falls through to the taken
            // message instead of throwing.
            if (player.getUUID().equals(existingPlot.getOwner())) {
                context.getSource().sendFailure(
                        LangKeys.translatable(LangKeys.CLAIM_ALREADY_OWNED)
                );
            } else {
                context.getSource().sendFailure(
                        LangKeys.translatable(LangKeys.CLAIM_TAKEN, existingPlot.getOwnerName())
                );
            }
            return 0;
        }

        try {
            // Only the claim call and the steps after it are inside the try, so the checks above
            // report through chat while a failure here only prints a stack trace and returns 0.
            Plot plot = cache.claimPlot(plotId, player.getUUID(), player.getName().getString());
            context.getSource().sendSuccess(
                    () -> LangKeys.translatable(LangKeys.CLAIM_SUCCESS),
                    true
            );
            // Borders are drawn in the player's current level, which the dimension check above has
            // shown is the plot world.
            PlotVisualizer.showPlotBorders(player, plot, level);
            NeoPlots.LOGGER.info("Player {} claimed plot {}", player.getName().getString(), plotId);
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
