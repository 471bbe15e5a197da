// Stand-in for the host (Minecraft): a chunk that keeps the block states set on it; unset blocks are air.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import java.util.HashMap;
import java.util.Map;

public class ChunkAccess {
    private final ChunkPos pos;
    private final Map<BlockPos, BlockState> states = new HashMap<>();

    public ChunkAccess(ChunkPos pos) {
        this.pos = pos;
    }

    public ChunkPos getPos() {
        return pos;
    }

    public BlockState setBlockState(BlockPos pos, BlockState state, boolean isMoving) {
        return states.put(local(pos), state);
    }

    public BlockState getBlockState(BlockPos pos) {
        return states.getOrDefault(local(pos), Blocks.AIR.defaultBlockState());
    }

    private static BlockPos local(BlockPos pos) {
        return new BlockPos(pos.getX() & 15, pos.getY(), pos.getZ() & 15);
    }
}
