/*
 * Checks what plots.json keeps across restarts. A first run claims a plot and sets trust and a
 * flag; the test then reads the saved object, edits it by hand to deny Carol and writes it back. A
 * second run must load that edit and, when it saves, keep created, denied and trusted unchanged
 * while adding the new flag.
 */
package com.ralledor.neoplots;

import static com.ralledor.neoplots.StandInServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Plots saved to plots.json at server stop and read back at the next start.
 */
class PersistenceTest {
    @TempDir
    Path game;

    @Test
    void plotsComeBackWithTheirOwnerTrustedDeniedFlagsAndDate() throws Exception {
        // Bob runs a line before Alice adds him, which the add in CommandsTest needs in order to
        // find him.
        run(game, "Alice tp 5 66 5", "Alice /plot claim", "Bob /plot info", "Alice /plot add Bob", "Alice /plot flags use true");
        Path file = game.resolve("world/neoplots/plots.json");
        JsonObject saved = plot(file);
        assertEquals(List.of(uuid("Alice"), "Alice", uuid("Bob"), "use=true"), List.of(saved.get("owner").getAsString(),
                saved.get("ownerName").getAsString(), saved.getAsJsonArray("trusted").get(0).getAsString(), saved.get("flags").getAsString()));

        saved.getAsJsonArray("denied").add(uuid("Carol"));
        // Gson's toString prints the object as compact JSON, and the brackets turn it into a
        // one-plot array.
        Files.writeString(file, "[" + saved + "]");
        assertEquals(List.of(
                "Bob break 5 64 5 -> done",
                "Bob: --- Plot info ---",
                "Bob: Id: 0;0",
                "Bob: Owner: Alice",
                "Alice: Flag build set to false."
        ), run(game, "Bob break 5 64 5", "Bob /plot info", "Alice /plot flags build false"));
        JsonObject resaved = plot(file);
        assertEquals(saved.get("created"), resaved.get("created"));
        assertEquals(saved.getAsJsonArray("denied"), resaved.getAsJsonArray("denied"));
        assertEquals(saved.getAsJsonArray("trusted"), resaved.getAsJsonArray("trusted"));
        // Flags come out sorted by name, build before use, because PlotFlags keeps them in a
        // TreeMap and joins them with ';'.
        assertEquals("build=false;use=true", resaved.get("flags").getAsString());
    }

    private static JsonObject plot(Path file) throws Exception {
        JsonArray plots = JsonParser.parseString(Files.readString(file)).getAsJsonArray();
        assertEquals(1, plots.size());
        return plots.get(0).getAsJsonObject();
    }

    /** The UUID the server gives a player who joins under this name. */
    private static String uuid(String name) {
        // nameUUIDFromBytes gives a version 3 UUID, so one name always maps to the same id.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
    }
}
