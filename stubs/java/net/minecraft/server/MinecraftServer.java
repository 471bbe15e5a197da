// Stand-in for the host (Minecraft): the server, holding its levels by key and its online players.
package net.minecraft.server;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Map<String, ServerPlayer> players = new LinkedHashMap<>();

    public ServerLevel getLevel(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public void addLevel(ServerLevel level) {
        levels.put(level.dimension(), level);
    }

    /**
     * The name must match exactly, while Minecraft's PlayerList.getPlayerByName ignores case.
     */
    public ServerPlayer getPlayerByName(String name) {
        return players.get(name);
    }

    public void addPlayer(ServerPlayer player) {
        players.put(player.getName().getString(), player);
    }

    public Collection<ServerPlayer> getPlayers() {
        return players.values();
    }
}
