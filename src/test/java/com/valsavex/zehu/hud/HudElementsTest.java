package com.valsavex.zehu.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valsavex.zehu.TestGame;
import com.valsavex.zehu.config.ModConfig;


import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Every HUD element drawn in game from the player's state (job 2), through the elements as the
 * mod registers them. Combo, reach, ping and CPS are in HudTrackerTest.
 */
class HudElementsTest {

    @BeforeAll
    static void startGame() {
        TestGame.start();
    }

    /** Each test starts from the default settings that the start wrote. */
    @BeforeEach
    void defaults() {
        ModConfig.load();
    }

    /** The text drawn right after the given one, e.g. the value after its label. */
    private static String after(String label) {
        return TestGame.after(TestGame.run("frame"), label);
    }

    @Test
    void armourShowsEachPieceInItsSlotWithItsDurability() {
        // The default BAR draws no text, so the counts below need NUMBER.
        ModConfig.get().durabilityDisplay = ModConfig.DurabilityDisplay.NUMBER;
        // The last number is the damage taken: boots hold 429, so 29 leaves 400, and the undamaged
        // helmet shows its full 363.
        String frame = TestGame.run("wear feet minecraft:diamond_boots 29", "wear head minecraft:diamond_helmet 0", "frame");
        // Bottom centre above the hotbar: slots 20 apart, boots first and helmet last.
        TestGame.assertDrawn("item 389 430 minecraft:diamond_boots", frame);
        // Each count sits 10 above its item and one to the right.
        TestGame.assertDrawn("text 390 420 \"400\"", frame);
        TestGame.assertDrawn("item 449 430 minecraft:diamond_helmet", frame);
        TestGame.assertDrawn("text 450 420 \"363\"", frame);
        // The empty legs slot between them, 20 right of the boots, shows the empty-slot sprite.
        TestGame.assertDrawn("sprite 409 430 minecraft:container/slot/leggings", frame);
    }

    @Test
    void fpsShowsTheGameFps() {
        TestGame.run("fps 144");
        assertEquals("144", after("FPS: "));
    }

    @Test
    void keystrokesShowAHeldKeyPressed() {
        ModConfig.get().keyEnabled = true;
        TestGame.run("press w");
        // Drawn straight into a fresh extractor while W is held, so the colour of each drawn piece
        // can be read.
        GuiGraphicsExtractor g = new GuiGraphicsExtractor();
        Minecraft.getInstance().gui.hud.extractRenderState(g, DeltaTracker.ZERO);
        // Released before the asserts, so a failing assert leaves no key held for later tests.
        TestGame.run("release w");

        // Top right by default: the W box is at 808,4 (the Shift column and A come before it).
        assertTrue(g.drawn.contains(new Drawn("fill", "20x20", 808, 4, 0x90FFFFFF)), g.drawn::toString);
        // The held key's text turns black on its white fill; the free A stays white.
        assertEquals(0xFF000000, color(g, "W"));
        assertEquals(0xFFFFFFFF, color(g, "A"));
    }

    private static int color(GuiGraphicsExtractor g, String text) {
        // orElseThrow fails the test when the text was never drawn.
        return g.drawn.stream().filter(d -> d.kind().equals("text") && d.what().equals(text))
                .findFirst().orElseThrow().color();
    }

    @Test
    void potionsShowNameLevelAndTimeLeft() {
        ModConfig.get().potionEnabled = true;
        // Seconds, then level: 90 s shows 1:30, level 2 adds II, level 1 adds nothing, and -1
        // seconds shows the infinity sign.
        TestGame.run("effect minecraft:speed 90 2", "effect minecraft:strength -1 1");
        assertEquals("1:30", after("Speed II"));
        assertEquals("\u221E", after("Strength"));
    }

    @Test
    void coordinatesShowPositionDirectionAndBiome() {
        ModConfig.get().coordsEnabled = true;
        ModConfig.get().coordsShowBiome = true;
        String frame = TestGame.run("pos 10 64 -20", "yaw 90", "biome minecraft:dark_forest", "frame");
        // Rows are 11 apart; the 37 high box ends 4 above the 480 bottom, so its top is 439 and
        // the first row 3 lower, at 442.
        TestGame.assertDrawn("text 10 442 \"XYZ: 10.0 / 64.0 / -20.0\"", frame);
        TestGame.assertDrawn("text 10 453 \"Facing: West (90.0°)\"", frame);
        TestGame.assertDrawn("text 10 464 \"Biome: Dark forest\"", frame);

        // At twice the height the 37 high box still ends 4 above the bottom: 402 + 74 = 476.
        ModConfig.get().coordsScaleY = 2;
        // The inset and row gap double too: 402 + 2 × 3 + 2 × 2 × 11 = 452 for the third row.
        TestGame.assertDrawn("text 10 452 \"Biome: Dark forest\"", TestGame.run("frame"));
    }

    @Test
    void speedometerShowsTheHorizontalSpeed() {
        ModConfig.get().speedEnabled = true;
        // Per tick, √(0.2² + 0.1²) = 0.2236 blocks, times 20 ticks a second gives 4.47.
        TestGame.run("pos 0 64 0", "move 0.2 0.1");
        assertEquals("4.47 m/s", after("Speed: "));
    }

    @Test
    void itemTrackerCountsTrackedItemsAndPotions() {
        ModConfig.get().itemTrackerEnabled = true;
        ModConfig.get().trackedItemIds.add("minecraft:golden_apple");
        ModConfig.get().trackPotions = true;
        // The first tick records the counts; the take and the second tick turn the drop into the
        // usage shown.
        TestGame.run("give minecraft:golden_apple 5", "give minecraft:potion 2", "tick",
                "take minecraft:golden_apple 2", "tick");
        assertEquals(" (-2)", after("Golden Apple: 3"));
        TestGame.assertDrawn("text 30 160 \"Potion: 2\"", TestGame.run("frame"));
    }

    @Test
    void compassMarksAnotherPlayerWhereHeStands() {
        ModConfig.get().compassEnabled = true;
        String frame = TestGame.run("pos 0 64 0", "yaw 90", "other Alex -30 0", "frame");
        // Due west while facing west: the 8-wide face sits on the centre of the strip (x 427).
        TestGame.assertDrawn("sprite 423 20 minecraft:skins/alex", frame);
        assertEquals("\u25BC", after("90"));
    }

    @Test
    void bossBarsShowNameAndHealth() {
        ModConfig.get().bossBarEnabled = true;
        // The underscore turns into a space, and a progress of 0.5 shows as 50%.
        TestGame.run("boss Ender_Dragon 0.5 purple");
        assertEquals("50%", after("Ender Dragon"));
    }
}
