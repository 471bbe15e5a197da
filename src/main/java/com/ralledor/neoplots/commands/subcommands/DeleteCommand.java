/*
 * Runs /plot delete. It resolves the caller as a player, maps their block position to a plot id
 * through the cache's PlotMath and looks that plot up in the cache. If no plot is there, or the
 * caller is not its owner, it sends a failure message and returns 0. Otherwise the cache unclaims
 * the id and the caller gets a success message naming it, with result 1.
 */
package com.ralledor.neoplots.commands.subcommands;

import com.ralledor.neoplots.NeoPlots;
import com.ralledor.neoplots.core.text.LangKeys;
import com.ralledor.neoplots.data.model.Plot;
import com.ralledor.neoplots.world.PlotMath;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;

/**
 * Unclaims the plot the player stands in. Only the owner may do this.
 */
public class DeleteCommand {
    public static ArgumentBuilder<CommandSourceStack, ?> register() { return Commands.literal("delete").executes(DeleteCommand::execute); }

    private static int execute(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().getPlayerOrException();
        PlotMath.PlotId id = NeoPlots.getCache().getPlotMath().getPlotId(player.blockPosition());
        Plot plot = NeoPlots.getCache().getPlot(id);

        if (plot == null) {
            context.getSource().sendFailure(LangKeys.translatable(LangKeys.NOT_IN_PLOT));
            return 0;
        }
        // Only the owner's UUID passes; a player who is merely trusted on the plot is refused as
        // well.
        if (!plot.getOwner().equals(player.getUUID())) {
            context.getSource().sendFailure(LangKeys.translatable(LangKeys.NO_PERMISSION));
            return 0;
        }

        NeoPlots.getCache().unclaimPlot(id);
        context.getSource().sendSuccess(() -> LangKeys.translatable(LangKeys.DELETE_SUCCESS, id.toString()), true);
        return 1;
    }
}
