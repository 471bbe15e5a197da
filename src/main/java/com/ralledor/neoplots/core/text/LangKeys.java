/*
 * Gathers the translation keys for the plot command messages and wraps Component.translatable so
 * callers can build chat text from them. Each key is the shared root prefix plus a dotted
 * subcommand path, so the language files must use the same names.
 */
package com.ralledor.neoplots.core.text;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * Helper de Internacionalización.
 */
public class LangKeys {
    /**
     * Every key below starts with this prefix, so changing it renames all of them at once; for
     * example NO_PERMISSION becomes neoplots.command.general.no_permission.
     */
    public static final String ROOT = "neoplots.command.";

    // --- Keys Generales ---
    public static final String NO_PERMISSION = ROOT + "general.no_permission";
    public static final String PLAYER_ONLY = ROOT + "general.player_only";
    public static final String NOT_IN_PLOT = ROOT + "general.not_in_plot";
    public static final String WORLD_ERROR = ROOT + "general.world_error";

    // --- Keys Específicas ---
    public static final String AUTO_SUCCESS = ROOT + "auto.success";
    public static final String AUTO_FAIL = ROOT + "auto.fail";

    public static final String CLAIM_SUCCESS = ROOT + "claim.success";
    public static final String CLAIM_ALREADY_OWNED = ROOT + "claim.already_owned";
    public static final String CLAIM_TAKEN = ROOT + "claim.taken";
    public static final String CLAIM_WRONG_WORLD = ROOT + "claim.wrong_world";

    public static final String HOME_SUCCESS = ROOT + "home.success";
    public static final String HOME_NO_PLOTS = ROOT + "home.no_plots";

    public static final String SPAWN_SUCCESS = ROOT + "spawn.success";

    public static final String ADD_SUCCESS = ROOT + "add.success";
    public static final String ADD_EXISTS = ROOT + "add.exists";
    public static final String ADD_SELF = ROOT + "add.self";

    public static final String INFO_HEADER = ROOT + "info.header";
    public static final String INFO_ID = ROOT + "info.id";
    public static final String INFO_OWNER = ROOT + "info.owner";

    public static final String FLAG_SET = ROOT + "flag.set";

    public static final String DELETE_SUCCESS = ROOT + "delete.success";

    /**
     * The help keys here and in the subcommand block below share the help. segment, one key per
     * subcommand plus a header.
     */
    public static final String HELP_HEADER = ROOT + "help.header";
    public static final String HELP_CLAIM = ROOT + "help.claim";
    public static final String HELP_AUTO = ROOT + "help.auto";

    // --- Keys para Subcomandos ---
    public static final String HELP_HOME = ROOT + "help.home";
    public static final String HELP_SPAWN = ROOT + "help.spawn";
    public static final String HELP_INFO = ROOT + "help.info";
    public static final String HELP_ADD = ROOT + "help.add";
    public static final String HELP_FLAGS = ROOT + "help.flags";
    public static final String HELP_DELETE = ROOT + "help.delete";

    // Helper para MutableComponent
    public static MutableComponent translatable(String key, Object... args) {
        return Component.translatable(key, args);
    }
}
