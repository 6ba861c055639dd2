package com.valsavex.zehu.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.valsavex.zehu.TestGame;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The text input dialog: typing and Backspace edit the value, Done and Enter hand it to the
 * caller, Cancel and Escape don't; both return to the parent. On 854x480 the box is centred and
 * Done spans x 342..422, Cancel x 432..512, both at y 250..270.
 */
class TextInputScreenTest {
    private final Screen parent = new Screen(Component.literal("Parent")) {};
    private String handed;

    @BeforeAll
    static void startGame() {
        TestGame.start();
    }

    @BeforeEach
    void openDialog() {
        // Cleared so each test sees only its own hand-off.
        handed = null;
        // The dialog starts with "12", and the callback records what it hands back.
        Minecraft.getInstance().gui.setScreen(new TextInputScreen(parent, "Title", "12", value -> handed = value));
    }

    @Test
    void doneHandsTheEditedText() {
        // Backspace removes the "2", then "34" gives "134". 380,260 is inside Done.
        TestGame.run("key backspace", "type 34", "click 380 260");
        assertEquals("134", handed);
        assertSame(parent, screen());
    }

    @Test
    void enterHandsTheText() {
        // Typing appends to the end of the existing text.
        TestGame.run("type 5", "key enter");
        assertEquals("125", handed);
        assertSame(parent, screen());
    }

    @Test
    void cancelHandsNothing() {
        // 470,260 is inside Cancel.
        TestGame.run("type 5", "click 470 260");
        assertNull(handed);
        assertSame(parent, screen());
    }

    @Test
    void escapeHandsNothing() {
        TestGame.run("type 5", "key escape");
        assertNull(handed);
        assertSame(parent, screen());
    }

    @Test
    void scaleTheEditorCannotParseKeepsTheOldValue() {
        // Closes the dialog, since Right Shift opens the editor only from gameplay.
        Minecraft.getInstance().gui.setScreen(null);
        // Editor, panel, FPS gear, Scale X row of the FPS popup (top 125, row 3 at 227..247).
        TestGame.run("key rshift", "tick", "key l", "click 90 50", "click 330 237");
        TestGame.run("key backspace", "key backspace", "key backspace", "type abc");
        // Text that cannot be parsed still closes the dialog, and both scales keep 1.0.
        assertEquals("screen HudLayoutScreen\n", TestGame.run("key enter"));
        assertEquals(1.0f, ModConfig.get().fpsScale);
        assertEquals(1.0f, ModConfig.get().fpsScaleY);
    }

    private static Screen screen() {
        return Minecraft.getInstance().gui.screen();
    }
}
