package com.valsavex.zehu.hud;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;

/**
 * Keeps the values the game does not hold for the HUD: clicks per second of each mouse button,
 * the combo of hits with the reach of the last one, and the local player's ping. The mouse is
 * polled, so a press counts once however often the update methods run.
 */
public class HudTracker {

    /** A combo ends when no hit has landed for this long. */
    private static final long COMBO_TIMEOUT_MS = 3000;

    // Times of the presses in the last second, oldest first
    private static final Deque<Long> leftClicks = new ArrayDeque<>();
    private static final Deque<Long> rightClicks = new ArrayDeque<>();
    /**
     * The last polled state of each button, so a press counts once, when the state goes from up to
     * down.
     */
    private static boolean leftWasDown = false;
    private static boolean rightWasDown = false;

    /**
     * The combo keeps its own view of the left button, since updateClicks has already seen the
     * press by the time updateCombo runs in the same tick.
     */
    private static boolean attackWasDown = false;
    private static int combo = 0;
    private static double lastReach = 0.0;
    private static long lastHitTime = 0;
    /**
     * The hurtTime seen on the last call. A higher value now means a new hit was taken in between.
     */
    private static int lastHurtTime = 0;

    /**
     * Notes each new press of the left and right mouse buttons and forgets presses older than one
     * second.
     */
    public static void updateClicks() {
        Minecraft client = Minecraft.getInstance();
        long now = System.currentTimeMillis();
        boolean leftDown = client.mouseHandler.isLeftPressed();
        boolean rightDown = client.mouseHandler.isRightPressed();
        if (leftDown && !leftWasDown) leftClicks.addLast(now);
        if (rightDown && !rightWasDown) rightClicks.addLast(now);
        leftWasDown = leftDown;
        rightWasDown = rightDown;
        // Old presses are trimmed here as well as in the getters, so the deques stay at about one
        // second of presses even when nothing reads them.
        countRecent(leftClicks);
        countRecent(rightClicks);
    }

    /**
     * A new left press with an entity under the crosshair is a hit: it adds one to the combo and
     * records the distance from the player's eyes to that entity. Being hurt, or landing no hit for
     * COMBO_TIMEOUT_MS, ends the combo.
     */
    public static void updateCombo() {
        Minecraft client = Minecraft.getInstance();
        LocalPlayer player = client.player;
        if (player == null) return;
        long now = System.currentTimeMillis();

        // hurtTime jumps up when the player takes a hit and counts down each tick after it
        if (player.hurtTime > lastHurtTime) combo = 0;
        lastHurtTime = player.hurtTime;
        // The timeout is checked before this tick's hit, so a hit after a long gap starts a new
        // combo at 1.
        if (combo > 0 && now - lastHitTime > COMBO_TIMEOUT_MS) combo = 0;

        boolean attackDown = client.mouseHandler.isLeftPressed();
        if (attackDown && !attackWasDown && client.crosshairPickEntity != null) {
            combo++;
            // The distance is measured to the entity's position, not to the nearest point of its
            // hitbox.
            lastReach = player.getEyePosition().distanceTo(client.crosshairPickEntity.position());
            lastHitTime = now;
        }
        attackWasDown = attackDown;
    }

    /**
     * Trims before counting, so the value falls back to 0 even if updateClicks stops running.
     */
    public static int getLeftCps() {
        return countRecent(leftClicks);
    }

    public static int getRightCps() {
        return countRecent(rightClicks);
    }

    public static int getCombo() {
        return combo;
    }

    public static double getLastReach() {
        return lastReach;
    }

    /**
     * The local player's latency in milliseconds from the connection's player list; 0 with no
     * connection or no entry.
     */
    public static int getPing() {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null || client.getConnection() == null) return 0;
        PlayerInfo info = client.getConnection().getPlayerInfo(client.player.getUUID());
        return info == null ? 0 : info.getLatency();
    }

    /**
     * Drops presses one second old or older and returns how many remain. With now 5000, a press at
     * 4000 is dropped and one at 4001 counts.
     */
    private static int countRecent(Deque<Long> clicks) {
        long cutoff = System.currentTimeMillis() - 1000;
        while (!clicks.isEmpty() && clicks.peekFirst() <= cutoff) clicks.removeFirst();
        return clicks.size();
    }
}
