package com.valsavex.zehu.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valsavex.zehu.TestGame;

import java.io.IOException;
import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The layout editor job, driven through the start's input: drag with and without magnetic
 * snapping, corner and edge resize, the side panel, popups and Escape, all saved to zehu.json.
 * With default settings only the armour HUD (82x22 at 386,427) and the FPS counter are enabled;
 * the FPS box ("FPS: 60", capsule style) is 60x15 at 4,4.
 */
class HudLayoutScreenTest {
    @BeforeAll
    static void startGame() {
        TestGame.start();
    }

    @BeforeEach
    void openEditorOnDefaults() throws IOException {
        // Every test starts from a default file reloaded into memory, with the editor opened
        // through Right Shift.
        Minecraft.getInstance().gui.setScreen(null);
        Files.deleteIfExists(TestGame.CONFIG_FILE);
        ModConfig.load();
        assertEquals("screen HudLayoutScreen\n", TestGame.run("key rshift", "tick"));
    }

    @Test
    void draggedFpsCounterIsSavedOnEscapeAndDrawnThereInGame() {
        // Grabbed 26,6 inside its box; its new corner 150,100 is more than 12 px from every snap line.
        TestGame.run("drag 30 10 176 106");
        // Escape saves the layout and closes the editor.
        assertEquals("screen none\n", TestGame.run("key escape"));

        JsonObject json = saved();
        assertEquals(150, json.get("fpsX").getAsInt());
        assertEquals(100, json.get("fpsY").getAsInt());
        // Relative values store the box centre over the screen size: (150 + 60 / 2) / 854 and (100
        // + 15 / 2) / 480.
        assertEquals((150 + 30) / 854.0, json.get("fpsRelativeX").getAsDouble(), 1e-9);
        assertEquals((100 + 7.5) / 480.0, json.get("fpsRelativeY").getAsDouble(), 1e-9);
        // The HUD draws the label 6,3 inside the box, as it did at 4,4 (text at 10,7).
        assertTrue(TestGame.run("frame").contains("text 156 103 \"FPS: \""));
    }

    @Test
    void draggedElementIsDrawnUnderTheMouseBeforeRelease() {
        // A panel click saves first, so the renderers find relative positions, which they read first.
        TestGame.run("key l", "click 50 97", "key l", "press lmb", "drag 20 10 216 156");
        String frame = TestGame.run("frame");
        TestGame.run("release lmb");
        // The frame was taken before the release, so the box already follows the mouse. Moved by
        // 196,146 from 4,4 to 200,150, its label lands at 206,153.
        TestGame.assertDrawn("text 206 153 \"FPS: \"", frame);
    }

    @Test
    void reopenedEditorShowsAndSavesThePositionDraggedTo() {
        // Box at 90,94: its saved centre 120 / 854 turns back into 89.99999999999999.
        TestGame.run("drag 20 10 106 100", "key escape", "key rshift", "tick", "key l", "click 90 50");
        TestGame.assertDrawn("text 509 305 \"90\"", TestGame.run("frame"));
        // The first Escape closes the popup, the second leaves the editor and saves.
        TestGame.run("key escape", "key escape");
        assertEquals(90, saved().get("fpsX").getAsInt());
    }

    @Test
    void dropNearTheScreenCentreSnapsOntoIt() {
        // Dropped with its left edge at 400: its centre (430) is 3 px from the screen centre (427).
        TestGame.run("drag 30 10 426 206");
        JsonObject json = saved();
        // 427 - 60 / 2: the box is centred on the screen's centre line.
        assertEquals(397, json.get("fpsX").getAsInt());
        assertEquals(0.5, json.get("fpsRelativeX").getAsDouble(), 1e-9);
        assertEquals(200, json.get("fpsY").getAsInt());

        // Top at 236: its centre is 3.5 px above the centre line (232.5 wins), its top 4 px (240).
        TestGame.run("drag 427 206 427 242");
        assertEquals(232, saved().get("fpsY").getAsInt());
    }

    @Test
    void withSnappingToggledOffByMTheSameDropStaysWhereTheMouseLeftIt() {
        // M turns snapping off. The mouse moves by 396,196, so the corner goes from 4,4 to 400,200
        // unchanged.
        TestGame.run("key m", "drag 30 10 426 206");
        JsonObject json = saved();
        assertEquals(400, json.get("fpsX").getAsInt());
        assertEquals(200, json.get("fpsY").getAsInt());
    }

