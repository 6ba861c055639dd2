package net.minecraft.world;

import java.util.UUID;

import net.minecraft.network.chat.Component;

/**
 * Stand-in for a boss bar: a name, a progress from 0 to 1, a colour and an overlay.
 */
public abstract class BossEvent {
    private final Component name;
    private final BossBarColor color;
    private final BossBarOverlay overlay;
    private float progress = 1.0f;

    /**
     * The id is dropped and there is no getId, unlike the game, which keeps each bar's UUID.
     */
    public BossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) {
        this.name = name;
        this.color = color;
        this.overlay = overlay;
    }

    public Component getName() { return name; }

    public float getProgress() { return progress; }

    public void setProgress(float progress) { this.progress = progress; }

    public BossBarColor getColor() { return color; }

    public BossBarOverlay getOverlay() { return overlay; }

    public enum BossBarColor { PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE }

    public enum BossBarOverlay { PROGRESS, NOTCHED_6, NOTCHED_10, NOTCHED_12, NOTCHED_20 }
}
