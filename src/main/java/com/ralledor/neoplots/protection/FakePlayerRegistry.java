/*
 * Decides whether a FakePlayer, the player object that mod machines act through, may act in plots,
 * either by its exact UUID or by its name containing a whitelisted mod id. The constructor seeds
 * five lowercase mod ids. The whitelist methods add and remove entries at runtime, and the getters
 * return copies of both sets.
 */
package com.ralledor.neoplots.protection;

import com.ralledor.neoplots.NeoPlots;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.common.util.FakePlayer;

/**
 * Registry for whitelisted FakePlayers (mod machines).
 * Allows machines from Create, Mekanism, etc. to work in plots.
 */
public class FakePlayerRegistry {
    
    private final Set<UUID> whitelistedUUIDs = new HashSet<>();
    
    /**
     * Entries are compared as substrings of the lowercased FakePlayer name, so they must be
     * lowercase; whitelistMod and unwhitelistMod lowercase their argument.
     */
    private final Set<String> whitelistedMods = new HashSet<>();
    
    public FakePlayerRegistry() {
        registerDefaultMods();
    }
    
    private void registerDefaultMods() {
        whitelistedMods.add("create");
        whitelistedMods.add("mekanism");
        whitelistedMods.add("industrialforegoing");
        whitelistedMods.add("botania");
        whitelistedMods.add("thermal");
        
        NeoPlots.LOGGER.info("FakePlayer whitelist initialized with {} mods", whitelistedMods.size());
    }
    
    public boolean isWhitelisted(Entity entity) {
        // Any entity that is not a FakePlayer, real players included, returns false.
        if (entity instanceof FakePlayer fakePlayer) {
            if (whitelistedUUIDs.contains(fakePlayer.getUUID())) {
                return true;
            }
            
            // Example: the name "[Mekanism]" lowercases to "[mekanism]", which contains "mekanism"
            // and passes. Matching is by substring, so any name that contains a listed id matches.
            String entityName = fakePlayer.getName().getString().toLowerCase();
            for (String modId : whitelistedMods) {
                if (entityName.contains(modId)) {
                    NeoPlots.LOGGER.debug("Whitelisted FakePlayer: {} (mod: {})", entityName, modId);
                    return true;
                }
            }
            
            NeoPlots.LOGGER.debug("Blocked FakePlayer: {}", entityName);
            return false;
        }
        
        return false;
    }
    
    public void whitelistUUID(UUID uuid) {
        whitelistedUUIDs.add(uuid);
        NeoPlots.LOGGER.info("Whitelisted FakePlayer UUID: {}", uuid);
    }
    
    public void unwhitelistUUID(UUID uuid) {
        whitelistedUUIDs.remove(uuid);
        NeoPlots.LOGGER.info("Removed FakePlayer UUID from whitelist: {}", uuid);
    }
    
    public void whitelistMod(String modId) {
        whitelistedMods.add(modId.toLowerCase());
        NeoPlots.LOGGER.info("Whitelisted mod: {}", modId);
    }
    
    public void unwhitelistMod(String modId) {
        whitelistedMods.remove(modId.toLowerCase());
        NeoPlots.LOGGER.info("Removed mod from whitelist: {}", modId);
    }
    
    public Set<UUID> getWhitelistedUUIDs() {
        return new HashSet<>(whitelistedUUIDs);
    }
    
    public Set<String> getWhitelistedMods() {
        return new HashSet<>(whitelistedMods);
    }
    
    /**
     * Also drops the default mod ids, so afterwards only entries added again will match.
     */
    public void clearAll() {
        whitelistedUUIDs.clear();
        whitelistedMods.clear();
        NeoPlots.LOGGER.warn("FakePlayer whitelist cleared!");
    }
}
