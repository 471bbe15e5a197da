// Stand-in for the host (Minecraft): the blocks the mod names.
package net.minecraft.world.level.block;

/**
 * Only nine blocks, unregistered, each just an id; Minecraft's Blocks registers hundreds.
 */
public class Blocks {
    public static final Block AIR = new Block("minecraft:air");
    public static final Block STONE = new Block("minecraft:stone");
    public static final Block GRASS_BLOCK = new Block("minecraft:grass_block");
    public static final Block DIRT = new Block("minecraft:dirt");
    public static final Block OAK_PLANKS = new Block("minecraft:oak_planks");
    public static final Block BEDROCK = new Block("minecraft:bedrock");
    public static final Block SMOOTH_STONE = new Block("minecraft:smooth_stone");
    public static final Block STONE_BRICKS = new Block("minecraft:stone_bricks");
    public static final Block STONE_BRICK_SLAB = new Block("minecraft:stone_brick_slab");
}
