/*
 * Drives the /plot subcommands end to end. Each run() starts a server on the test's game
 * directory, types the given lines as the named player and returns every printed line, and the
 * tests compare those lines in full. Plot 0;0 covers X and Z 0 to 31 with its road up to 38, so
 * each cell is 39 blocks wide and plot n starts at 39 × n. Runs within one test share the
 * directory, so a later run loads the plots an earlier one saved.
 */
package com.ralledor.neoplots;

import static com.ralledor.neoplots.StandInServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The /plot subcommands, typed by players on the stand-in server.
 */
class CommandsTest {
    /**
     * JUnit gives each test its own empty directory, so claims never carry over from one test to
     * another.
     */
    @TempDir
    Path game;

    @Test
    void helpListsEverySubcommand() throws Exception {
        List<String> help = List.of(
                "Alice: --- NeoPlots commands ---",
                "Alice: /plot claim - claim the plot you stand in",
                "Alice: /plot auto - claim the nearest free plot and go there",
                "Alice: /plot home - go to your plot",
                "Alice: /plot spawn - go to the plot world's spawn",
                "Alice: /plot info - show who owns the plot you stand in",
                "Alice: /plot add <player> - trust a player on your plot",
                "Alice: /plot flags <flag> <true|false> - set a flag of your plot",
                "Alice: /plot delete - unclaim the plot you stand in");
        assertEquals(help, run(game, "Alice /plot"));
        assertEquals(help, run(game, "Alice /plot help"));
    }

    @Test
    void claimTakesThePlotUnderThePlayerOnce() throws Exception {
        // Alice's first claim comes before any teleport and is refused because she is outside the
        // plot world. Bob at 10, 10 is still inside plot 0;0, so he runs into Alice's claim.
        assertEquals(List.of(
                "Alice: Plots can only be claimed in the plot world.",
                "Alice: [teleported to neoplots:plotworld 5.0 66.0 5.0]",
                "Alice: You claimed this plot.",
                "Alice: 192 particles minecraft:happy_villager x 0..31 z 0..31",
                "Alice: You already own this plot.",
                "Bob: [teleported to neoplots:plotworld 10.0 66.0 10.0]",
                "Bob: This plot is owned by Alice."
        ), run(game, "Alice /plot claim", "Alice tp 5 66 5", "Alice /plot claim", "Alice /plot claim",
                "Bob tp 10 66 10", "Bob /plot claim"));
    }

    @Test
    void autoClaimsTheNearestFreePlotAndLandsOnIt() throws Exception {
        // Alice at 100, 100 is in plot 2;2, since 2 × 39 = 78 ≤ 100 ≤ 109, and she lands at its
        // centre, 78 + 16 + 0.5 = 94.5. Carol's plot -1;-1 runs from -39 to -8, which gives -39 +
        // 16 + 0.5 = -22.5.
        assertEquals(List.of(
                // in the plot world the search starts from the player's own plot, 2;2
                "Alice: [teleported to neoplots:plotworld 100.0 66.0 100.0]",
                "Alice: [teleported to neoplots:plotworld 94.5 66.0 94.5]",
                "Alice: You claimed plot 2;2.",
                "Alice: 192 particles minecraft:happy_villager x 78..109 z 78..109",
                // outside it, from plot 0;0, and past it when 0;0 is taken
                "Bob: [teleported to neoplots:plotworld 16.5 66.0 16.5]",
                "Bob: You claimed plot 0;0.",
                "Bob: 192 particles minecraft:happy_villager x 0..31 z 0..31",
                "Carol: [teleported to neoplots:plotworld -22.5 66.0 -22.5]",
                "Carol: You claimed plot -1;-1.",
                "Carol: 192 particles minecraft:happy_villager x -39..-8 z -39..-8"
        ), run(game, "Alice tp 100 66 100", "Alice /plot auto", "Bob /plot auto", "Carol /plot auto"));
    }

    @Test
    void homeGoesToTheFirstOwnedPlot() throws Exception {
        // Home fails while Alice owns nothing. After the claim it lands her on the centre of plot
        // 0;0 at 16.5, not at 5, 5 where she claimed it.
        assertEquals(List.of(
                "Alice: You have no plots.",
                "Alice: [teleported to neoplots:plotworld 5.0 66.0 5.0]",
                "Alice: You claimed this plot.",
                "Alice: 192 particles minecraft:happy_villager x 0..31 z 0..31",
                "Alice: [teleported to neoplots:plotworld 16.5 66.0 16.5]",
                "Alice: Welcome home."
        ), run(game, "Alice /plot home", "Alice tp 5 66 5", "Alice /plot claim", "Alice /plot home"));
    }

