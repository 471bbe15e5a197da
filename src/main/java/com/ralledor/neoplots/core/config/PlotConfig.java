/*
 * Declares the plot world's generation, block palette and world-behavior settings as a NeoForge
 * config spec, and exposes typed readers for them. A static block fills the public value handles
 * and builds SPEC once when the class initializes. A lazily created shared instance then offers
 * getters that read those handles on every call. Its block getters turn registry names into block
 * states, falling back to a fixed block per setting.
 */
package com.ralledor.neoplots.core.config;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * World generation and gameplay settings.
 */
public class PlotConfig {

    /**
     * Assigned only after every section has been popped, so it covers every value defined in the
     * static block.
     */
    public static final ModConfigSpec SPEC;

    // Generation settings
    public static final ModConfigSpec.IntValue PLOT_SIZE;
    public static final ModConfigSpec.IntValue ROAD_WIDTH;
    public static final ModConfigSpec.IntValue FLOOR_HEIGHT;

    // Block settings (will use Registry names)
    public static final ModConfigSpec.ConfigValue<String> PLOT_FLOOR_BLOCK;
    public static final ModConfigSpec.ConfigValue<String> ROAD_BLOCK;
    public static final ModConfigSpec.ConfigValue<String> WALL_BLOCK;

    // World settings
    public static final ModConfigSpec.BooleanValue FORCE_PLAINS_BIOME;
    public static final ModConfigSpec.IntValue WORLD_HEIGHT;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        // Each push opens a named section that the following defines nest under, so plotSize is
        // stored as generation.plotSize; the matching pop must come before the next push or later
        // sections would nest inside this one.
        builder.comment("World Generation Settings").push("generation");

        // The spec bounds this to 8..256, with 32 as the default.
        PLOT_SIZE = builder
                .comment("Size of each plot (in blocks). Min: 8, Max: 256")
                .defineInRange("plotSize", 32, 8, 256);

        ROAD_WIDTH = builder
                .comment("Width of roads between plots (in blocks). Min: 1, Max: 32")
                .defineInRange("roadWidth", 7, 1, 32);

        FLOOR_HEIGHT = builder
                .comment("Height of plot floor from bedrock (Y=0). Min: 1, Max: 10")
                .defineInRange("floorHeight", 1, 1, 10);

        builder.pop();

        builder.comment("Block Palette for World Generation").push("blocks");

        // Stored as plain strings; only parseBlockState turns them into blocks, so a name it does
        // not recognise is still accepted by the spec here.
        PLOT_FLOOR_BLOCK = builder
                .comment("Block used for plot floors (Registry name, e.g., 'minecraft:stone')")
                .define("plotFloorBlock", "minecraft:stone");

        ROAD_BLOCK = builder
                .comment("Block used for roads (Registry name)")
                .define("roadBlock", "minecraft:oak_planks");

        WALL_BLOCK = builder
                .comment("Block used for plot walls (Registry name, use 'minecraft:air' for no walls)")
                .define("wallBlock", "minecraft:stone_bricks");

        builder.pop();

        builder.comment("World Behavior Settings").push("world");

        FORCE_PLAINS_BIOME = builder
                .comment("Force all plots to use Plains biome (prevents weather/mob spawning issues)")
                .define("forcePlainsBiome", true);

        // Default 256, bounded by the spec to 64..384.
        WORLD_HEIGHT = builder
                .comment("Total world height (in blocks). Standard: 256")
                .defineInRange("worldHeight", 256, 64, 384);

        builder.pop();

        SPEC = builder.build();
    }

    // Singleton accessor
    public static PlotConfig get() {
        // Holder's field is created only when Holder is first touched, which is the first call
        // here; every later call returns that same object, which carries no state since all
        // getters read the static handles.
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final PlotConfig INSTANCE = new PlotConfig();
    }

    // Convenience getters with type conversion

    /**
     * Get plot floor block state from config.
     */
    public BlockState getPlotFloorBlock() {
        // Each block getter's fallback is the same block as its own default name, so an
        // unrecognised name behaves like the default setting.
        return parseBlockState(PLOT_FLOOR_BLOCK.get(), Blocks.STONE);
    }

    /**
     * Get road block state from config.
     */
    public BlockState getRoadBlock() {
        return parseBlockState(ROAD_BLOCK.get(), Blocks.OAK_PLANKS);
    }

    /**
     * Get wall block state from config.
     */
    public BlockState getWallBlock() {
        return parseBlockState(WALL_BLOCK.get(), Blocks.STONE_BRICKS);
    }

    /**
     * Parse a block registry name into a BlockState.
     * Falls back to default if parsing fails.
     */
    private BlockState parseBlockState(String registryName, Block fallback) {
        // A null name makes the string switch throw NullPointerException, which the catch turns
        // into the fallback state.
        try {
            // Simple implementation: use common blocks
            return switch (registryName) {
                case "minecraft:stone" -> Blocks.STONE.defaultBlockState();
                case "minecraft:oak_planks" -> Blocks.OAK_PLANKS.defaultBlockState();
                case "minecraft:stone_bricks" -> Blocks.STONE_BRICKS.defaultBlockState();
                case "minecraft:grass_block" -> Blocks.GRASS_BLOCK.defaultBlockState();
                case "minecraft:dirt" -> Blocks.DIRT.defaultBlockState();
                // Returns the air state, which is how the wall setting's comment expresses no
                // walls.
                case "minecraft:air" -> Blocks.AIR.defaultBlockState();
                // Only the six names above are matched; any other, e.g. 'minecraft:sand' passed
                // from getRoadBlock, yields the oak planks fallback.
                default -> fallback.defaultBlockState();
            };
        } catch (Exception e) {
            return fallback.defaultBlockState();
        }
    }

    /**
     * Each int getter unboxes the current config value; with defaults these give 32, 7 and 1.
     */
    public int getPlotSize() {
        return PLOT_SIZE.get();
    }

    public int getRoadWidth() {
        return ROAD_WIDTH.get();
    }

    public int getFloorHeight() {
        return FLOOR_HEIGHT.get();
    }
}
