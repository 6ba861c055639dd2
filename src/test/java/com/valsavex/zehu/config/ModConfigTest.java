package com.valsavex.zehu.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The config file job: load, defaults for a missing, empty or unreadable file, and save.
 */
class ModConfigTest {
    private final Path file = FabricLoader.getInstance().getConfigDir().resolve("zehu.json");

    @BeforeEach
    void removeFile() throws IOException {
        // The config folder may not exist yet in this JVM, and the writes below need it.
        Files.createDirectories(file.getParent());
        // A folder left at the config path by the unreadable-file case is removed first.
        if (Files.isDirectory(file)) Files.delete(file);
        Files.deleteIfExists(file);
    }

    @Test
    void missingFileIsCreatedWithTheDefaults() throws IOException {
        ModConfig.load();
        assertTrue(Files.exists(file));
        String json = Files.readString(file);
        assertTrue(json.contains("\"style\": \"MODERN_GLASS\""), json);
        // The reference width matches the 854 px screen used by the other tests.
        assertTrue(json.contains("\"refWidth\": 854"), json);
        assertEquals(ModConfig.Style.MODERN_GLASS, ModConfig.get().style);
    }

    @Test
    void emptyOrUnreadableFileGivesTheDefaults() throws IOException {
        // An empty file gives the defaults, and load writes them back.
        Files.writeString(file, "");
        ModConfig.load();
        assertTrue(ModConfig.get().enabled);
        assertTrue(Files.readString(file).contains("\"fpsEnabled\": true"));

        // Text that is not JSON, as a slip in a hand edit leaves it.
        Files.writeString(file, "{\"fpsEnabled\": false,");
        ModConfig.load();
        // Back to the default true, so the partial text's false was not taken.
        assertTrue(ModConfig.get().fpsEnabled);

        // A folder where the file should be cannot be read: the defaults are used all the same.
        Files.delete(file);
        // A folder at the config path: load must still fall back to defaults instead of throwing.
        Files.createDirectory(file);
        ModConfig.load();
        assertEquals(1.0f, ModConfig.get().scale);
    }

    @Test
    void savedValuesComeBackAndMissingFieldsGetDefaults() throws IOException {
        ModConfig.load();
        ModConfig.get().fpsStyle = ModConfig.FpsStyle.TELEMETRY;
        ModConfig.get().trackedItemIds.add("minecraft:ender_pearl");
        // A save then a load must bring back both the enum and the list.
        ModConfig.save();
        ModConfig.load();
        assertEquals(ModConfig.FpsStyle.TELEMETRY, ModConfig.get().fpsStyle);
        assertEquals(List.of("minecraft:ender_pearl"), ModConfig.get().trackedItemIds);

        // An older file without a field gets that field's default and is written back complete.
        Files.writeString(file, "{\"cpsEnabled\": true}");
        ModConfig.load();
        assertTrue(ModConfig.get().cpsEnabled);
        assertEquals("FFFFFF", ModConfig.get().cpsTextColor);
        assertTrue(Files.readString(file).contains("\"cpsTextColor\": \"FFFFFF\""));
    }
}
