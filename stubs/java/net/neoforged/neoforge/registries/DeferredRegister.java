// Stand-in for the host: NeoForge's deferred register; its entries reach the host's registry when it
// is registered on the mod bus.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registry;
    private final String namespace;
    private final Map<String, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(ResourceKey<? extends Registry<T>> registry, String namespace) {
        this.registry = registry;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registry, String namespace) {
        return new DeferredRegister<>(registry, namespace);
    }

    public <I extends T> void register(String name, Supplier<? extends I> supplier) {
        entries.put(name, supplier);
    }

    /**
     * Ignores the bus and registers every entry at once; NeoForge's waits for the registry event
     * on that bus.
     */
    public void register(IEventBus bus) {
        entries.forEach((name, supplier) ->
                Registry.register(registry, ResourceLocation.fromNamespaceAndPath(namespace, name), supplier.get()));
    }
}
