package com.valsavex.zehu.config;

import com.valsavex.zehu.hud.ArmourHudRenderer;
import com.valsavex.zehu.hud.BossBarHudRenderer;
import com.valsavex.zehu.hud.ComboHudRenderer;
import com.valsavex.zehu.hud.CompassHudRenderer;
import com.valsavex.zehu.hud.CoordsHudRenderer;
import com.valsavex.zehu.hud.CpsHudRenderer;
import com.valsavex.zehu.hud.FpsHudRenderer;
import com.valsavex.zehu.hud.ItemTrackerHudRenderer;
import com.valsavex.zehu.hud.KeyHudRenderer;
import com.valsavex.zehu.hud.PingHudRenderer;
import com.valsavex.zehu.hud.PotionHudRenderer;
import com.valsavex.zehu.hud.ReachHudRenderer;
import com.valsavex.zehu.hud.SpeedometerHudRenderer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvents;

public class HudLayoutScreen extends Screen {

    /**
     * -1 in resizeTarget and resizeHandle means no resize is in progress.
     */
    private int resizeTarget = -1;
    private int resizeHandle = -1;
    private int baseW, baseH;
    /**
     * The anchor is the fixed point the drag scales away from, and the start mouse position is the
     * reference for measuring how far the pointer has moved.
     */
    private double anchorX, anchorY, startMouseX, startMouseY;
    /**
     * Width and height scales are kept apart, so each axis can be resized on its own.
     */
    private float startScale, startScaleY;

    /**
     * Begins resizing one HUD element: records the drag start state, loads the
     * element's current scale and base size, and plays a click sound.
     */
    private void startResize(int target, int handle, double ax, double ay, double mx, double my) {
        ModConfig c = ModConfig.get();
        // Target and handle are set before anything else, so the screen is already in resize mode
        // even if a later read fails.
        resizeTarget = target; resizeHandle = handle;
        anchorX = ax; anchorY = ay; startMouseX = mx; startMouseY = my;
        startScale = target==0 ? c.scale
                    : target==1 ? c.fpsScale
                    : target==2 ? c.keyScale
                    : target==3 ? c.comboScale
                    : target==4 ? c.reachScale
                    : target==5 ? c.pingScale
                    : target==6 ? c.cpsScale
                    : target==7 ? c.potionScale
                    : target==8 ? c.coordsScale
                    : target==9 ? c.speedScale
                    : target==10 ? c.itemTrackerScale
                    : target==11 ? c.compassScale
                    : c.bossBarScale;          // 12 = BossBar
        // Target indices must match the chain above: 0 is armour, 1 FPS, 2 keys, 3 combo, 4 reach,
        // 5 ping, 6 CPS, 7 potions, 8 coords, 9 speed, 10 item tracker, 11 compass. Any other
        // value, including -1, falls through to the boss bar, so a new element needs a branch here
        // and in the three sibling chains.
        startScaleY = target==0 ? c.scaleY
                     : target==1 ? c.fpsScaleY
                     : target==2 ? c.keyScaleY
                     : target==3 ? c.comboScaleY
                     : target==4 ? c.reachScaleY
                     : target==5 ? c.pingScaleY
                     : target==6 ? c.cpsScaleY
                     : target==7 ? c.potionScaleY
                     : target==8 ? c.coordsScaleY
                     : target==9 ? c.speedScaleY
                    : target==10 ? c.itemTrackerScaleY
                    : target==11 ? c.compassScaleY
                    : c.bossBarScaleY;         // 12 = BossBar
        // Base size is read once, at drag start, so later scale changes in this drag work from a
        // fixed unscaled size rather than compounding on a size that is already scaled.
        baseW = target==0 ? ArmourHudRenderer.getArmorWidth()
               : target==1 ? FpsHudRenderer.getFpsWidth()
               : target==2 ? KeyHudRenderer.getKeyWidth()
               : target==3 ? ComboHudRenderer.getComboWidth()
               : target==4 ? ReachHudRenderer.getReachWidth()
               : target==5 ? PingHudRenderer.getPingWidth()
               : target==6 ? CpsHudRenderer.getCpsWidth()
               : target==7 ? PotionHudRenderer.getPotionWidth()
               : target==8 ? CoordsHudRenderer.getCoordsWidth()
               : target==9 ? SpeedometerHudRenderer.getSpeedWidth()
               : target==10 ? ItemTrackerHudRenderer.getTrackerWidth()
               : target==11 ? CompassHudRenderer.getCompassWidth()
               : BossBarHudRenderer.getBossBarWidth();   // 12 = BossBar
        baseH = target==0 ? ArmourHudRenderer.getArmorHeight()
               : target==1 ? FpsHudRenderer.getFpsHeight()
               : target==2 ? KeyHudRenderer.getKeyHeight()
               : target==3 ? ComboHudRenderer.getComboHeight()
               : target==4 ? ReachHudRenderer.getReachHeight()
               : target==5 ? PingHudRenderer.getPingHeight()
               : target==6 ? CpsHudRenderer.getCpsHeight()
               : target==7 ? PotionHudRenderer.getPotionHeight()
               : target==8 ? CoordsHudRenderer.getCoordsHeight()
               : target==9 ? SpeedometerHudRenderer.getSpeedHeight()
               : target==10 ? ItemTrackerHudRenderer.getTrackerHeight()
               : target==11 ? CompassHudRenderer.getCompassHeight()
               : BossBarHudRenderer.getBossBarHeight();    // 12 = BossBar
        // The click sound plays at pitch 1.0.
        Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
    }
}
