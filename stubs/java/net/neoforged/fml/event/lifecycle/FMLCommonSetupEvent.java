// Stand-in for the host: NeoForge's common setup event; the host runs the enqueued work after it.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

import java.util.List;

public class FMLCommonSetupEvent extends Event {
    private final List<Runnable> work;

    public FMLCommonSetupEvent(List<Runnable> work) {
        this.work = work;
    }

    /**
     * Returns nothing here; NeoForge returns a CompletableFuture.
     */
    public void enqueueWork(Runnable task) {
        work.add(task);
    }
}
