package net.minecraft.client;

/**
 * Stand-in for the game's frame timing.
 */
public interface DeltaTracker {
    DeltaTracker ZERO = () -> 0.0f;

    float getGameTimeDeltaPartialTick();
}
