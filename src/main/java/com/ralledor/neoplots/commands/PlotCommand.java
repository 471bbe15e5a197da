/*
 * Builds the /plot command tree: each subcommand class returns its own branch from register(),
 * which is attached under the plot literal, and a bare /plot or /plot help prints the help text
 * from showHelp. The help lines are translation keys resolved through LangKeys, and their order is
 * the order the player reads them, not the order the branches are attached.
 */
package com.ralledor.neoplots.commands;

import com.ralledor.neoplots.commands.subcommands.AddCommand;
import com.ralledor.neoplots.commands.subcommands.AutoCommand;
import com.ralledor.neoplots.commands.subcommands.ClaimCommand;
import com.ralledor.neoplots.commands.subcommands.DeleteCommand;
import com.ralledor.neoplots.commands.subcommands.FlagsCommand;
import com.ralledor.neoplots.commands.subcommands.HomeCommand;
import com.ralledor.neoplots.commands.subcommands.InfoCommand;
import com.ralledor.neoplots.commands.subcommands.SpawnCommand;
import com.ralledor.neoplots.core.text.LangKeys;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

public class PlotCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // No requires() is set at this level, so every subcommand is open to any source that can
        // run commands, and each execute does its own checks.
        dispatcher.register(Commands.literal("plot")
                .executes(PlotCommand::showHelp)
                .then(AutoCommand.register())
                .then(HomeCommand.register())
                .then(SpawnCommand.register())
                .then(InfoCommand.register())
                .then(AddCommand.register())
                .then(FlagsCommand.register())
                .then(ClaimCommand.register())
                .then(DeleteCommand.register())
                .then(Commands.literal("help").executes(PlotCommand::showHelp))
        );
    }

    /**
     * Sends one message per help line. The false argument keeps these messages from being
     * broadcast to operators. Always returns 1, so the help text counts as success.
     */
    private static int showHelp(CommandContext<CommandSourceStack> context) {
        // Each line is built inside a supplier, so the component is only created when the source
        // accepts the message.
        CommandSourceStack source = context.getSource();
        source.sendSuccess(() -> LangKeys.translatable(LangKeys.HELP_HEADER), false);
        source.sendSuccess(() -> LangKeys.translatable(LangKeys.HELP_CLAIM), false);
        source.sendSuccess(() -> LangKeys.translatable(LangKeys.HELP_AUTO), false);
        source.sendSuccess(() -> LangKeys.translatable(LangKeys.HELP_HOME), false);
        source.sendSuccess(() -> LangKeys.translatable(LangKeys.HELP_SPAWN), false);
        source.sendSuccess(() -> LangKeys.translatable(LangKeys.HELP_INFO), false);
        source.sendSuccess(() -> LangKeys.translatable(LangKeys.HELP_ADD), false);
        source.sendSuccess(() -> LangKeys.translatable(LangKeys.HELP_FLAGS), false);
        source.sendSuccess(() -> LangKeys.translatable(LangKeys.HELP_DELETE), false);
        return 1;
    }
}
