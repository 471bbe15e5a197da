package com.ralledor.neoplots;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs the stand-in server (stubs/) in its own process on a game directory, as the README does, feeds
 * it the given lines and returns what it printed, one entry a line. Its log goes to server.log there.
 */
public final class StandInServer {
    private StandInServer() {
    }

    public static List<String> run(Path gameDir, String... lines) throws IOException, InterruptedException {
        // Same java binary and classpath, so the child loads the same mod and stubs classes.
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.minecraft.server.Main", gameDir.toString())
                .redirectError(gameDir.resolve("server.log").toFile())
                .start();
        // All lines are sent, then stdin is closed, so the server reaches end of input and stops.
        process.getOutputStream().write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
        process.getOutputStream().close();
        // Read to the end before waiting; otherwise a full output pipe could block the child and
        // waitFor would time out.
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // On timeout the short circuit skips exitValue(), which throws while the process still
        // runs.
        if (!process.waitFor(60, TimeUnit.SECONDS) || process.exitValue() != 0) {
            throw new AssertionError("server failed:\n" + out + Files.readString(gameDir.resolve("server.log")));
        }
        return out.lines().toList();
    }
}
