package com.ralledor.neoplots.data.model;

import java.util.Map;
import java.util.TreeMap;

/**
 * Named boolean settings of a plot. A flag that was never set reads false.
 */
public class PlotFlags {
    
    private final Map<String, Boolean> flags;
    
    public PlotFlags() {
        // A TreeMap keeps names sorted, so serialize() is stable: build and use give
        // "build=false;use=true".
        this.flags = new TreeMap<>();
    }
    
    public synchronized void setFlag(String flag, boolean value) {
        flags.put(flag, value);
    }
    
    public synchronized boolean getFlag(String flag) {
        return flags.getOrDefault(flag, false);
    }
    
    /**
     * All flags as one string, "name=value" pairs joined by ';'; flag names are single words.
     */
    public synchronized String serialize() {
        StringBuilder text = new StringBuilder();
        // A ';' goes only before the second and later pairs.
        flags.forEach((flag, value) -> text.append(text.length() > 0 ? ";" : "").append(flag).append('=').append(value));
        return text.toString();
    }
    
    /**
     * Replaces the flags with those of a serialize() string; null or empty means none.
     */
    public synchronized void deserialize(String text) {
        // Cleared first, so flags absent from the text read false afterwards.
        flags.clear();
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split(";")) {
            String[] parts = pair.split("=", 2);
            // parseBoolean gives true only for "true" in any case; any other value reads false.
            flags.put(parts[0], Boolean.parseBoolean(parts[1]));
        }
    }
}
