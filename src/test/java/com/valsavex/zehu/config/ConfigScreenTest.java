/*
 * Tests the settings screen from ConfigScreen.create the way a player uses it: each test opens it
 * over a fixed parent screen, clicks entries found by their drawn label, then checks the config
 * file and which screen is current. Before each test the file is removed and ModConfig.load writes
 * it again with defaults, so comparing the file's bytes before and after shows whether anything
 * was saved.
 */
package com.valsavex.zehu.config;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The settings screen as a player uses it: click entries, Save or leave, and the config file.
 */
class ConfigScreenTest {
    private final Path file = FabricLoader.getInstance().getConfigDir().resolve("zehu.json");
    private final Screen parent = new Screen(Component.literal("Parent")) {};

    @BeforeEach
    void freshConfig() throws IOException {
        // A folder at the config path, as ModConfigTest creates one, is removed so load can write
        // the file there.
        if (Files.isDirectory(file)) Files.delete(file);
        Files.deleteIfExists(file);
        ModConfig.load();
    }

    @Test
    void flippedToggleIsSavedAndTheParentComesBack() throws IOException {
        Screen settings = open();
        click(settings, label("config.zehu.armor.vertical"));
        click(settings, "Save");

        JsonObject json = new Gson().fromJson(Files.readString(file), JsonObject.class);
        assertTrue(json.get("vertical").getAsBoolean());
        // Save writes the file and then returns to the screen given to create.
        assertSame(parent, screen());
    }

    @Test
    void layoutButtonOpensTheEditorAndEscapeComesBack() {
        Screen settings = open();
        click(settings, label("config.zehu.armor.open_layout"));
        assertInstanceOf(HudLayoutScreen.class, screen());

        // 256 is the GLFW code for Escape; leaving the editor lands back on the settings screen
        // that opened it, not on the parent.
        screen().keyPressed(new KeyEvent(256, 0, 0));
        assertSame(settings, screen());
    }

    @Test
    void cancelAndEscapeLeaveTheFileAsItWas() throws IOException {
        // The bytes of the default file, so both ways of leaving can be shown to write nothing.
        byte[] before = Files.readAllBytes(file);
        Screen settings = open();
        click(settings, label("config.zehu.armor.vertical"));
        click(settings, "Cancel");
        assertSame(parent, screen());
        assertArrayEquals(before, Files.readAllBytes(file));

        settings = open();
        click(settings, label("config.zehu.armor.vertical"));
        settings.keyPressed(new KeyEvent(256, 0, 0));
        assertSame(parent, screen());
        assertArrayEquals(before, Files.readAllBytes(file));
        // Leaving without Save also keeps the toggle out of the loaded config.
        assertFalse(ModConfig.get().vertical);
    }

    @Test
    void scaleOutsideItsRangeBlocksSave() throws IOException {
        byte[] before = Files.readAllBytes(file);
        Screen settings = open();
        click(settings, label("config.zehu.armor.scale"));
        for (int i = 0; i < 5; i++) settings.keyPressed(new KeyEvent(259, 0, 0)); // Backspace
        // With the field emptied, the value is 5, which this test expects to be outside the
        // scale's range.
        settings.charTyped(new CharacterEvent('5', 0));
        click(settings, "Save");

        // A refused Save keeps the settings screen open.
        assertSame(settings, screen());
        assertArrayEquals(before, Files.readAllBytes(file));
    }

    private Screen open() {
        Minecraft.getInstance().gui.setScreen(ConfigScreen.create(parent));
        return screen();
    }

    private static Screen screen() {
        return Minecraft.getInstance().gui.screen();
    }

    private static String label(String key) {
        return Component.translatable(key).getString();
    }

    /** Draws the screen and clicks just inside the first text drawn with this label. */
    private static void click(Screen screen, String text) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        // Drawing fills graphics.drawn, the list click searches, so it holds only what the screen
        // draws now.
        screen.extractRenderState(graphics, 0, 0, 0);
        GuiGraphicsExtractor.Drawn drawn = graphics.drawn.stream()
                .filter(d -> d.kind().equals("text") && d.what().equals(text))
                .findFirst().orElseThrow(() -> new AssertionError("not drawn: " + text));
        // One pixel inside the text's top-left corner lands on the entry drawing it; a repeated or
        // moved label changes what is clicked.
        screen.mouseClicked(new MouseButtonEvent(drawn.x() + 1, drawn.y() + 1, 0), false);
    }
}
