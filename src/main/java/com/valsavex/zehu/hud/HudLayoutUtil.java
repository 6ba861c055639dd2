/*
 * Decides whether the potion list or the item tracker stays pinned at its top edge or at its
 * bottom edge, by finding the nearest other HUD element above and below it in its column.
 * getDynamicY takes screen-pixel bounds of the other elements from getActiveModules, each held in
 * a ModuleBounds, and returns a Y in the element's scaled units. The potion entry is dropped when
 * isPotion is true and the item tracker entry otherwise.
 */
package com.valsavex.zehu.hud;

import com.valsavex.zehu.config.ModConfig;

public class HudLayoutUtil {

    /**
     * h_editor is the height that the relative centre was set for, and h_real is the current
     * content height. When the nearer neighbour is above, the top edge stays put; otherwise the
     * bottom edge stays and the content extends upward.
     */
    public static int getDynamicY(double relativeX, double relativeY, float scaleX, float scaleY, int w_editor, int h_editor, int w_real, int h_real, int screenWidth, int screenHeight, boolean isPotion) {
        ModConfig config = ModConfig.get();
        double centerX = relativeX * screenWidth;
        double centerY = relativeY * screenHeight;
        
        // No relative position set: use the absolute Y
        if (relativeX < 0 || relativeY < 0) {
            // Absolute potionY or itemTrackerY are screen pixels, and dividing by scaleY converts
            // them to scaled units.
            return Math.round((isPotion ? config.potionY : config.itemTrackerY) / scaleY);
        }

        ModuleBounds[] modules = getActiveModules(screenWidth, screenHeight, config, isPotion);
        
        double distAbove = Double.MAX_VALUE;
        double distBelow = Double.MAX_VALUE;
        
        double myWidth = w_editor * scaleX;
        
        for (ModuleBounds m : modules) {
            // Null entries mark the excluded element, and disabled modules never count.
            if (m == null || !m.active) continue;
            
            // A module shares the column when the two centres are closer than half the two widths
            // plus 15. Widths 60 and 40 give 65, so a module 70 pixels to the side is ignored. A
            // module at exactly the same centre Y counts as neither above nor below.
            double maxDistX = (myWidth + m.width) / 2.0 + 15.0;
            
            if (Math.abs(centerX - m.centerX) < maxDistX) {
                if (m.centerY < centerY) {
                    double dist = centerY - m.centerY;
                    if (dist < distAbove) distAbove = dist;
                } else if (m.centerY > centerY) {
                    double dist = m.centerY - centerY;
                    if (dist < distBelow) distBelow = dist;
                }
            }
        }
        
        // With no neighbour in the column, the screen half decides: the upper half pins the top,
        // and the middle or lower half pins the bottom.
        if (distAbove == Double.MAX_VALUE && distBelow == Double.MAX_VALUE) {
            if (centerY < screenHeight / 2.0) distAbove = 0;
            else distBelow = 0;
        }
        
        double y_editor = (centerY / scaleY) - (h_editor / 2.0);
        
        // Ties go to the bottom pin. Example: with centerY 300, scaleY 0.5, h_editor 40 and h_real
        // 100, the top pin gives 600 - 20 = 580. The bottom pin gives 620 - 100 = 520, so the
        // content ends where the h_editor box ends.
        if (distAbove < distBelow) {
            return (int) Math.round(y_editor);
        } else {
            double y_bottom_editor = (centerY / scaleY) + (h_editor / 2.0);
            return (int) Math.round(y_bottom_editor - h_real);
        }
    }

