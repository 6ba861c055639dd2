package com.valsavex.zehu.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valsavex.zehu.TestGame;
import com.valsavex.zehu.config.ModConfig;


import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The rules the HUD elements rest on (job 2): position and scale, growth direction of the
 * variable-height elements, armour durability text and warning, FPS colours, potion timers and
 * item usage.
 */
class HudRulesTest {

    @BeforeAll
    static void startGame() {
        TestGame.start();
    }

    @BeforeEach
    void defaults() {
        ModConfig.load();
        // Reset every time, since one test narrows the window to 200.
        TestGame.run("window 854 480");
    }


    @Test
    void relativeBeatsAbsoluteBeatsDefaultAndScaleHasAFloor() {
        ModConfig config = ModConfig.get();
        TestGame.run("fps 60");
        TestGame.assertDrawn("text 10 7 \"FPS: \"", TestGame.run("frame"));

        // An absolute position moves the capsule's corner. The label sits 6 right and 3 down
        // inside it, here at 106, 53, just as the default corner 4, 4 puts it at 10, 7.
        config.fpsX = 100;
        config.fpsY = 50;
        TestGame.assertDrawn("text 106 53 \"FPS: \"", TestGame.run("frame"));

        // The centre of the 60x15 capsule at the centre of the screen.
        config.fpsRelativeX = 0.5;
        config.fpsRelativeY = 0.5;
        // The corner is at 427 − 30 = 397 and 240 − 7 = 233 (whole-number halves), so the label is
        // at 403, 236.
        TestGame.assertDrawn("text 403 236 \"FPS: \"", TestGame.run("frame"));

        // 200 wide is 0.23 of 854, floored to 0.35: the label is 30 * 0.35 wide.
        config.fpsRelativeX = -1;
        // A negative relative X brings back the absolute position, even though relative Y is still
        // 0.5.
        config.fpsX = 70;
        config.fpsY = 35;
        String narrow = TestGame.run("window 200 480", "frame");
        // At 0.35 scale, 70 + 6 × 0.35 and 35 + 3 × 0.35 round to 72, 36; the value follows at 70
        // + (6 + 30) × 0.35 = 82.6, drawn at 83.
        TestGame.assertDrawn("text 72 36 \"FPS: \"", narrow);
        TestGame.assertDrawn("text 83 36 \"60\"", narrow);
    }

    @Test
    void variableHeightElementsGrowAwayFromTheirNearestNeighbour() {
        ModConfig config = ModConfig.get();
        config.fpsRelativeX = 0.5;
        config.fpsRelativeY = 0.4;
        config.cpsEnabled = true;
        config.cpsRelativeX = 0.5;
        config.cpsRelativeY = 0.9;
        // A 100x40 editor box centred at 427,240 holding 60 high content: the top stays at 220
        // when the nearest neighbour is above, the bottom stays at 260 when it is below.
        assertEquals(220, dynamicY(0.5));
        config.cpsRelativeY = 0.55;
        // CPS at 0.55 is now the nearest, and below, so the box grows up: 260 − 60 = 200.
        assertEquals(200, dynamicY(0.5));

        config.fpsEnabled = false;
        config.cpsEnabled = false;
        // With no neighbour the half decides. At 0.25 of 480 the box is centred at 120, and its
        // top 100 stays. At 0.75 the bottom 380 stays: 380 − 60 = 320.
        assertEquals(100, dynamicY(0.25), "top half: grows down");
        assertEquals(320, dynamicY(0.75), "bottom half: grows up");
    }

    private static int dynamicY(double relativeY) {
        return HudLayoutUtil.getDynamicY(0.5, relativeY, 1f, 1f, 100, 40, 100, 60, 854, 480, false);
    }

