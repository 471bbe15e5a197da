/*
 * Stores every plot as one pretty-printed JSON list in world/neoplots/plots.json under the game
 * directory, with a string-keyed in-memory copy that all reads and changes use. initialize loads
 * the file, or writes an empty list if none exists, and starts a five-minute autosave. savePlot
 * and deletePlot only change memory and set a dirty flag, which the autosave clears before writing
 * a snapshot on another thread. Each save copies the plots into PlotData under a read lock and
 * writes outside it, and an IO failure sets the flag again so a later run retries. close stops the
 * autosave, waits for the last background save and writes once more if changes remain.
 */
package com.ralledor.neoplots.data;

import com.ralledor.neoplots.NeoPlots;
import com.ralledor.neoplots.data.model.Plot;
import com.ralledor.neoplots.world.PlotMath;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import net.neoforged.fml.loading.FMLPaths;

public class PlotDatabase {
    private static final String FILE_NAME = "plots.json";
    /**
     * Used as both the initial delay and the period, in minutes.
     */
    private static final int AUTOSAVE_INTERVAL_MIN = 5;

    private final Path storageFile;
    private final Gson gson;

    // Cache en Memoria: Key = PlotID (String), Value = Plot
    private final Map<String, Plot> plotCache = new ConcurrentHashMap<>();

