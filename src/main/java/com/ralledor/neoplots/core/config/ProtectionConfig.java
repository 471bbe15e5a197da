/*
 * Declares the protection settings as a NeoForge config spec: global switches, explosion, entity,
 * mechanical and automation-whitelist rules. A static initializer defines them in five nested
 * sections and builds SPEC once. Callers reach them through a lazily created shared instance whose
 * getters read the static handles on each call, so they see whatever value the config currently
 * holds. Several settings are reachable only through their public static handles, not through a
 * getter.
 */
package com.ralledor.neoplots.core.config;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Protection and safety settings.
 */
public class ProtectionConfig {

    public static final ModConfigSpec SPEC;

    // General protection
    public static final ModConfigSpec.BooleanValue ENABLE_PROTECTION;
    public static final ModConfigSpec.BooleanValue ALLOW_UNCLAIMED_BUILD;
    public static final ModConfigSpec.BooleanValue ADMIN_BYPASS;
    /**
     * Bounded by the spec to 1..4, default 4.
     */
    public static final ModConfigSpec.IntValue ADMIN_BYPASS_PERMISSION_LEVEL;

    // Explosion protection
    public static final ModConfigSpec.BooleanValue BLOCK_CROSS_PLOT_EXPLOSIONS;
    public static final ModConfigSpec.BooleanValue BLOCK_WITHER_DAMAGE;
    public static final ModConfigSpec.BooleanValue BLOCK_DRAGON_DAMAGE;

    // Entity protection
    public static final ModConfigSpec.BooleanValue PROTECT_ENTITIES;
    public static final ModConfigSpec.BooleanValue BLOCK_PVP_ON_UNCLAIMED;

    // Mechanical protection
    public static final ModConfigSpec.BooleanValue BLOCK_CROSS_PLOT_PISTONS;
    public static final ModConfigSpec.BooleanValue BLOCK_CROSS_PLOT_LIQUID_FLOW;

    // FakePlayer whitelist
    public static final ModConfigSpec.BooleanValue ENABLE_FAKEPLAYER_WHITELIST;
    /**
     * The wildcard element type matches what defineList returns; entries are checked one by one
     * against the validator given at definition.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> WHITELISTED_MODS;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        // Sections are pushed and popped in strict pairs, so keys land at paths such as
        // protection.enableProtection and explosions.blockWitherDamage; SPEC can only be built
        // after the last pop.
        builder.comment("Global Protection Settings").push("protection");

        ENABLE_PROTECTION = builder
                .comment("Enable plot protection system globally")
                .define("enableProtection", true);

        // Together with blockPvpOnUnclaimed, one of only two switches in this class that default
        // to false.
        ALLOW_UNCLAIMED_BUILD = builder
                .comment("Allow players to build on unclaimed plots")
                .define("allowUnclaimedBuild", false);

        ADMIN_BYPASS = builder
                .comment("Allow admins to bypass plot protection")
                .define("adminBypass", true);

        ADMIN_BYPASS_PERMISSION_LEVEL = builder
                .comment("Minimum permission level for admin bypass (1-4, 4 = owner)")
                .defineInRange("adminBypassLevel", 4, 1, 4);

        builder.pop();

        builder.comment("Explosion Protection Settings").push("explosions");

        BLOCK_CROSS_PLOT_EXPLOSIONS = builder
                .comment("Block explosions from affecting blocks in other plots")
                .define("blockCrossPlotExplosions", true);

        BLOCK_WITHER_DAMAGE = builder
                .comment("Block wither damage across plots")
                .define("blockWitherDamage", true);

        BLOCK_DRAGON_DAMAGE = builder
                .comment("Block ender dragon damage across plots")
                .define("blockDragonDamage", true);

        builder.pop();

        builder.comment("Entity Protection Settings").push("entities");

        PROTECT_ENTITIES = builder
                .comment("Protect entities (animals, villagers) on plots")
                .define("protectEntities", true);

        BLOCK_PVP_ON_UNCLAIMED = builder
                .comment("Block PvP on unclaimed plots")
                .define("blockPvpOnUnclaimed", false);

        builder.pop();

        builder.comment("Mechanical Protection (Pistons, Liquids)").push("mechanical");

        BLOCK_CROSS_PLOT_PISTONS = builder
                .comment("Block pistons from pushing blocks across plot boundaries")
                .define("blockCrossPlotPistons", true);

        BLOCK_CROSS_PLOT_LIQUID_FLOW = builder
                .comment("Block liquids from flowing across plot boundaries")
                .define("blockCrossPlotLiquidFlow", true);

        builder.pop();

        builder.comment("FakePlayer (Automation) Settings").push("fakeplayer");

        ENABLE_FAKEPLAYER_WHITELIST = builder
                .comment("Enable FakePlayer whitelist (allows automation mods)")
                .define("enableFakePlayerWhitelist", true);

        // The default holds five mod IDs; the lambda is the per-element validator, so a non-String
        // entry such as a number fails validation.
        WHITELISTED_MODS = builder
                .comment(
                        "List of mod IDs to whitelist for FakePlayer automation",
                        "Examples: create, mekanism, industrialforegoing, botania")
                .defineList("whitelistedMods",
                        List.of("create", "mekanism", "industrialforegoing", "botania", "thermal"),
                        obj -> obj instanceof String);

        builder.pop();

        SPEC = builder.build();
    }

    // Singleton accessor
    public static ProtectionConfig get() {
        // Returns the single instance created through Holder's class initialization on the first
        // call; it holds no state, as every getter reads a static handle.
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final ProtectionConfig INSTANCE = new ProtectionConfig();
    }

    // Convenience getters

    public boolean isProtectionEnabled() {
        return ENABLE_PROTECTION.get();
    }

    public boolean canBuildOnUnclaimed() {
        return ALLOW_UNCLAIMED_BUILD.get();
    }

    public boolean isAdminBypassEnabled() {
        return ADMIN_BYPASS.get();
    }

    public int getAdminBypassLevel() {
        // Always within 1..4, as enforced at definition.
        return ADMIN_BYPASS_PERMISSION_LEVEL.get();
    }

    public boolean blockCrossPlotExplosions() {
        return BLOCK_CROSS_PLOT_EXPLOSIONS.get();
    }

    public boolean isFakePlayerWhitelistEnabled() {
        return ENABLE_FAKEPLAYER_WHITELIST.get();
    }

    public List<? extends String> getWhitelistedMods() {
        // The wildcard type lets callers read Strings from the returned list but not add elements
        // to it.
        return WHITELISTED_MODS.get();
    }
}
