package net.minecraft.client;

/**
 * Stand-in for the game's mouse state: which buttons are held.
 */
public class MouseHandler {
    public boolean leftPressed;
    public boolean rightPressed;

    public boolean isLeftPressed() {
        return leftPressed;
    }

    public boolean isRightPressed() {
        return rightPressed;
    }
}
