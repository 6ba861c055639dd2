package net.minecraft.client.multiplayer;

/**
 * Stand-in for a player-list entry: its latency in milliseconds.
 */
public class PlayerInfo {
    private final int latency;

    public PlayerInfo(int latency) {
        this.latency = latency;
    }

    public int getLatency() {
        return latency;
    }
}
