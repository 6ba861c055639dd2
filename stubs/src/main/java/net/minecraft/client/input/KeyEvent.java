package net.minecraft.client.input;

/**
 * Stand-in for the game's key event: the GLFW key code, scan code and modifiers.
 */
public record KeyEvent(int key, int scancode, int modifiers) {
}
