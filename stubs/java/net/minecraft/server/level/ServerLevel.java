// Stand-in for the host (Minecraft): a server level. Its chunks are made by its generator when first
// touched; a level without a generator is empty (all air).
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;

import java.util.HashMap;
import java.util.Map;

public class ServerLevel extends Level {
    private final ChunkGenerator generator;
    private final Map<ChunkPos, ChunkAccess> chunks = new HashMap<>();

    public ServerLevel(ResourceKey<Level> dimension, ChunkGenerator generator) {
        super(dimension);
        this.generator = generator;
    }

    public BlockState getBlockState(BlockPos pos) {
        return getChunk(pos).getBlockState(pos);
    }

    public void setBlockAndUpdate(BlockPos pos, BlockState state) {
        // Only stores the state; Minecraft's also updates neighbours and notifies clients.
        getChunk(pos).setBlockState(pos, state, false);
    }

    private ChunkAccess getChunk(BlockPos pos) {
        return chunks.computeIfAbsent(new ChunkPos(pos.getX() >> 4, pos.getZ() >> 4), chunkPos -> {
            ChunkAccess chunk = new ChunkAccess(chunkPos);
            return generator == null ? chunk : generator.fillFromNoise(null, null, null, chunk).join();
        });
    }
}
