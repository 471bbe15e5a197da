/*
 * Runs /plot spawn. It resolves the caller as a player and fetches the plot world from
 * DimensionRegistry; if that world is not loaded, it fails with result 0. Otherwise it asks the
 * cache's PlotMath for the centre of plot 0;0 at Y 65 and teleports the player there, keeping the
 * way they face.
 */
package com.ralledor.neoplots.commands.subcommands;

import com.ralledor.neoplots.NeoPlots;
import com.ralledor.neoplots.core.registry.DimensionRegistry;
import com.ralledor.neoplots.core.text.LangKeys;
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

/**
 * Teleports the player to the plot world's spawn, the centre of plot 0;0.
 */
public class SpawnCommand {
    public static ArgumentBuilder<CommandSourceStack, ?> register() { return Commands.literal("spawn").executes(SpawnCommand::execute); }

    private static int execute(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().getPlayerOrException();
        ServerLevel plotWorld = DimensionRegistry.getPlotWorld(context.getSource().getServer());
        if (plotWorld == null) {
            context.getSource().sendFailure(LangKeys.translatable(LangKeys.WORLD_ERROR));
            return 0;
        }

        // Plot 0;0 spans X and Z 0 to 31, as the command tests show, so its centre is 16, 65, 16
        // and the player lands at 16.5, 66, 16.5. The empty set makes every coordinate absolute.
        BlockPos center = NeoPlots.getCache().getPlotMath().getPlotCenter(new PlotMath.PlotId(0, 0), 65);
        // Same landing rule as auto and home: Y 65 plus one, centered on the block.
        player.teleportTo(plotWorld, center.getX() + 0.5, center.getY() + 1, center.getZ() + 0.5, Collections.emptySet(), player.getYRot(), player.getXRot());
        context.getSource().sendSuccess(() -> LangKeys.translatable(LangKeys.SPAWN_SUCCESS), false);
        return 1;
    }
}
