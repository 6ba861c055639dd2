package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/**
 * Stand-in for the game's font: every glyph is 6 pixels wide, a line is 9 high, and a formatting
 * code (the section sign and the character after it) has no width.
 */
public class Font {
    public final int lineHeight = 9;

    public int width(String text) {
        // Unlike here, the game's glyphs differ in width.
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00a7') i++;
            else width += 6;
        }
        return width;
    }

    public int width(Component text) {
        return width(text.getString());
    }

    /** The longest start of the text that fits in the width. */
    public String plainSubstrByWidth(String text, int maxWidth) {
        int end = 0;
        while (end < text.length() && width(text.substring(0, end + 1)) <= maxWidth) end++;
        return text.substring(0, end);
    }
}
