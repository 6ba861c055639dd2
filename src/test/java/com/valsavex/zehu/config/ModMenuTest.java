package com.valsavex.zehu.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.terraformersmc.modmenu.gui.ModsScreen;
import com.valsavex.zehu.TestGame;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The Mod Menu entry: the mod list's config button opens the layout editor over the list, and
 * leaving the editor returns to the list.
 */
class ModMenuTest {
    @BeforeAll
    static void startGame() {
        TestGame.start();
    }

    @Test
    void editorOpensOverTheModListAndEscapeReturnsToIt() {
        // The modmenu command uses the mod list's config button for this mod.
        assertEquals("screen HudLayoutScreen\n", TestGame.run("modmenu"));
        assertTrue(HudLayoutScreen.isEditing);

        // Escape goes back to the mod list, not to gameplay.
        assertEquals("screen ModsScreen\n", TestGame.run("key escape"));
        assertInstanceOf(ModsScreen.class, Minecraft.getInstance().gui.screen());
        assertFalse(HudLayoutScreen.isEditing);
    }

    @Test
    void closeEditorRowAlsoReturnsToTheModList() {
        // L shows the side panel.
        TestGame.run("modmenu", "key l");
        // The panel's last row, [ CLOSE EDITOR ], spans y 366 to 388.
        assertEquals("screen ModsScreen\n", TestGame.run("click 30 377"));
        // Leaving through the panel ends edit mode too.
        assertFalse(HudLayoutScreen.isEditing);
    }
}
