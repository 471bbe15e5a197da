// Stand-in for the host (Minecraft): a chunk generator, with the members a generator overrides.
package net.minecraft.world.level.chunk;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public abstract class ChunkGenerator {
    protected final BiomeSource biomeSource;

    protected ChunkGenerator(BiomeSource biomeSource) {
        this.biomeSource = biomeSource;
    }

    protected abstract MapCodec<? extends ChunkGenerator> codec();

    public abstract CompletableFuture<ChunkAccess> fillFromNoise(Blender blender, RandomState randomState,
                                                                 StructureManager structureManager, ChunkAccess chunk);

    /**
     * Abstract here; Minecraft's ChunkGenerator implements it, so a subclass there need not
     * override it.
     */
    public abstract void applyBiomeDecoration(WorldGenLevel level, ChunkAccess chunk, StructureManager structureManager);

    /**
     * Also abstract here, though Minecraft's class implements it.
     */
    public abstract void createStructures(RegistryAccess registryAccess, ChunkGeneratorStructureState structureState,
                                          StructureManager structureManager, ChunkAccess chunk,
                                          StructureTemplateManager templateManager);

    /**
     * Also abstract here, though Minecraft's class implements it.
     */
    public abstract void createReferences(WorldGenLevel level, StructureManager structureManager, ChunkAccess chunk);

    public abstract void applyCarvers(WorldGenRegion region, long seed, RandomState randomState, BiomeManager biomeManager,
                                      StructureManager structureManager, ChunkAccess chunk, GenerationStep.Carving step);

    public abstract void buildSurface(WorldGenRegion region, StructureManager structureManager, RandomState randomState,
                                      ChunkAccess chunk);

    public abstract void spawnOriginalMobs(WorldGenRegion region);

    public abstract int getMinY();

    public abstract int getGenDepth();

    public abstract int getSeaLevel();

    public abstract int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState state);

    public abstract NoiseColumn getBaseColumn(int x, int z, LevelHeightAccessor level, RandomState state);

    public abstract void addDebugScreenInfo(List<String> info, RandomState random, BlockPos pos);
}
