/*
 * Handles /plot add <target>: the caller must stand in a plot they own, and the named online
 * player is put on that plot's trusted list, which is then written to the database. Checks run in
 * a fixed order (self, no plot, not owner, already trusted), each with its own failure message and
 * a return of 0.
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
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerPlayer;

public class AddCommand {
    public static ArgumentBuilder<CommandSourceStack, ?> register() {
        return Commands.literal("add")
                .then(Commands.argument("target", EntityArgument.player())
                        .executes(AddCommand::execute));
    }

    private static int execute(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // Throws CommandSyntaxException when the command comes from a non-player source such as
        // the console.
        ServerPlayer player = context.getSource().getPlayerOrException();
        ServerPlayer target = EntityArgument.getPlayer(context, "target");

        if (player.getUUID().equals(target.getUUID())) {
            context.getSource().sendFailure(LangKeys.translatable(LangKeys.ADD_SELF));
            return 0;
        }

        PlotMath.PlotId id = NeoPlots.getCache().getPlotMath().getPlotId(player.blockPosition());
        Plot plot = NeoPlots.getCache().getPlot(id);

        if (plot == null) {
            context.getSource().sendFailure(LangKeys.translatable(LangKeys.NOT_IN_PLOT));
            return 0;
        }
        if (!plot.getOwner().equals(player.getUUID())) {
            context.getSource().sendFailure(LangKeys.translatable(LangKeys.NO_PERMISSION));
            return 0;
        }
        if (plot.getTrusted().contains(target.getUUID())) {
            context.getSource().sendFailure(LangKeys.translatable(LangKeys.ADD_EXISTS));
            return 0;
        }

        // The returned plot is changed in place and then saved straight through the database
        // rather than through the cache.
        plot.addTrusted(target.getUUID());
        NeoPlots.getDatabase().savePlot(plot);

        // The true argument also sends this message to operators.
        context.getSource().sendSuccess(() -> LangKeys.translatable(LangKeys.ADD_SUCCESS, target.getName().getString()), true);
        return 1;
    }
}
