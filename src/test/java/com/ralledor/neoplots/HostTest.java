/*
 * Loads the mod once inside the test JVM through Main, then calls NeoPlots and the event bus
 * directly instead of going through a server process. All tests share the one static game
 * directory and whatever state NeoPlots holds, so an economy provider set in one test is still in
 * place for the tests after it. Events are built and posted by hand and checked only for whether a
 * handler cancelled them.
 */
package com.ralledor.neoplots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralledor.neoplots.core.service.FreeEconomy;
import com.ralledor.neoplots.core.service.IEconomyProvider;
import com.ralledor.neoplots.data.PlotDatabase;
import com.ralledor.neoplots.world.PlotMath;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * What other mods and the host reach in this JVM, with the mod loaded once by the stand-in server.
 */
class HostTest {
    /**
     * Static, so JUnit creates one directory for the whole class, matching the single load.
     */
    @TempDir
    static Path game;
    static Main host;

    @BeforeAll
    static void load() throws Exception {
        host = new Main(game);
    }

    @Test
    void economyIsFreeUntilAnotherProviderReplacesIt() {
        assertInstanceOf(FreeEconomy.class, NeoPlots.getEconomy());
        IEconomyProvider other = new FreeEconomy() { };
        NeoPlots.setEconomyProvider(other);
        // A null provider is refused with an exception and leaves the previous provider in place.
        assertThrows(IllegalArgumentException.class, () -> NeoPlots.setEconomyProvider(null));
        assertSame(other, NeoPlots.getEconomy());
    }

    @Test
    void aPlacingEntityThatIsNoPlayerIsRefusedUnlessAWhitelistedMachine() {
        // Both events use the same position and only the placer differs: a plain entity is
        // cancelled, while the FakePlayer named [Create] is let through.
        BlockEvent.EntityPlaceEvent event = new BlockEvent.EntityPlaceEvent(new BlockPos(100, 64, 100), new Entity(null, "create"));
        assertTrue(NeoForge.EVENT_BUS.post(event).isCanceled());
        BlockEvent.EntityPlaceEvent machine = new BlockEvent.EntityPlaceEvent(new BlockPos(100, 64, 100), new FakePlayer(null, "[Create]"));
        assertFalse(NeoForge.EVENT_BUS.post(machine).isCanceled());
    }

    @Test
    void aServerStartedAfterAnotherStoppedOpensTheStoreAgain() {
        // Plot 7;7 is claimed after the first start. After a stop and a new start the database is
        // a new object, yet the claim is still there.
        PlotDatabase closed = NeoPlots.getDatabase();
        NeoPlots.getCache().claimPlot(new PlotMath.PlotId(7, 7), UUID.randomUUID(), "Alice");
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent());
        NeoForge.EVENT_BUS.post(new ServerStartingEvent());
        assertNotSame(closed, NeoPlots.getDatabase());
        assertTrue(NeoPlots.getCache().isClaimed(new PlotMath.PlotId(7, 7)));
    }

    @Test
    void commandsThatTravelNeedThePlotWorld() throws Exception {
        // This server holds only the overworld, so the plot world lookup finds nothing.
        MinecraftServer server = new MinecraftServer();
        ServerLevel overworld = new ServerLevel(ResourceKey.create(net.minecraft.core.registries.Registries.DIMENSION,
                ResourceLocation.fromNamespaceAndPath("minecraft", "overworld")), null);
        server.addLevel(overworld);
        ServerPlayer player = new ServerPlayer(overworld, "Alice");
        CommandSourceStack source = new CommandSourceStack(server, player);
        // The commands are dispatched without a leading slash. Both return 0, and each sends the
        // world error to the player.
        assertEquals(0, host.getCommands().execute("plot auto", source));
        assertEquals(0, host.getCommands().execute("plot spawn", source));
        assertEquals(List.of("The plot world is not loaded.", "The plot world is not loaded."), player.getReceived());
    }
}
