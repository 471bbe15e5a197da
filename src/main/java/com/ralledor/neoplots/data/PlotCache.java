/*
 * Keeps claimed plots in a concurrent in-memory map keyed by plot id, filled from PlotDatabase by
 * loadAll, and records which ids changed since the last save. Claims and updates only mark an id
 * dirty. A single-thread scheduler started in the constructor hands dirty plots to the database
 * every five minutes, and flush does the same at once before stopping that scheduler. Unclaiming
 * instead removes the plot from the map and the database together. Position lookups go through one
 * PlotMath instance that callers can also get.
 */
package com.ralledor.neoplots.data;

import com.ralledor.neoplots.NeoPlots;
import com.ralledor.neoplots.data.model.Plot;
import com.ralledor.neoplots.world.PlotMath;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.core.BlockPos;

/**
 * Caché de plots en memoria con auto-guardado cada 5 minutos
 */
public class PlotCache {
    private final PlotDatabase database;
    /**
     * An id's presence here is what isClaimed treats as claimed; the values are the Plot objects
     * handed to callers.
     */
    private final ConcurrentHashMap<PlotMath.PlotId, Plot> cache;
    /**
     * Wrapped with Collections.synchronizedSet, so iterating it needs a lock on the set itself,
     * which autoFlush and flush take.
     */
    private final Set<PlotMath.PlotId> dirtyPlots; // Plots modificados
    private final ScheduledExecutorService scheduler;
    private PlotMath plotMath;

    public PlotCache(PlotDatabase database) {
        this.database = database;
        this.cache = new ConcurrentHashMap<>();
        this.dirtyPlots = Collections.synchronizedSet(new HashSet<>());
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
        // Used by getPlot(BlockPos) and exposed by getPlotMath, so ids computed elsewhere through
        // it match this map's keys.
        this.plotMath = new PlotMath(32, 7);

        // Auto-flush cada 5 minutos
        scheduler.scheduleAtFixedRate(this::autoFlush, 5, 5, TimeUnit.MINUTES);
    }

    /**
     * Cargar todos los plots al inicio
     */
    public void loadAll() {
        NeoPlots.LOGGER.info("Loading plots into cache...");
        // Entries are put over the existing map without clearing it, so a second call keeps plots
        // the database no longer lists.
        List<Plot> plots = database.loadAllPlots();

        for (Plot plot : plots) {
            cache.put(plot.getId(), plot);
        }

        NeoPlots.LOGGER.info("Cache loaded: {} plots", cache.size());
    }

    /**
     * Obtener plot del cache
     */
    public Plot getPlot(PlotMath.PlotId id) {
        return cache.get(id);
    }

    /**
     * Obtener plot por posición
     */
    public Plot getPlot(BlockPos pos) {
        // Converts the position to its plot id first, so positions that map to the same id return
        // the same Plot, or null when unclaimed.
        PlotMath.PlotId id = plotMath.getPlotId(pos);
        return getPlot(id);
    }

    /**
     * Verificar si un plot está reclamado
     */
    public boolean isClaimed(PlotMath.PlotId id) {
        return cache.containsKey(id);
    }

    /**
     * Reclamar un plot
     */
    public Plot claimPlot(PlotMath.PlotId id, UUID owner, String ownerName) {
        // A duplicate claim throws IllegalStateException instead of replacing the current owner.
        if (isClaimed(id)) {
            throw new IllegalStateException("Plot " + id + " is already claimed");
        }

        Plot plot = new Plot(id, owner);
        plot.setOwnerName(ownerName);
        plot.setCreationDate(System.currentTimeMillis());

        cache.put(id, plot);
        // The plot is only marked dirty; the database receives it at the next autoFlush or flush.
        markDirty(id);

        NeoPlots.LOGGER.info("Plot {} claimed by {}", id, ownerName);
        return plot;
    }

    /**
     * Desreclamar un plot
     */
    public void unclaimPlot(PlotMath.PlotId id) {
        // remove returns null for an id that was never claimed, so unclaiming it, or unclaiming
        // twice, does nothing.
        Plot removed = cache.remove(id);
        if (removed != null) {
            // The plot is deleted from the database right away and dropped from the dirty set, so
            // it no longer counts in getStats.
            database.deletePlot(id);
            dirtyPlots.remove(id);
            NeoPlots.LOGGER.info("Plot {} unclaimed", id);
        }
    }

    /**
     * Actualizar plot (se marcará como dirty)
     */
    public void updatePlot(Plot plot) {
        // Replaces any plot with the same id, so it also inserts a plot that never went through
        // claimPlot.
        cache.put(plot.getId(), plot);
        markDirty(plot.getId());
    }

    /**
     * Obtener plots de un jugador
     */
    public List<Plot> getPlotsByOwner(UUID owner) {
        List<Plot> owned = new ArrayList<>();
        // Scans every cached plot; a null owner argument throws on equals, while plots without an
        // owner simply do not match.
        for (Plot plot : cache.values()) {
            if (owner.equals(plot.getOwner())) {
                owned.add(plot);
            }
        }
        return owned;
    }

    /**
     * Obtener plots donde un jugador tiene acceso
     */
    public List<Plot> getPlotsWithAccess(UUID player) {
        List<Plot> accessible = new ArrayList<>();
        for (Plot plot : cache.values()) {
            if (plot.hasAccess(player)) {
                accessible.add(plot);
            }
        }
        return accessible;
    }

    /**
     * Marcar plot como modificado
     */
    private void markDirty(PlotMath.PlotId id) {
        dirtyPlots.add(id);
    }

    /**
     * Guardar plots modificados (ejecutado cada 5 minutos)
     */
    private void autoFlush() {
        // Returns early without taking the lock when nothing has changed.
        if (dirtyPlots.isEmpty()) {
            return;
        }

        // Locks the set's own monitor, which its add also uses, so markDirty waits until saving
        // and clearing finish and no id added mid-loop is cleared unsaved.
        synchronized (dirtyPlots) {
            NeoPlots.LOGGER.debug("Auto-flushing {} dirty plots to database", dirtyPlots.size());

            for (PlotMath.PlotId id : dirtyPlots) {
                Plot plot = cache.get(id);
                if (plot != null) {
                    // The database only stores the plot in its memory and sets its dirty flag; its
                    // file is written by its own autosave or by close.
                    database.savePlot(plot);
                }
            }

            dirtyPlots.clear();
        }
    }

    /**
     * Guardar todo inmediatamente (usado en shutdown)
     */
    public void flush() {
        NeoPlots.LOGGER.info("Flushing cache to database...");

        synchronized (dirtyPlots) {
            for (PlotMath.PlotId id : dirtyPlots) {
                Plot plot = cache.get(id);
                if (plot != null) {
                    database.savePlot(plot);
                }
            }
            dirtyPlots.clear();
        }

        // Detener el scheduler
        scheduler.shutdown();
        try {
            scheduler.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            NeoPlots.LOGGER.warn("Cache flush interrupted", e);
        }

        NeoPlots.LOGGER.info("Cache flushed successfully");
    }

    /**
     * Obtener la instancia de PlotMath de la caché
     */
    public PlotMath getPlotMath() {
        return plotMath;
    }

    /**
     * Estadísticas del cache
     */
    public CacheStats getStats() {
        // Counts the plots in memory and the ids changed since the last save.
        return new CacheStats(cache.size(), dirtyPlots.size());
    }

    public record CacheStats(int totalPlots, int dirtyPlots) {
        @Override
        public String toString() {
            return String.format("Cache: %d plots (%d dirty)", totalPlots, dirtyPlots);
        }
    }
}
