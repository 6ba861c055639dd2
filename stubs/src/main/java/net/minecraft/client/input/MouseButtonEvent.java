package net.minecraft.client.input;

/**
 * Stand-in for the game's mouse button event: the position and the button (0 left, 1 right).
 */
public record MouseButtonEvent(double x, double y, int button) {
}
