package com.valsavex.zehu;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.main.Main;

/**
 * Starts the stand-in game with the mod, as its main does, and sends it the start's commands.
 * Each test class runs in a JVM of its own, so start() runs once per class, on a new config file.
 */
public final class TestGame {
    /**
     * The same path ModConfig reads and writes, under Fabric's config folder.
     */
    public static final Path CONFIG_FILE = FabricLoader.getInstance().getConfigDir().resolve("zehu.json");

    private TestGame() {
    }

    public static void start() {
        try {
            // Deleted before the start, so the start itself has to write a fresh default file.
            Files.deleteIfExists(CONFIG_FILE);
            Main.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the commands in order and returns all they printed. */
    public static String run(String... commands) {
        StringBuilder out = new StringBuilder();
        // Commands that print nothing add an empty string.
        for (String command : commands) out.append(Main.run(command));
        return out.toString();
    }

    public static String configFile() {
        try {
            return Files.readString(CONFIG_FILE);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The text drawn right after the given one in a frame, e.g. the value after its label. */
    public static String after(String frame, String label) {
        // Matches two text lines in a row, the first with exactly this label (\R is any line
        // break), and captures the second one's quoted text.
        Matcher m = Pattern.compile("text \\S+ \\S+ \"" + Pattern.quote(label) + "\"\\Rtext \\S+ \\S+ \"([^\"]*)\"")
                .matcher(frame);
        // Returns the frame inside a message instead of throwing, so a failed assertEquals shows
        // the whole frame.
        return m.find() ? m.group(1) : "no " + label + " in\n" + frame;
    }

    public static void assertDrawn(String line, String frame) {
        // The trailing newline makes the given text end where a drawn line ends.
        assertTrue(frame.contains(line + "\n"), () -> "no " + line + " in\n" + frame);
    }
}
