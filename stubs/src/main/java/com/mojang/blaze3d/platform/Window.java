package com.mojang.blaze3d.platform;

/**
 * Stand-in for the game window: only its GUI-scaled size, which the start sets.
 */
public class Window {
    private int width = 854;
    private int height = 480;

    public int getGuiScaledWidth() { return width; }

    public int getGuiScaledHeight() { return height; }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
