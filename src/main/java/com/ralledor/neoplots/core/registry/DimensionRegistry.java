package com.ralledor.neoplots.core.registry;

import com.ralledor.neoplots.NeoPlots;
import com.ralledor.neoplots.world.GridChunkGenerator;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.DimensionType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Handles all Dimension and Level Generation registrations.
 */
public class DimensionRegistry {

    public static final ResourceLocation PLOT_DIMENSION_ID =
            ResourceLocation.fromNamespaceAndPath(NeoPlots.MODID, "plotworld");

    /**
     * The dimension and its dimension type share one ID, neoplots:plotworld, under two different
     * registries.
     */
    public static final ResourceKey<Level> PLOT_DIMENSION_KEY =
            ResourceKey.create(Registries.DIMENSION, PLOT_DIMENSION_ID);

    public static final ResourceKey<DimensionType> PLOT_DIMENSION_TYPE_KEY =
            ResourceKey.create(Registries.DIMENSION_TYPE, PLOT_DIMENSION_ID);

    // Deferred Registers for our custom generators
    private static final DeferredRegister<MapCodec<? extends ChunkGenerator>> GENERATORS =
            DeferredRegister.create(Registries.CHUNK_GENERATOR, NeoPlots.MODID);

    /**
     * Registers the generators on the given mod event bus.
     */
    public static void register(IEventBus modEventBus) {
        NeoPlots.LOGGER.info("Registering Plot Generators...");
        // Register the ID "neoplots:grid" mapped to the generator's codec
        GENERATORS.register("grid", () -> GridChunkGenerator.CODEC);
        // The register must be attached to the mod event bus, after the entry above is added, for
        // the entry to be registered.
        GENERATORS.register(modEventBus);
    }

    /**
     * Helper to get the Level object easily elsewhere in the code.
     */
    public static ServerLevel getPlotWorld(MinecraftServer server) {
        // Returns null if the server has no level loaded under this key.
        return server.getLevel(PLOT_DIMENSION_KEY);
    }
}
