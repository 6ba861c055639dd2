package com.mojang.blaze3d.platform;

/**
 * Stand-in for the game's input constants.
 */
public class InputConstants {
    public static final int KEY_RSHIFT = 344;

    public enum Type { KEYSYM, MOUSE }
}