    @Test
    void armourDurabilityTextAndLowDurabilityWarning() {
        ModConfig config = ModConfig.get();
        // NUMBER (the count left) is in HudElementsTest; the default BAR draws no text.
        assertFalse(TestGame.run("wear feet minecraft:diamond_boots 29", "frame").contains("\"400\""));
        config.durabilityDisplay = ModConfig.DurabilityDisplay.PERCENTAGE;
        assertTrue(TestGame.run("frame").contains("\"93%\""), "400 of 429");

        // Leggings with 99 of 495 left: 20 percent.
        TestGame.run("wear legs minecraft:diamond_leggings 396");
        // The warning shows while what is left is at or below the threshold: 20 percent is checked
        // against 20 and 19, and 99 left against 99 and 98.
        config.warningThresholdIsPercent = true;
        assertWarning(true, 20);
        assertWarning(false, 19);
        config.warningThresholdIsPercent = false;
        assertWarning(true, 99);
        assertWarning(false, 98);
    }

    private static void assertWarning(boolean shown, int threshold) {
        ModConfig.get().warningThreshold = threshold;
        assertEquals(shown, TestGame.run("frame").contains("\"!\""), "threshold " + threshold);
    }

    @Test
    void fpsIsColourCodedUnlessTurnedOff() {
        TestGame.run("fps 25");
        assertEquals(0xFFFF1744, valueColor("25"));
        // Bands: 60 and over green, 30 to 59 yellow, under 30 red.
        assertEquals(0xFF00E676, FpsHudRenderer.getFpsColor(60));
        assertEquals(0xFFFFD600, FpsHudRenderer.getFpsColor(59));
        assertEquals(0xFFFFD600, FpsHudRenderer.getFpsColor(30));
        assertEquals(0xFFFF1744, FpsHudRenderer.getFpsColor(29));

        ModConfig.get().fpsColorCoded = false;
        // A six-digit hex colour is drawn fully opaque, as 0xFF8800 with FF alpha.
        ModConfig.get().fpsTextColor = "FF8800";
        assertEquals(0xFFFF8800, valueColor("25"));
    }

    private static int valueColor(String text) {
        // A fresh extractor, so only this render's pieces are searched.
        GuiGraphicsExtractor g = new GuiGraphicsExtractor();
        Minecraft.getInstance().gui.hud.extractRenderState(g, DeltaTracker.ZERO);
        return g.drawn.stream().filter(d -> d.what().equals(text)).findFirst().orElseThrow().color();
    }

    @Test
    void potionTimersAreMinutesAndSecondsOfTheTicksLeft() {
        ModConfig.get().potionEnabled = true;
        // Seconds are padded to two digits (1:05); 600 s gives 10:00.
        String frame = TestGame.run("effect minecraft:speed 65 1", "effect minecraft:strength 600 1", "frame");
        assertEquals("1:05", TestGame.after(frame, "Speed"));
        assertEquals("10:00", TestGame.after(frame, "Strength"));
        // 1279 ticks are 63.95 s: the part second is dropped.
        assertEquals("1:03", TestGame.after(TestGame.run("tick 21", "frame"), "Speed"));
    }

    @Test
    void itemUsageShowsForFortyTicksAndAPickupClearsIt() {
        ModConfig.get().itemTrackerEnabled = true;
        ModConfig.get().trackedItemIds.add("minecraft:ender_pearl");
        TestGame.run("give minecraft:ender_pearl 16", "tick", "take minecraft:ender_pearl 3", "tick");
        assertEquals(" (-3)", TestGame.after(TestGame.run("frame"), "Ender Pearl: 13"));
        // The usage stays for 39 more ticks after the tick that saw the drop, 40 in all, and goes
        // on the next.
        assertEquals(" (-3)", TestGame.after(TestGame.run("tick 39", "frame"), "Ender Pearl: 13"));
        assertFalse(TestGame.run("tick", "frame").contains("(-"), "gone after 40 ticks");

        TestGame.run("take minecraft:ender_pearl 1", "tick");
        assertEquals(" (-1)", TestGame.after(TestGame.run("frame"), "Ender Pearl: 12"));
        // Picking up any of the item clears its usage at once.
        assertFalse(TestGame.run("give minecraft:ender_pearl 1", "tick", "frame").contains("(-"));

        // What is used while tracking is off shows no usage once it is on again.
        ModConfig.get().itemTrackerEnabled = false;
        TestGame.run("take minecraft:ender_pearl 2", "tick");
        ModConfig.get().itemTrackerEnabled = true;
        assertFalse(TestGame.run("tick", "frame").contains("(-"));
    }
}
