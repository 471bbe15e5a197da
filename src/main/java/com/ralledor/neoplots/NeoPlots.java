/*
 * Boots the mod: the constructor registers two config specs, the dimension registry and the event
 * listeners, and common setup then builds the plot database, the cache over it and a free economy.
 * These three live in static fields reached through getters that throw IllegalStateException while
 * unset, so callers depend on setup having run. Server stop calls shutdown, which flushes and
 * closes the store and then clears the database and cache. The next server start rebuilds those
 * two when the database is null, while the economy stays set throughout.
 */
package com.ralledor.neoplots;

import com.ralledor.neoplots.commands.PlotCommand;
import com.ralledor.neoplots.core.config.PlotConfig;
import com.ralledor.neoplots.core.config.ProtectionConfig;
import com.ralledor.neoplots.core.registry.DimensionRegistry;
import com.ralledor.neoplots.core.service.FreeEconomy;
import com.ralledor.neoplots.core.service.IEconomyProvider;
import com.ralledor.neoplots.data.PlotCache;
import com.ralledor.neoplots.data.PlotDatabase;
import com.ralledor.neoplots.protection.PlotEventHandler;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(NeoPlots.MODID)
public class NeoPlots {
    public static final String MODID = "neoplots";
    public static final Logger LOGGER = LoggerFactory.getLogger("NeoPlots");

    private static PlotDatabase database;
    private static PlotCache cache;
    private static IEconomyProvider economy;

    public NeoPlots(IEventBus modEventBus, ModContainer modContainer) {
        LOGGER.info("Initializing NeoPlots...");
        // Both specs are COMMON configs, so each gets its own file name to keep the plot settings
        // and the protection settings in separate files.
        modContainer.registerConfig(ModConfig.Type.COMMON, PlotConfig.SPEC, "neoplots-plots.toml");
        modContainer.registerConfig(ModConfig.Type.COMMON, ProtectionConfig.SPEC, "neoplots-protection.toml");
        DimensionRegistry.register(modEventBus);
        modEventBus.addListener(this::commonSetup);
        // Registering an instance picks up its @SubscribeEvent methods, which here is only
        // onRegisterCommands; the stopping and starting handlers carry no annotation and are added
        // as listeners on the next two lines.
        NeoForge.EVENT_BUS.register(new PlotEventHandler());
        NeoForge.EVENT_BUS.register(this);
        NeoForge.EVENT_BUS.addListener(this::onServerStopping);
        NeoForge.EVENT_BUS.addListener(this::onServerStarting);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // enqueueWork defers the block to run on the main thread after the parallel setup stage,
        // so the static fields are written from one thread.
        event.enqueueWork(() -> {
            LOGGER.info("Executing common setup...");
            database = new PlotDatabase();
            // The cache takes the database in its constructor, so the database is initialized
            // before the cache is made and loaded.
            database.initialize();
            cache = new PlotCache(database);
            cache.loadAll();
            // Any provider passed to setEconomyProvider before this point is replaced here by
            // FreeEconomy.
            economy = new FreeEconomy();
            LOGGER.info("Core systems initialized.");
        });
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        PlotCommand.register(event.getDispatcher());
    }

    /**
     * Single-player starts a new server for each world opened in the same game, while common setup
     * runs once: the store closed at the last stop is opened again here.
     */
    public void onServerStarting(ServerStartingEvent event) {
        // A non-null database means common setup already opened the store for this run, so nothing
        // is rebuilt; the economy is not touched because shutdown leaves it set.
        if (database != null) return;
        database = new PlotDatabase();
        database.initialize();
        cache = new PlotCache(database);
        cache.loadAll();
    }

    public void onServerStopping(ServerStoppingEvent event) {
        LOGGER.info("Server stopping. Saving data...");
        shutdown();
    }

    public static PlotDatabase getDatabase() {
        if (database == null) throw new IllegalStateException("Database uninitialized.");
        return database;
    }
    public static PlotCache getCache() {
        if (cache == null) throw new IllegalStateException("Cache uninitialized.");
        return cache;
    }
    public static IEconomyProvider getEconomy() {
        if (economy == null) throw new IllegalStateException("Economy uninitialized.");
        return economy;
    }

    public static void setEconomyProvider(IEconomyProvider provider) {
        if (provider == null) throw new IllegalArgumentException("Provider cannot be null");
        economy = provider;
        LOGGER.info("Economy provider set: {}", provider.getClass().getSimpleName());
    }

    /**
     * Flushes the cache before closing the database so pending writes still have an open store.
     * Either may be null if setup never ran; both are null once closed, until a server starts again.
     */
    public static void shutdown() {
        if (cache != null) cache.flush();
        if (database != null) database.close();
        database = null;
        cache = null;
        LOGGER.info("NeoPlots shutdown complete.");
    }
}
