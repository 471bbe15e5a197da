/*
 * Generates a flat world laid out as a repeating grid of square plots separated by roads. The
 * codec reads the biome source, plot size, road width and floor height. The constructor builds a
 * PlotMath from the size and width, and PlotMath throws on out-of-range values. fillFromNoise
 * places all terrain: bedrock at Y 0, floor or road blocks up to floorHeight, and an edging block
 * one above road edges. Block types come from PlotConfig when it is available, else from fixed
 * defaults; the other generation stages are empty, and height queries report floorHeight.
 */
package com.ralledor.neoplots.world;

import com.ralledor.neoplots.core.config.PlotConfig;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import org.jetbrains.annotations.NotNull;

public class GridChunkGenerator extends ChunkGenerator {

    /**
     * Serialized form of the generator. Decoding calls the constructor, so a plot_size outside 8
     * to 256 or a road_width outside 1 to 32 fails there through PlotMath; floor_height is taken
     * as given.
     */
    public static final MapCodec<GridChunkGenerator> CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                    BiomeSource.CODEC.fieldOf("biome_source").forGetter(gen -> gen.biomeSource),
                    Codec.INT.fieldOf("plot_size").forGetter(gen -> gen.plotSize),
                    Codec.INT.fieldOf("road_width").forGetter(gen -> gen.roadWidth),
                    Codec.INT.fieldOf("floor_height").forGetter(gen -> gen.floorHeight)
            ).apply(instance, GridChunkGenerator::new));

    private final int plotSize;
    private final int roadWidth;
    private final int floorHeight;

    private final BlockState bedrock;
    /**
     * Used here only for the plot line on the debug screen; fillFromNoise repeats the same road
     * test inline with its own modulo.
     */
    private final PlotMath plotMath;

    public GridChunkGenerator(BiomeSource biomeSource, int plotSize, int roadWidth, int floorHeight) {
        super(biomeSource);
        this.plotSize = plotSize;
        this.roadWidth = roadWidth;
        this.floorHeight = floorHeight;
        this.bedrock = Blocks.BEDROCK.defaultBlockState();
        this.plotMath = new PlotMath(plotSize, roadWidth);
    }

    @Override
    protected @NotNull MapCodec<? extends ChunkGenerator> codec() {
        return CODEC;
    }

    @Override
    public @NotNull CompletableFuture<ChunkAccess> fillFromNoise(@NotNull Blender blender,
                                                                  @NotNull RandomState randomState,
                                                                  @NotNull StructureManager structureManager,
                                                                  @NotNull ChunkAccess chunk) {
        // Looked up once per chunk rather than once per column, then reused for all 256 columns.
        BlockState plotFloor = resolveBlock(ConfigType.FLOOR);
        BlockState roadBlock = resolveBlock(ConfigType.ROAD);
        BlockState wallBlock = resolveBlock(ConfigType.WALL);

        int chunkStartX = chunk.getPos().getMinBlockX();
        int chunkStartZ = chunk.getPos().getMinBlockZ();

        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        // Width of one repeating cell on each axis: a plot followed by its road.
        int totalSize = plotSize + roadWidth;

        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                int worldX = chunkStartX + x;
                int worldZ = chunkStartZ + z;

                // floorMod keeps offsets in 0 to totalSize-1 for negative coordinates too; with
                // totalSize 35, worldX -1 gives offset 34, the last road block of the previous
                // cell.
                int offsetX = Math.floorMod(worldX, totalSize);
                int offsetZ = Math.floorMod(worldZ, totalSize);

                // As in PlotMath, offsets plotSize and up of each cell on an axis are road. With
                // plotSize 32 and a width of 3, offsets 32, 33 and 34 are road.
                boolean inRoadX = offsetX >= plotSize;
                boolean inRoadZ = offsetZ >= plotSize;
                boolean isRoad = inRoadX || inRoadZ;

                // Border means the first or last road block on that axis. With a road width of 1,
                // offset plotSize is both.
                boolean borderX = (offsetX == plotSize || offsetX == totalSize - 1);
                boolean borderZ = (offsetZ == plotSize || offsetZ == totalSize - 1);
                boolean isWall = false;

                // Road crossings only get walls on their corners; straight roads along their edges
                if (isRoad) {
                    // Here both offsets are road. With plotSize 32 and width 3, only offsets
                    // (32,32), (32,34), (34,32) and (34,34) get a wall.
                    if (inRoadX && inRoadZ) {
                        if (borderX && borderZ) isWall = true;
                    } else {
                        // On a straight road the other axis lies inside a plot, so its border flag
                        // is false and only the road axis decides. With width 3, offsets 32 and 34
                        // get walls and 33 stays bare.
                        if (borderX || borderZ) isWall = true;
                    }
                }

                // Y 0 is bedrock under plots and roads alike; x and z here are chunk-local 0 to
                // 15.
                chunk.setBlockState(pos.set(x, 0, z), bedrock, false);

                BlockState fill = isRoad ? roadBlock : plotFloor;
                // With floorHeight 0 or below the loop is skipped and only bedrock is placed.
                for (int y = 1; y <= floorHeight; y++) {
                    chunk.setBlockState(pos.set(x, y, z), fill, false);
                }

                // The wall sits one block above the floor surface; an air wall block skips
                // placement and leaves the road edge open.
                if (isWall && !wallBlock.isAir()) {
                    chunk.setBlockState(pos.set(x, floorHeight + 1, z), wallBlock, false);
                }
            }
        }

        // All work is done synchronously, so the returned future is already complete.
        return CompletableFuture.completedFuture(chunk);
    }

    private enum ConfigType {FLOOR, ROAD, WALL}

    /**
     * Returns the configured block when PlotConfig.get() is non-null. If it is null or any call
     * throws, the matching default from getDefault is used, so generation proceeds without a
     * loaded config.
     */
    private BlockState resolveBlock(ConfigType type) {
        try {
            if (PlotConfig.get() != null) {
                return switch (type) {
                    case FLOOR -> PlotConfig.get().getPlotFloorBlock();
                    case ROAD -> PlotConfig.get().getRoadBlock();
                    case WALL -> PlotConfig.get().getWallBlock();
                };
            }
        } catch (Exception ignored) {
        }

        return getDefault(type);
    }

    private BlockState getDefault(ConfigType type) {
        return switch (type) {
            case FLOOR -> Blocks.GRASS_BLOCK.defaultBlockState();
            case ROAD -> Blocks.SMOOTH_STONE.defaultBlockState();
            case WALL -> Blocks.STONE_BRICK_SLAB.defaultBlockState();
        };
    }

    /**
     * Empty, like the stages below down to spawnOriginalMobs, so no features, structures, carvers,
     * surface rules or mobs are added beyond what fillFromNoise places.
     */
    @Override
    public void applyBiomeDecoration(@NotNull WorldGenLevel level,
                                     @NotNull ChunkAccess chunk,
                                     @NotNull StructureManager structureManager) {
    }

    @Override
    public void createStructures(@NotNull RegistryAccess registryAccess,
                                 @NotNull ChunkGeneratorStructureState structureState,
                                 @NotNull StructureManager structureManager,
                                 @NotNull ChunkAccess chunk,
                                 @NotNull StructureTemplateManager templateManager) {
    }

    @Override
    public void createReferences(@NotNull WorldGenLevel level,
                                 @NotNull StructureManager structureManager,
                                 @NotNull ChunkAccess chunk) {
    }

    @Override
    public void applyCarvers(@NotNull WorldGenRegion region,
                             long seed,
                             @NotNull RandomState randomState,
                             @NotNull BiomeManager biomeManager,
                             @NotNull StructureManager structureManager,
                             @NotNull ChunkAccess chunk,
                             GenerationStep.@NotNull Carving step) {
    }

    @Override
    public void buildSurface(@NotNull WorldGenRegion region,
                             @NotNull StructureManager structureManager,
                             @NotNull RandomState randomState,
                             @NotNull ChunkAccess chunk) {
    }

    @Override
    public void spawnOriginalMobs(@NotNull WorldGenRegion region) {
    }

    /**
     * Together with getGenDepth of 384, the generator covers Y 0 up to 383.
     */
    @Override
    public int getMinY() {
        return 0;
    }

    @Override
    public int getGenDepth() {
        return 384;
    }

    @Override
    public int getSeaLevel() {
        return 63;
    }

    /**
     * Reports floorHeight for every column and heightmap type, without telling plots from roads or
     * counting the wall block above them.
     */
    @Override
    public int getBaseHeight(int x, int z, Heightmap.@NotNull Types type,
                             @NotNull LevelHeightAccessor level,
                             @NotNull RandomState state) {
        return this.floorHeight;
    }

    /**
     * The column lists one bedrock state, starting at the level's minimum build height, and no
     * floor, road or wall blocks.
     */
    @Override
    public @NotNull NoiseColumn getBaseColumn(int x, int z,
                                              @NotNull LevelHeightAccessor level,
                                              @NotNull RandomState state) {
        return new NoiseColumn(level.getMinBuildHeight(), new BlockState[]{this.bedrock});
    }

    @Override
    public void addDebugScreenInfo(@NotNull List<String> info,
                                   @NotNull RandomState random,
                                   @NotNull BlockPos pos) {
        // The plot line shows the id as x;z through PlotId.toString. A road block gets the id of
        // the plot on its lower side, since the lookup divides by the whole cell width.
        info.add("Gen: NeoPlots Grid");
        if (this.plotMath != null) {
            info.add("Plot: " + this.plotMath.getPlotId(pos));
        }
    }
}
