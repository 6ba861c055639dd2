package com.valsavex.zehu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The start job: loading the mod creates its config file, registers the 13 HUD elements in order,
 * and its tick callback opens the layout editor on Right Shift, but only from gameplay.
 */
class StartTest {
    /**
     * GLFW key code of Right Shift.
     */
    private static final int RIGHT_SHIFT = 344;
    private static String configAfterStart;

    @BeforeAll
    static void startGame() {
        TestGame.start();
        // Read at once: later tests close the editor, which writes the file too.
        configAfterStart = Files.isRegularFile(TestGame.CONFIG_FILE) ? TestGame.configFile() : null;
    }

    @BeforeEach
    void inGame() {
        // Each test starts in gameplay with no screen, since the editor opens only from gameplay.
        Minecraft.getInstance().gui.setScreen(null);
    }

    @Test
    void startCreatesTheConfigFileWithDefaults() {
        assertTrue(configAfterStart != null, "config/zehu.json was not created");
        JsonObject json = new Gson().fromJson(configAfterStart, JsonObject.class);
        assertTrue(json.get("fpsEnabled").getAsBoolean());
        assertEquals(-1, json.get("fpsX").getAsInt());
    }

    @Test
    void thirteenHudElementsAreRegisteredInDrawOrder() {
        // The registry keeps insertion order, and that order is the draw order.
        List<String> ids = HudElementRegistry.elements().keySet().stream().map(Object::toString).toList();
        assertEquals(List.of("zehu:armour_hud", "zehu:fps", "zehu:keystrokes", "zehu:combo", "zehu:reach",
                "zehu:ping", "zehu:cps", "zehu:potion", "zehu:coords", "zehu:speedometer", "zehu:item_tracker",
                "zehu:compass", "zehu:boss_bar"), ids);
    }

    @Test
    void rightShiftOpensTheEditorOnTheNextTick() {
        // The key press alone prints nothing; the screen changes on the next tick.
        assertEquals("", TestGame.run("key rshift"));
        assertEquals("screen HudLayoutScreen\n", TestGame.run("tick"));
    }

    @Test
    void rightShiftWithAScreenOpenIsConsumedAndIgnored() {
        Screen other = new Screen(Component.literal("Other")) {};
        // Pressed and released before the tick, so the click is still waiting when the tick runs.
        KeyMapping.set(RIGHT_SHIFT, true);
        KeyMapping.set(RIGHT_SHIFT, false);
        Minecraft.getInstance().gui.setScreen(other);

        // The tick uses up the click while another screen is open, so neither the output nor the
        // screen changes.
        assertEquals("", TestGame.run("tick"));
        assertSame(other, Minecraft.getInstance().gui.screen());

        // The press was used up, so it does not open the editor once the screen is gone.
        Minecraft.getInstance().gui.setScreen(null);
        assertEquals("", TestGame.run("tick"));
        assertNull(Minecraft.getInstance().gui.screen());
    }
}
