// Stand-in for the host (Minecraft): where a generator's biomes come from, decoded from its JSON object
// (its type and, for a fixed source, the biome).
package net.minecraft.world.level.biome;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

public class BiomeSource {
    public static final Codec<BiomeSource> CODEC = json -> {
        JsonObject object = json.getAsJsonObject();
        return new BiomeSource(object.get("type").getAsString(), object.has("biome") ? object.get("biome").getAsString() : null);
    };

    private final String type;
    private final String biome;

    public BiomeSource(String type, String biome) {
        this.type = type;
        this.biome = biome;
    }
}
