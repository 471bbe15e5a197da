/*
 * Handles /plot info by looking up the plot under the player's block position in the cache and
 * printing a header, its id and its owner's name.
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

public class InfoCommand {
    public static ArgumentBuilder<CommandSourceStack, ?> register() { return Commands.literal("info").executes(InfoCommand::execute); }

    private static int execute(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().getPlayerOrException();
        PlotMath.PlotId id = NeoPlots.getCache().getPlotMath().getPlotId(player.blockPosition());
        Plot plot = NeoPlots.getCache().getPlot(id);

        // Standing outside any plot is reported through sendSuccess and returns 1, so the command
        // still counts as succeeded, unlike /plot add, which treats that case as a failure.
        if (plot == null) {
            context.getSource().sendSuccess(() -> LangKeys.translatable(LangKeys.NOT_IN_PLOT), false);
            return 1;
        }
        // The lines go only to the caller, with false keeping them from operators.
        context.getSource().sendSuccess(() -> LangKeys.translatable(LangKeys.INFO_HEADER), false);
        context.getSource().sendSuccess(() -> LangKeys.translatable(LangKeys.INFO_ID, plot.getId().toString()), false);
        context.getSource().sendSuccess(() -> LangKeys.translatable(LangKeys.INFO_OWNER, plot.getOwnerName()), false);
        return 1;
    }
}