    // Bloqueos para seguridad en hilos (Safe Threading)
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * A daemon thread, so a scheduled autosave does not keep the JVM running.
     */
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "NeoPlots-Autosave");
        t.setDaemon(true);
        return t;
    });

    // Flag para saber si hay cambios sin guardar
    private final AtomicBoolean isDirty = new AtomicBoolean(false);

    /**
     * The last background save, which close waits for.
     */
    private volatile CompletableFuture<Void> pendingSave = CompletableFuture.completedFuture(null);

    public PlotDatabase() {
        // RUTA: /world/neoplots/plots.json
        Path worldDir = FMLPaths.GAMEDIR.get().resolve("world").resolve("neoplots");
        this.storageFile = worldDir.resolve(FILE_NAME);
        this.gson = new GsonBuilder().setPrettyPrinting().create();

        try {
            // createDirectories also creates missing parents; a failure stops construction with a
            // RuntimeException.
            if (!Files.exists(worldDir)) Files.createDirectories(worldDir);
        } catch (IOException e) {
            throw new RuntimeException("Failed to create storage directory", e);
        }
    }

    /**
     * Inicializa la base de datos: carga los datos del disco a la memoria RAM
     * y arranca la tarea de autoguardado.
     */
    public void initialize() {
        // saveToFileNow takes the read lock on this same thread, which ReentrantReadWriteLock
        // allows while the write lock is held.
        lock.writeLock().lock();
        try {
            NeoPlots.LOGGER.info("Initializing JSON database...");
            if (Files.exists(storageFile)) {
                loadFromFile();
            } else {
                saveToFileNow(); // Crear archivo vacío si no existe
            }
            startAutosaveTask();
            NeoPlots.LOGGER.info("Loaded {} plots into memory.", plotCache.size());
        } catch (IOException e) {
            // IO failures stop startup with an unchecked exception; a Gson parse error is already
            // unchecked and passes through as thrown, and finally still releases the lock.
            throw new RuntimeException("Fatal error loading plot data", e);
        } finally {
            lock.writeLock().unlock();
        }
    }

    private void startAutosaveTask() {
        scheduler.scheduleAtFixedRate(() -> {
            // The flag is cleared before the save starts, so a change made during the write sets
            // it again and is saved on the next run; if it was already false, nothing is written.
            if (isDirty.compareAndSet(true, false)) {
                saveToFileAsync();
            }
        }, AUTOSAVE_INTERVAL_MIN, AUTOSAVE_INTERVAL_MIN, TimeUnit.MINUTES);
    }

    private void loadFromFile() throws IOException {
        try (Reader reader = Files.newBufferedReader(storageFile)) {
            // The anonymous TypeToken keeps the generic element type, so Gson builds PlotData
            // objects rather than maps.
            Type listType = new TypeToken<List<PlotData>>(){}.getType();
            // Gson returns null for an empty file, which leaves the map empty below.
            List<PlotData> dataList = gson.fromJson(reader, listType);

            // Cleared only after parsing succeeds, so a malformed file leaves the earlier contents
            // in place.
            plotCache.clear();
            if (dataList != null) {
                dataList.forEach(data -> {
                    Plot plot = data.toPlot();
                    // A later entry with the same id replaces an earlier one.
                    plotCache.put(plot.getId().toString(), plot);
                });
            }
        }
    }

    private void saveToFileAsync() {
        // Ejecutar en hilo aparte para no laggear el server
        pendingSave = CompletableFuture.runAsync(this::saveToFileNow).exceptionally(e -> {
            NeoPlots.LOGGER.error("CRITICAL: Failed to save plots to disk", e);
            isDirty.set(true);
            return null;
        });
    }

    private void saveToFileNow() {
        lock.readLock().lock();
        List<PlotData> snapshot;
        try {
            // Copia superficial para minimizar tiempo de bloqueo
            snapshot = plotCache.values().stream()
                    .map(PlotData::new)
                    .toList();
        } finally {
            lock.readLock().unlock();
        }

        // Escritura fuera del bloqueo
        try (Writer writer = Files.newBufferedWriter(storageFile)) {
            gson.toJson(snapshot, writer);
        } catch (IOException e) {
            NeoPlots.LOGGER.error("CRITICAL: Failed to save plots to disk", e);
            isDirty.set(true); // Intentar de nuevo luego
        }
    }

    // ==================== API PÚBLICA ====================

    public void savePlot(Plot plot) {
        // Replaces any stored plot with the same id string; nothing reaches disk until the next
        // autosave or close.
        plotCache.put(plot.getId().toString(), plot);
        isDirty.set(true); // Marcar para guardar
    }

    public void deletePlot(PlotMath.PlotId id) {
        // Removing an id that is not stored still sets the dirty flag and causes one more write.
        plotCache.remove(id.toString());
        isDirty.set(true);
    }

    public Plot loadPlot(PlotMath.PlotId id) {
        // Returns the Plot object held in memory, or null for an unknown id.
        return plotCache.get(id.toString()); // Lectura directa (Instantánea)
    }

    public List<Plot> loadAllPlots() {
        // A new list on each call, so callers may change it without affecting the map, though the
        // Plot objects inside are shared.
        return new ArrayList<>(plotCache.values());
    }

    public List<Plot> getPlotsByOwner(UUID ownerUuid) {
        // Stream.toList returns an unmodifiable list.
        return plotCache.values().stream()
                .filter(p -> ownerUuid.equals(p.getOwner()))
                .toList();
    }

    public void close() {
        // Stops future autosaves and waits for one already running, so the final save below neither
        // overlaps it nor is skipped while it still writes.
        scheduler.shutdown();
        try {
            scheduler.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            NeoPlots.LOGGER.warn("Autosave wait interrupted", e);
        }
        // The exceptionally handler returns null, so join waits for the last background save
        // without throwing here.
        pendingSave.join();
        // The flag is still set if a save failed or a change came after the last autosave, so this
        // final write runs on the calling thread.
        if (isDirty.get()) {
            NeoPlots.LOGGER.info("Saving unsaved data before shutdown...");
            saveToFileNow();
        }
    }

    // ==================== DATA TRANSFER OBJECT ====================
    // Clase interna para serializar limpiamente el Plot a JSON
    private static class PlotData {
        /**
         * toPlot rebuilds the id only from this string; x and z are written to the JSON but never
         * read back.
         */
        String id;
        int x, z;
        String owner;
        String ownerName;
        /**
         * PlotData has no no-argument constructor, so Gson creates it without running these
         * initializers, and an entry without trusted or denied leaves that set null.
         */
        Set<String> trusted = new HashSet<>();
        Set<String> denied = new HashSet<>();
        String flags; // Flags serializadas
        long created;

        // Constructor desde Plot
        public PlotData(Plot p) {
            this.id = p.getId().toString();
            this.x = p.getId().x;
            this.z = p.getId().z;
            // A null owner stays null, and Gson leaves null fields out of the JSON by default.
            this.owner = p.getOwner() != null ? p.getOwner().toString() : null;
            this.ownerName = p.getOwnerName();
            p.getTrusted().forEach(u -> trusted.add(u.toString()));
            p.getDenied().forEach(u -> denied.add(u.toString()));
            this.flags = p.getFlags().serialize();
            this.created = p.getCreationDate();
        }

        // Convertir a Plot
        public Plot toPlot() {
            PlotMath.PlotId pid = PlotMath.PlotId.parse(id);
            // UUID.fromString throws IllegalArgumentException on malformed text, which aborts the
            // whole load in loadFromFile.
            UUID ownerUuid = owner != null ? UUID.fromString(owner) : null;

            Plot p = new Plot(pid, ownerUuid);
            p.setOwnerName(ownerName);
            p.setCreationDate(created);

            // Deserializar flags
            p.getFlags().deserialize(flags);

            // Cargar listas
            if (trusted != null) trusted.forEach(s -> p.addTrusted(UUID.fromString(s)));
            // The null checks here and on the line above cover entries written without these
            // lists.
            if (denied != null) denied.forEach(s -> p.addDenied(UUID.fromString(s)));

            return p;
        }
    }
}
