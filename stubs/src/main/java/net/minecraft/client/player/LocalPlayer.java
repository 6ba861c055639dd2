package net.minecraft.client.player;

/**
 * Stand-in for the player this client controls.
 */
public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(String name) {
        super(name);
    }
}
