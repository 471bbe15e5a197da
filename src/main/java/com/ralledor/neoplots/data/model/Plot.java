/*
 * Holds one claimed plot's state: its fixed id, owner UUID and name, trusted and denied player
 * sets, flags, and creation and last-activity times in epoch milliseconds. hasAccess checks the
 * owner first, then the denied set, then the trusted set. The synchronized permission and owner
 * mutators each refresh lastActivity. The plain setters for trusted, denied, owner name and
 * creation date replace values without touching it. The trusted and denied sets are never handed
 * out directly; their getters return copies.
 */
package com.ralledor.neoplots.data.model;

import com.ralledor.neoplots.world.PlotMath;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Represents a claimed plot with permissions and settings.
 */
public class Plot {
    
    private final PlotMath.PlotId id;
    private UUID owner;
    /**
     * Stays null until setOwner or setOwnerName runs, because the constructor takes only the UUID;
     * toString prints this value.
     */
    private String ownerName;
    
    private final Set<UUID> trusted;
    
    private final Set<UUID> denied;
    
    private final PlotFlags flags;
    
    private long creationDate;
    private long lastActivity;
    
    public Plot(PlotMath.PlotId id, UUID owner) {
        this.id = id;
        this.owner = owner;
        this.trusted = new HashSet<>();
        this.denied = new HashSet<>();
        this.flags = new PlotFlags();
        // Both timestamps start at construction time; setCreationDate can later overwrite the
        // first, while lastActivity only moves through updateActivity.
        this.creationDate = System.currentTimeMillis();
        this.lastActivity = System.currentTimeMillis();
    }
    
    public boolean hasAccess(UUID playerUuid) {
        if (playerUuid == null) return false;
        
        if (playerUuid.equals(owner)) return true;
        
        // The denied set is checked before the trusted set, so a UUID present in both sets is
        // refused, while the owner passes even if listed as denied.
        if (denied.contains(playerUuid)) return false;
        
        return trusted.contains(playerUuid);
    }
    
    public synchronized void addTrusted(UUID playerUuid) {
        trusted.add(playerUuid);
        // Adding to one list removes the UUID from the other, so these mutators keep the two sets
        // disjoint.
        denied.remove(playerUuid);
        updateActivity();
    }
    
    public synchronized void removeTrusted(UUID playerUuid) {
        trusted.remove(playerUuid);
        updateActivity();
    }
    
    public synchronized void addDenied(UUID playerUuid) {
        denied.add(playerUuid);
        trusted.remove(playerUuid);
        updateActivity();
    }
    
    public synchronized void removeDenied(UUID playerUuid) {
        denied.remove(playerUuid);
        updateActivity();
    }
    
    public synchronized void setOwner(UUID newOwner, String newOwnerName) {
        this.owner = newOwner;
        this.ownerName = newOwnerName;
        updateActivity();
    }
    
    
    public synchronized void clearPermissions() {
        trusted.clear();
        denied.clear();
        updateActivity();
    }
    
    private void updateActivity() {
        this.lastActivity = System.currentTimeMillis();
    }
    
    
    public PlotMath.PlotId getId() {
        return id;
    }
    
    public UUID getOwner() {
        return owner;
    }
    
    public String getOwnerName() {
        return ownerName;
    }
    
    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }
    
    public synchronized Set<UUID> getTrusted() {
        // Returns a copy, so callers can change the result without altering the plot.
        return new HashSet<>(trusted);
    }
    
    public synchronized void setTrusted(Set<UUID> trusted) {
        // Replaces the whole set without removing entries from denied and without updating
        // lastActivity.
        this.trusted.clear();
        this.trusted.addAll(trusted);
    }
    
    public synchronized Set<UUID> getDenied() {
        return new HashSet<>(denied);
    }
    
    public synchronized void setDenied(Set<UUID> denied) {
        this.denied.clear();
        this.denied.addAll(denied);
    }
    
    public PlotFlags getFlags() {
        return flags;
    }
    
    public long getCreationDate() {
        return creationDate;
    }
    
    public void setCreationDate(long creationDate) {
        this.creationDate = creationDate;
    }
    
    public long getLastActivity() {
        return lastActivity;
    }
    
    @Override
    public String toString() {
        return String.format("Plot{id=%s, owner=%s, trusted=%d, denied=%d}", 
            id, ownerName, trusted.size(), denied.size());
    }
}