    @Test
    void spawnLandsAtTheCentreOfPlotZero() throws Exception {
        assertEquals(List.of(
                "Alice: [teleported to neoplots:plotworld 16.5 66.0 16.5]",
                "Alice: Welcome to the plot world."
        ), run(game, "Alice /plot spawn"));
    }

    @Test
    void infoShowsIdAndOwner() throws Exception {
        // Bob never teleports, yet once Alice claims 0;0 his info reports that plot, so he is
        // standing in it. Info does not require ownership.
        assertEquals(List.of(
                "Bob: You are not standing in a claimed plot.",
                "Alice: [teleported to neoplots:plotworld 5.0 66.0 5.0]",
                "Alice: You claimed this plot.",
                "Alice: 192 particles minecraft:happy_villager x 0..31 z 0..31",
                "Bob: --- Plot info ---",
                "Bob: Id: 0;0",
                "Bob: Owner: Alice"
        ), run(game, "Bob /plot info", "Alice tp 5 66 5", "Alice /plot claim", "Bob /plot info"));
    }

    @Test
    void addTrustsAnOnlinePlayerOnlyOnTheOwnersPlot() throws Exception {
        // The first add comes before Bob has run any line, and it finds no player. After Bob's own
        // add is refused, Alice's add succeeds, a second add is refused as a duplicate, and Bob
        // may then break blocks. Carol at 100, 100 stands in the unclaimed plot 2;2.
        assertEquals(List.of(
                "Alice: [teleported to neoplots:plotworld 5.0 66.0 5.0]",
                "Alice: You claimed this plot.",
                "Alice: 192 particles minecraft:happy_villager x 0..31 z 0..31",
                "Alice: No player was found",
                "Alice: You cannot trust yourself.",
                "Bob: You do not have permission to do that on this plot.",
                "Alice: Bob is now trusted on this plot.",
                "Alice: That player is already trusted on this plot.",
                "Bob break 5 64 5 -> done",
                "Carol: [teleported to neoplots:plotworld 100.0 66.0 100.0]",
                "Carol: You are not standing in a claimed plot."
        ), run(game, "Alice tp 5 66 5", "Alice /plot claim", "Alice /plot add Bob", "Alice /plot add Alice", "Bob /plot add Alice",
                "Alice /plot add Bob", "Alice /plot add Bob", "Bob break 5 64 5",
                "Carol tp 100 66 100", "Carol /plot add Bob"));
    }

    @Test
    void flagsAreSetByTheOwnerAndKept() throws Exception {
        // Without the flag, an untrusted player's use is cancelled. Only the owner may set the
        // flag, and after use=true Bob's use goes through.
        assertEquals(List.of(
                "Alice: [teleported to neoplots:plotworld 5.0 66.0 5.0]",
                "Alice: You claimed this plot.",
                "Alice: 192 particles minecraft:happy_villager x 0..31 z 0..31",
                "Bob: You do not have permission to do that on this plot.",
                "Bob use 5 64 5 -> cancelled",
                "Bob: §cYou cannot interact here!",
                "Alice: Flag use set to true.",
                "Bob use 5 64 5 -> done"
        ), run(game, "Alice tp 5 66 5", "Alice /plot claim", "Bob /plot flags use true", "Bob use 5 64 5",
                "Alice /plot flags use true", "Bob use 5 64 5"));
        // A fresh server on the same directory still has use=true from the saved plot, until Alice
        // sets it back to false.
        assertEquals(List.of(
                "Bob use 5 64 5 -> done",
                "Alice: Flag use set to false.",
                "Bob use 5 64 5 -> cancelled",
                "Bob: §cYou cannot interact here!"
        ), run(game, "Bob use 5 64 5", "Alice /plot flags use false", "Bob use 5 64 5"));
    }

    @Test
    void deleteFreesTheOwnersPlot() throws Exception {
        // This run only sets up Alice's plot; the next run loads its saved state.
        run(game, "Alice tp 5 66 5", "Alice /plot claim");
        // Bob is refused while he is not the owner. Once Alice deletes the plot, it is free for
        // Bob to claim and then delete himself.
        assertEquals(List.of(
                "Bob: You do not have permission to do that on this plot.",
                "Alice: Plot 0;0 deleted.",
                "Bob: You are not standing in a claimed plot.",
                "Bob: [teleported to neoplots:plotworld 5.0 66.0 5.0]",
                "Bob: You claimed this plot.",
                "Bob: 192 particles minecraft:happy_villager x 0..31 z 0..31",
                "Bob: Plot 0;0 deleted."
        ), run(game, "Bob /plot delete", "Alice /plot delete", "Bob /plot delete", "Bob tp 5 66 5", "Bob /plot claim",
                "Bob /plot delete"));
        // After the last delete, the save at server stop writes an empty JSON array.
        assertEquals("[]", Files.readString(game.resolve("world/neoplots/plots.json")));
    }
}
