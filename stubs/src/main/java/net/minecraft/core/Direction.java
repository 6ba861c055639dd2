package net.minecraft.core;

/**
 * Stand-in for the game's directions; the horizontal ones follow the yaw as in the game
 * (0 south, 90 west, 180 north, 270 east).
 */
public enum Direction {
    DOWN, UP, NORTH, SOUTH, WEST, EAST;

    public static Direction fromYRot(double yaw) {
        Direction[] horizontal = { SOUTH, WEST, NORTH, EAST };
        return horizontal[Math.floorMod((int) Math.floor(yaw / 90.0 + 0.5), 4)];
    }
}
