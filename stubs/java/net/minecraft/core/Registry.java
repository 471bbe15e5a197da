// Stand-in for the host (Minecraft): the game's registries, one entry for each registry and id.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Registry<T> {
    private static final Map<ResourceKey<?>, Object> ENTRIES = new ConcurrentHashMap<>();

    private Registry() {
    }

    public static <T> void register(ResourceKey<? extends Registry<T>> registry, ResourceLocation id, T value) {
        ENTRIES.put(ResourceKey.create(registry, id), value);
    }

    /**
     * An id with nothing registered throws here, while Minecraft's Registry.get returns null for
     * it.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(ResourceKey<? extends Registry<T>> registry, ResourceLocation id) {
        Object value = ENTRIES.get(ResourceKey.create(registry, id));
        if (value == null) throw new IllegalArgumentException("Nothing registered as " + id + " in " + registry.location());
        return (T) value;
    }
}
