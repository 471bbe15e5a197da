/*
 * Handles /plot flags <flag> <true|false>: the flag name is one word and the value a Brigadier
 * boolean. Only the owner of the plot the player stands in can set it, after which the plot is
 * saved and the change is announced to operators too.
 */
package com.ralledor.neoplots.commands.subcommands;

import com.ralledor.neoplots.NeoPlots;
import com.ralledor.neoplots.core.text.LangKeys;
import com.ralledor.neoplots.data.model.Plot;
import com.ralledor.neoplots.world.PlotMath;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;

public class FlagsCommand {
    public static ArgumentBuilder<CommandSourceStack, ?> register() {
        return Commands.literal("flags")
                .then(Commands.argument("flag", StringArgumentType.word())
                        .then(Commands.argument("value", BoolArgumentType.bool())
                                .executes(FlagsCommand::execute)
                        )
                );
    }

    private static int execute(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().getPlayerOrException();
        String flag = StringArgumentType.getString(context, "flag");
        boolean value = BoolArgumentType.getBool(context, "value");

        PlotMath.PlotId id = NeoPlots.getCache().getPlotMath().getPlotId(player.blockPosition());
        Plot plot = NeoPlots.getCache().getPlot(id);

        // An unclaimed position and someone else's plot both give NO_PERMISSION; plot is checked
        // for null first so getOwner is never called on null.
        if (plot == null || !plot.getOwner().equals(player.getUUID())) {
            context.getSource().sendFailure(LangKeys.translatable(LangKeys.NO_PERMISSION));
            return 0;
        }

        // The name reaches setFlag as typed; nothing in this method checks it.
        plot.getFlags().setFlag(flag, value);
        NeoPlots.getDatabase().savePlot(plot);

        context.getSource().sendSuccess(() -> LangKeys.translatable(LangKeys.FLAG_SET, flag, String.valueOf(value)), true);
        return 1;
    }
}