    @Test
    void cornerHandleScalesBothAxesTogether() {
        // Bottom-right corner at 64,19; +30 x is half the width, +15 y the whole height: (0.5 + 1) / 2.
        TestGame.run("drag 64 19 94 34");
        JsonObject json = saved();
        assertEquals(1.75, json.get("fpsScale").getAsDouble(), 1e-6);
        assertEquals(1.75, json.get("fpsScaleY").getAsDouble(), 1e-6);
        // A corner resize keeps the top-left corner in place.
        assertEquals(4, json.get("fpsX").getAsInt());
        assertEquals(4, json.get("fpsY").getAsInt());
    }

    @Test
    void edgeHandleScalesOnlyItsOwnAxis() {
        // Right edge midpoint at 64,11 (4 + 15 / 2).
        TestGame.run("drag 64 11 94 11");
        JsonObject json = saved();
        // 30 px added to a 60 px width is a factor of 1.5. The right edge changes only the X
        // scale.
        assertEquals(1.5, json.get("fpsScale").getAsDouble(), 1e-6);
        assertEquals(1.0, json.get("fpsScaleY").getAsDouble(), 1e-6);
        assertEquals(4, json.get("fpsX").getAsInt());
    }

    @Test
    void sidePanelRowTogglesItsElementAndSaves() {
        // Row 1 (y 42 to 64) is the FPS counter; x 30 is away from its gear.
        TestGame.run("key l", "click 30 50");
        assertFalse(ModConfig.get().fpsEnabled);
        assertFalse(saved().get("fpsEnabled").getAsBoolean());
        // Only the element is turned off, not the mod.
        assertTrue(saved().get("enabled").getAsBoolean());
    }

    @Test
    void popupScaleRowTakesAPercentFromTheTextDialog() {
        // FPS gear, then Scale X: the popup top is 240 - 115 = 125, row 3 is at 125 + 102.
        TestGame.run("key l", "click 90 50");
        assertEquals("screen TextInputScreen\n", TestGame.run("click 330 237"));
        // Clears the current percent before typing the new one.
        TestGame.run("key backspace", "key backspace", "key backspace", "type 150");
        assertEquals("screen HudLayoutScreen\n", TestGame.run("key enter"));
        assertEquals(1.5, saved().get("fpsScale").getAsDouble(), 1e-6);
        // The Scale X row leaves the Y scale alone.
        assertEquals(1.0, saved().get("fpsScaleY").getAsDouble(), 1e-6);
    }

    @Test
    void armourPopupFirstRowCyclesTheStyle() {
        // Armour gear, then row 0 of a popup whose top is 240 - 175.
        TestGame.run("key l", "click 90 28", "click 330 105");
        // Each click steps to the next style, starting from the default MODERN_GLASS.
        assertEquals("COMPACT", saved().get("style").getAsString());
        TestGame.run("click 330 105");
        assertEquals("GLASS_LIGHT", saved().get("style").getAsString());
    }

    @Test
    void doubleClickOnAnElementOpensItsPopup() {
        // A point inside the FPS box, which spans 4..64 by 4..19.
        TestGame.run("dclick 20 10");
        assertTrue(TestGame.run("frame").contains("FPS Counter Settings"));
    }

    @Test
    void escapeClosesThePopupFirstThenLeavesTheEditor() {
        TestGame.run("key l", "click 90 28");
        assertTrue(TestGame.run("frame").contains("Armor HUD Settings"));

        // Closing only the popup keeps the editor open, so nothing is printed.
        assertEquals("", TestGame.run("key escape"));
        assertFalse(TestGame.run("frame").contains("Armor HUD Settings"));
        assertEquals("screen none\n", TestGame.run("key escape"));
    }

    @Test
    void replacingTheEditorEndsEditModeAndLeavesTheBossBarWhereItWas() {
        // Row 13 (y 306 to 328) turns on the boss bar, saved with the height of two preview bars.
        TestGame.run("key l", "click 50 317");
        double centreY = saved().get("bossBarRelativeY").getAsDouble();
        assertTrue(HudLayoutScreen.isEditing);
        // Any screen that replaces the editor ends edit mode.
        Minecraft.getInstance().gui.setScreen(new Screen(Component.literal("Other")) {});
        assertFalse(HudLayoutScreen.isEditing);
        // Leaving edit mode does not write a new boss bar position.
        assertEquals(centreY, saved().get("bossBarRelativeY").getAsDouble());
    }

    private static JsonObject saved() {
        return new Gson().fromJson(TestGame.configFile(), JsonObject.class);
    }
}
