package com.valsavex.zehu.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.valsavex.zehu.TestGame;
import com.valsavex.zehu.config.ModConfig;


import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * HudTracker (job 3): CPS, combo, reach and ping as the HUD elements draw them in game. The click
 * tests run in order, since the tracker keeps the last second of clicks and the combo.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class HudTrackerTest {

    @BeforeAll
    static void startGame() {
        TestGame.start();
        // These are set once and never reloaded, so they stay on for every test in the class.
        ModConfig config = ModConfig.get();
        config.cpsEnabled = true;
        config.keyEnabled = true;
        config.comboEnabled = true;
        config.reachEnabled = true;
        config.pingEnabled = true;
    }

    /** The text drawn right after the given one, e.g. the value after its label. */
    private static String after(String label) {
        return TestGame.after(TestGame.run("frame"), label);
    }

    @Test
    void pingIsTheConnectionLatency() {
        // No other test sets a ping, so before this one the player has no entry.
        assertEquals("0ms", after("Ping: "));
        TestGame.run("ping 42");
        assertEquals("42ms", after("Ping: "));
    }

    @Test
    @Order(1)
    void clicksGiveTheCpsOfEachButtonAndExpireAfterOneSecond() throws InterruptedException {
        TestGame.run("key lmb", "key lmb", "key lmb", "key rmb", "key rmb");
        // The CPS label counts only the left button: 3, not 5.
        assertEquals("3", after("CPS: "));
        assertEquals("3 CPS", after("LMB"));
        assertEquals("2 CPS", after("RMB"));

        // Real time, not ticks: clicks expire one second after they are made by the clock.
        Thread.sleep(1100);
        assertEquals("0", after("CPS: "));
        assertEquals("0 CPS", after("LMB"));
        assertEquals("0 CPS", after("RMB"));
    }

    @Test
    @Order(2)
    void aHeldPressCountsOnce() {
        // Held over three ticks, the press still counts as one click.
        TestGame.run("press lmb", "tick 3", "frame");
        assertEquals("1", after("CPS: "));
        TestGame.run("release lmb", "tick");
        // The release adds no second click.
        assertEquals("1", after("CPS: "));
        assertEquals("1 CPS", after("LMB"));
    }

    @Test
    @Order(3)
    void hitsOnATargetRaiseTheComboAndSetTheReach() {
        TestGame.run("target none", "key lmb");
        assertEquals("0", after("Combo: "), "a click at nothing is not a hit");

        // Reach shows the distance of the last hit, to two decimals.
        TestGame.run("target 3.25", "key lmb", "key lmb");
        assertEquals("2", after("Combo: "));
        assertEquals("3.25", after("Reach: "));
    }

    @Test
    @Order(4)
    void beingHurtEndsTheCombo() {
        // A hit first, so the drop to 0 below comes from being hurt.
        TestGame.run("target 3", "key lmb");
        assertNotEquals("0", after("Combo: "));
        // The combo is reset on the tick after the hurt.
        TestGame.run("hurt", "tick");
        assertEquals("0", after("Combo: "));
    }
}
