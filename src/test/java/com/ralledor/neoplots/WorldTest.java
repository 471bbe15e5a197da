/*
 * First starts the server with no input lines and checks that it prints nothing and writes an
 * empty plot list plus both config files with their defaults. Then it probes single blocks of the
 * world generated with a configured road block. With plots 32 wide and roads 7 wide, cell 0 has
 * its plot on X 0 to 31 and its road on 32 to 38, and the road of cell -1 ends at -1.
 */
package com.ralledor.neoplots;

import static com.ralledor.neoplots.StandInServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Loading the mod, and the plot world its data pack and GridChunkGenerator make.
 */
class WorldTest {
    @TempDir
    Path game;

    @Test
    void loadingWritesTheConfigsAndAnEmptyPlotList() throws Exception {
        assertEquals(List.of(), run(game));
        assertEquals("[]", Files.readString(game.resolve("world/neoplots/plots.json")));
        assertTrue(Files.readString(game.resolve("config/neoplots-plots.toml")).contains("roadBlock = \"minecraft:oak_planks\""));
        assertTrue(Files.readString(game.resolve("config/neoplots-protection.toml")).contains("adminBypassLevel = 4"));
    }

    @Test
    void plotsAndRoadsLieWherePlotMathPutsThem() throws Exception {
        // The config is written before the first start so that generation uses dirt for roads.
        Files.createDirectories(game.resolve("config"));
        Files.writeString(game.resolve("config/neoplots-plots.toml"), "[blocks]\nroadBlock = \"minecraft:dirt\"\n");
        // X 31 is the plot's last block and 32 the road's first. The road is dirt all the way down
        // to Y 1, and -1, the last road block of cell -1, carries a wall too.
        assertEquals(List.of(
                "block 0 0 0 -> minecraft:bedrock",
                "block 0 65 0 -> minecraft:stone",
                "block 31 65 10 -> minecraft:stone",
                "block 10 66 10 -> minecraft:air",
                "block 32 65 10 -> minecraft:dirt",
                "block 38 1 10 -> minecraft:dirt",
                // walls on the road's first and last blocks, none in its middle
                "block 32 66 10 -> minecraft:stone_bricks",
                "block 38 66 10 -> minecraft:stone_bricks",
                "block 35 66 10 -> minecraft:air",
                "block 10 66 32 -> minecraft:stone_bricks",
                "block -1 66 10 -> minecraft:stone_bricks",
                // where roads cross, only the corners
                "block 32 66 32 -> minecraft:stone_bricks",
                "block 32 66 35 -> minecraft:air",
                "block 35 66 35 -> minecraft:air"
        ), run(game, "block 0 0 0", "block 0 65 0", "block 31 65 10", "block 10 66 10", "block 32 65 10",
                "block 38 1 10", "block 32 66 10", "block 38 66 10", "block 35 66 10", "block 10 66 32",
                "block -1 66 10", "block 32 66 32", "block 32 66 35", "block 35 66 35"));
    }
}