    private static ModuleBounds[] getActiveModules(int screenWidth, int screenHeight, ModConfig c, boolean excludePotion) {
        // Sizes use the same scale and 0.35-floored multiplier that the FPS and CPS renderers draw
        // with, giving screen pixels comparable with the centres.
        double multiplier = Math.max(0.35, (double) screenWidth / c.refWidth);
        
        return new ModuleBounds[] {
            new ModuleBounds(c.armorRelativeX * screenWidth, c.armorRelativeY * screenHeight, ArmourHudRenderer.getArmorWidth() * c.scale * multiplier, ArmourHudRenderer.getArmorHeight() * c.scaleY * multiplier, c.enabled),
            new ModuleBounds(c.fpsRelativeX * screenWidth, c.fpsRelativeY * screenHeight, FpsHudRenderer.getFpsWidth() * c.fpsScale * multiplier, FpsHudRenderer.getFpsHeight() * c.fpsScaleY * multiplier, c.fpsEnabled),
            new ModuleBounds(c.keyRelativeX * screenWidth, c.keyRelativeY * screenHeight, KeyHudRenderer.getKeyWidth() * c.keyScale * multiplier, KeyHudRenderer.getKeyHeight() * c.keyScaleY * multiplier, c.keyEnabled),
            new ModuleBounds(c.comboRelativeX * screenWidth, c.comboRelativeY * screenHeight, ComboHudRenderer.getComboWidth() * c.comboScale * multiplier, ComboHudRenderer.getComboHeight() * c.comboScaleY * multiplier, c.comboEnabled),
            new ModuleBounds(c.reachRelativeX * screenWidth, c.reachRelativeY * screenHeight, ReachHudRenderer.getReachWidth() * c.reachScale * multiplier, ReachHudRenderer.getReachHeight() * c.reachScaleY * multiplier, c.reachEnabled),
            new ModuleBounds(c.pingRelativeX * screenWidth, c.pingRelativeY * screenHeight, PingHudRenderer.getPingWidth() * c.pingScale * multiplier, PingHudRenderer.getPingHeight() * c.pingScaleY * multiplier, c.pingEnabled),
            new ModuleBounds(c.cpsRelativeX * screenWidth, c.cpsRelativeY * screenHeight, CpsHudRenderer.getCpsWidth() * c.cpsScale * multiplier, CpsHudRenderer.getCpsHeight() * c.cpsScaleY * multiplier, c.cpsEnabled),
            new ModuleBounds(c.coordsRelativeX * screenWidth, c.coordsRelativeY * screenHeight, CoordsHudRenderer.getCoordsWidth() * c.coordsScale * multiplier, CoordsHudRenderer.getCoordsHeight() * c.coordsScaleY * multiplier, c.coordsEnabled),
            new ModuleBounds(c.speedRelativeX * screenWidth, c.speedRelativeY * screenHeight, SpeedometerHudRenderer.getSpeedWidth() * c.speedScale * multiplier, SpeedometerHudRenderer.getSpeedHeight() * c.speedScaleY * multiplier, c.speedEnabled),
            excludePotion ? null : new ModuleBounds(c.potionRelativeX * screenWidth, c.potionRelativeY * screenHeight, PotionHudRenderer.getPotionWidth() * c.potionScale * multiplier, PotionHudRenderer.getPotionHeight() * c.potionScaleY * multiplier, c.potionEnabled),
            excludePotion ? new ModuleBounds(c.itemTrackerRelativeX * screenWidth, c.itemTrackerRelativeY * screenHeight, ItemTrackerHudRenderer.getTrackerWidth() * c.itemTrackerScale * multiplier, ItemTrackerHudRenderer.getTrackerHeight() * c.itemTrackerScaleY * multiplier, c.itemTrackerEnabled) : null
        };
    }

    /**
     * Immutable bounds holding the centre and the scaled size in screen pixels; active carries the
     * module's enabled flag.
     */
    public static class ModuleBounds {
        public final double centerX;
        public final double centerY;
        public final double width;
        public final double height;
        public final boolean active;
        
        public ModuleBounds(double centerX, double centerY, double width, double height, boolean active) {
            this.centerX = centerX;
            this.centerY = centerY;
            this.width = width;
            this.height = height;
            this.active = active;
        }
    }
}
