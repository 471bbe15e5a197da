/*
 * Cancels block breaks, block placements and right-clicks that the plot rules forbid, and trims
 * explosions so they only affect blocks in the plot where they started. Each check maps a block
 * position to a plot id through the shared cache's PlotMath, looks up the claimed plot, and asks
 * it whether the player has access. The handler creates its own FakePlayerRegistry, so whitelist
 * changes take effect only through that instance.
 */
package com.ralledor.neoplots.protection;

import com.ralledor.neoplots.NeoPlots;
import com.ralledor.neoplots.data.PlotCache;
import com.ralledor.neoplots.data.model.Plot;
import com.ralledor.neoplots.world.PlotMath;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;

/**
 * Event handler for plot protection.
 * Intercepts block breaks, places, interactions, explosions, FakePlayers.
 */
public class PlotEventHandler {
    
    private final FakePlayerRegistry fakePlayerRegistry;
    
    public PlotEventHandler() {
        this.fakePlayerRegistry = new FakePlayerRegistry();
    }
    
    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        BlockPos pos = event.getPos();
        
        // Breaking is refused on unclaimed ground for everyone except operators, and the refusal
        // is shown on the action bar.
        if (!canModify(player, pos)) {
            event.setCanceled(true);
            player.displayClientMessage(
                Component.literal("§cYou cannot break blocks here!"),
                true
            );
        }
    }
    
    @SubscribeEvent
    public void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        // A fake player is a Player too: a whitelisted one (a mod's machine) passes by the whitelist below.
        if (event.getEntity() instanceof Player player && !fakePlayerRegistry.isWhitelisted(player)) {
            BlockPos pos = event.getPos();
            
            if (!canModify(player, pos)) {
                event.setCanceled(true);
                player.displayClientMessage(
                    Component.literal("§cYou cannot place blocks here!"),
                    true
                );
            }
            
            return;
        }
        
        // Only a non-Player entity or a whitelisted fake player gets here. isWhitelisted returns
        // true only for FakePlayer instances, so every other placing entity falls through to the
        // cancel below.
        if (fakePlayerRegistry.isWhitelisted(event.getEntity())) {
            return;
        }
        
        event.setCanceled(true);
    }
    
    
    @SubscribeEvent
    public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        BlockPos pos = event.getPos();
        // isInteractiveBlock returns true for every position, so every right-click on a block goes
        // through canInteract.
        if (!isInteractiveBlock(pos)) {
            return;
        }
        
        if (!canInteract(player, pos)) {
            event.setCanceled(true);
            player.displayClientMessage(
                Component.literal("§cYou cannot interact here!"),
                true
            );
        }
    }
    
    @SubscribeEvent
    public void onExplosion(ExplosionEvent.Detonate event) {
        // Remove blocks outside the origin plot from the affected blocks list
        BlockPos origin = BlockPos.containing(event.getExplosion().center());
        PlotCache cache = NeoPlots.getCache();
        PlotMath.PlotId originPlot = cache.getPlotMath().getPlotId(origin);
        
        // Example: an explosion centred in plot (0,0) keeps blocks whose position also maps to
        // (0,0) and drops any that map to (1,0). This applies whether or not either plot is
        // claimed.
        event.getAffectedBlocks().removeIf(pos -> {
            PlotMath.PlotId targetPlot = cache.getPlotMath().getPlotId(pos);
            return !targetPlot.equals(originPlot);
        });
    }
    
    private boolean canModify(Player player, BlockPos pos) {
        // Permission level 4 bypasses every plot check.
        if (player.hasPermissions(4)) {
            return true;
        }
        
        PlotCache cache = NeoPlots.getCache();
        PlotMath.PlotId plotId = cache.getPlotMath().getPlotId(pos);
        Plot plot = cache.getPlot(plotId);
        
        if (plot == null) {
            // Unclaimed positions cannot be modified, whereas interaction there is allowed.
            return false;
        }
        
        return plot.hasAccess(player.getUUID());
    }
    
    private boolean canInteract(Player player, BlockPos pos) {
        PlotCache cache = NeoPlots.getCache();
        PlotMath.PlotId plotId = cache.getPlotMath().getPlotId(pos);
        Plot plot = cache.getPlot(plotId);
        
        if (plot == null) {
            return true;
        }
        
        // When the plot's "use" flag is set, anyone may interact, including denied players;
        // otherwise only the owner or trusted players may.
        if (plot.getFlags().getFlag("use")) {
            return true;
        }
        
        return plot.hasAccess(player.getUUID());
    }
    
    private boolean isInteractiveBlock(BlockPos pos) {
        return true;
    }
}
