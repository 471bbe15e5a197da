/*
 * Checks who may break, place and use blocks. Each action line prints done or cancelled, and a
 * cancelled action also sends the player a red message. Alice owns 0;0, Bob is untrusted, and 100,
 * 100 falls in the unclaimed plot 2;2.
 */
package com.ralledor.neoplots;

import static com.ralledor.neoplots.StandInServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * PlotEventHandler, through the block events and explosions of the stand-in server.
 */
class ProtectionTest {
    @TempDir
    Path game;

    @Test
    void breakingAndPlacingNeedAccessToTheClaimedPlot() throws Exception {
        // On unclaimed ground, breaking is refused even for a player who owns a plot elsewhere,
        // but use is allowed. Once Bob is an operator, he passes on both a claimed and an
        // unclaimed plot.
        assertEquals(List.of(
                "Alice: [teleported to neoplots:plotworld 5.0 66.0 5.0]",
                "Alice: You claimed this plot.",
                "Alice: 192 particles minecraft:happy_villager x 0..31 z 0..31",
                "Alice break 5 64 5 -> done",
                "Alice place 5 64 5 -> done",
                "Bob break 5 64 5 -> cancelled",
                "Bob: §cYou cannot break blocks here!",
                "Bob place 6 64 5 -> cancelled",
                "Bob: §cYou cannot place blocks here!",
                "Alice break 100 64 100 -> cancelled",
                "Alice: §cYou cannot break blocks here!",
                "Alice use 100 64 100 -> done",
                "Made Bob a server operator",
                "Bob break 5 64 5 -> done",
                "Bob place 100 64 100 -> done"
        ), run(game, "Alice tp 5 66 5", "Alice /plot claim", "Alice break 5 64 5", "Alice place 5 64 5", "Bob break 5 64 5",
                "Bob place 6 64 5", "Alice break 100 64 100", "Alice use 100 64 100",
                "Bob op", "Bob break 5 64 5", "Bob place 100 64 100"));
    }

    /**
     * Only blocks of cell 0 are destroyed: 38 turns to air, while 39 and 40 in plot 1;0 keep their
     * stone.
     */
    @Test
    void anExplosionOnlyTouchesBlocksOfItsOwnPlot() throws Exception {
        // From X 38, the last road block of cell 0, a radius of 2 reaches X 39 and 40 in cell 1.
        assertEquals(List.of(
                "explode 38 65 10 2 -> 19 blocks destroyed",
                "block 38 65 10 -> minecraft:air",
                "block 39 65 10 -> minecraft:stone",
                "block 40 65 10 -> minecraft:stone"
        ), run(game, "explode 38 65 10 2", "block 38 65 10", "block 39 65 10", "block 40 65 10"));
    }
}
