package net.minecraft.client.player;

/**
 * Stand-in for another player in the same world.
 */
public class RemotePlayer extends AbstractClientPlayer {
    public RemotePlayer(String name) {
        super(name);
    }
}
