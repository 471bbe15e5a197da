/*
 * Handles /plot home by teleporting the player above the center of the first plot in the cache's
 * list of plots they own.
 */
package com.ralledor.neoplots.commands.subcommands;

import com.ralledor.neoplots.NeoPlots;
import com.ralledor.neoplots.core.registry.DimensionRegistry;
import com.ralledor.neoplots.core.text.LangKeys;
import com.ralledor.neoplots.data.model.Plot;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collections;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class HomeCommand {
    public static ArgumentBuilder<CommandSourceStack, ?> register() { return Commands.literal("home").executes(HomeCommand::execute); }

    private static int execute(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().getPlayerOrException();
        ServerLevel plotWorld = context.getSource().getServer().getLevel(DimensionRegistry.PLOT_DIMENSION_KEY);
        // A missing plot world ends the command with 0 and no message.
        if (plotWorld == null) return 0;

        List<Plot> plots = NeoPlots.getCache().getPlotsByOwner(player.getUUID());
        if (plots.isEmpty()) {
            context.getSource().sendFailure(LangKeys.translatable(LangKeys.HOME_NO_PLOTS));
            return 0;
        }
        // Which plot counts as home depends on the order getPlotsByOwner returns; the list is
        // known not to be empty here.
        Plot home = plots.get(0);
        BlockPos center = NeoPlots.getCache().getPlotMath().getPlotCenter(home.getId(), 65);
        // Same placement as /plot auto: half-block offsets center the player on X and Z, one block
        // above the returned center.
        player.teleportTo(plotWorld, center.getX() + 0.5, center.getY() + 1, center.getZ() + 0.5, Collections.emptySet(), player.getYRot(), player.getXRot());
        // The false argument keeps this message from operators.
        context.getSource().sendSuccess(() -> LangKeys.translatable(LangKeys.HOME_SUCCESS), false);
        return 1;
    }
}
