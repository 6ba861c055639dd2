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
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Editor screen for positioning and scaling the HUD elements.
 */
public class HudLayoutScreen extends Screen {

    // ── Static state ───────────────────────────────────────────────────────────

    /** True while the layout editor is open. */
    public static boolean isEditing = false;

    // Layout constants
    private static final int PANEL_WIDTH = 130;
    /**
     * This is the distance in GUI pixels used for snapping.
     */
    private static final int SNAP_DISTANCE = 12;

    // ── Instance state ─────────────────────────────────────────────────────────
    private final Screen parent;

    // UI controls panel
    private boolean showPanel = false;
    private int activePopup = -1;

    // Drag and resize tracking
    private int dragTarget = -1;
    /**
     * This holds the mouse's distance from the dragged element's corner, so the element does not
     * jump to the cursor when a drag starts.
     */
    private double dragOffX, dragOffY;
    private int resizeTarget = -1;
    private int resizeHandle = -1;

    // Resize calculation state
    private int baseW, baseH;
    /**
     * These hold values captured when a resize begins, so the scale is computed from the starting
     * state rather than accumulated each frame.
     */
    private double anchorX, anchorY;
    private double startMouseX, startMouseY;
    private float startScale, startScaleY;

    // Current position of each HUD element (GUI pixels)
    private double armorPX, armorPY;
    private double fpsPX,   fpsPY;
    private double keyPX,   keyPY;
    private double comboPX, comboPY;
    private double reachPX, reachPY;
    private double pingPX,  pingPY;
    private double cpsPX,   cpsPY;
    private double potionPX, potionPY;
    private double coordsPX, coordsPY;
    private double speedPX,  speedPY;
    private double itemTrackerPX, itemTrackerPY;
    private double compassPX, compassPY;
    private double bossBarPX, bossBarPY;

    // Snapping guides
    private int snapGuideX = Integer.MIN_VALUE, snapGuideY = Integer.MIN_VALUE;
    private int snapGuideTypeX = 0, snapGuideTypeY = 0;
    private boolean magneticSnapping = true;

    public HudLayoutScreen(Screen parent) {
        super(Component.literal("HUD Layout Editor"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // This static flag is visible to other classes while the editor is open.
        isEditing = true;
        showPanel = false;
        // Positions are rebuilt from the config each time init runs, so the working positions
        // always start from saved state.
        loadAllPos();
    }

    private void loadAllPos() {
        ModConfig c = ModConfig.get();
        // The ratio rescales element sizes from the width the layout was saved at to the current
        // width. For example, refWidth 400 and width 800 gives 2.0. refWidth must be non-zero, or
        // the ratio becomes infinite or NaN.
        double multiplier = (double) width / c.refWidth;
        // Each size is truncated to whole pixels. For example, 81 * 1.5 * 1.0 = 121.5 becomes 121,
        // so the centre derived from it can shift by up to half a pixel.
        int armorW = (int)(ArmourHudRenderer.getArmorWidth()    * c.scale        * multiplier);
        int armorH = (int)(ArmourHudRenderer.getArmorHeight()   * c.scaleY       * multiplier);
        int fpsW   = (int)(FpsHudRenderer.getFpsWidth()         * c.fpsScale     * multiplier);
        int fpsH   = (int)(FpsHudRenderer.getFpsHeight()        * c.fpsScaleY    * multiplier);
        int keyW   = (int)(KeyHudRenderer.getKeyWidth()         * c.keyScale     * multiplier);
        int keyH   = (int)(KeyHudRenderer.getKeyHeight()        * c.keyScaleY    * multiplier);
        int comboW = (int)(ComboHudRenderer.getComboWidth()     * c.comboScale   * multiplier);
        int comboH = (int)(ComboHudRenderer.getComboHeight()    * c.comboScaleY  * multiplier);
        int reachW = (int)(ReachHudRenderer.getReachWidth()     * c.reachScale   * multiplier);
        int reachH = (int)(ReachHudRenderer.getReachHeight()    * c.reachScaleY  * multiplier);
        int pingW  = (int)(PingHudRenderer.getPingWidth()       * c.pingScale    * multiplier);
        int pingH  = (int)(PingHudRenderer.getPingHeight()      * c.pingScaleY   * multiplier);
        int cpsW   = (int)(CpsHudRenderer.getCpsWidth()         * c.cpsScale     * multiplier);
        int cpsH   = (int)(CpsHudRenderer.getCpsHeight()        * c.cpsScaleY    * multiplier);
        int potionW = (int)(PotionHudRenderer.getPotionWidth()  * c.potionScale  * multiplier);
        int potionH = (int)(PotionHudRenderer.getPotionHeight() * c.potionScaleY * multiplier);
        int coordsW = (int)(CoordsHudRenderer.getCoordsWidth()   * c.coordsScale   * multiplier);
        int coordsH = (int)(CoordsHudRenderer.getCoordsHeight()  * c.coordsScaleY  * multiplier);
        int speedW  = (int)(SpeedometerHudRenderer.getSpeedWidth()  * c.speedScale  * multiplier);
        int speedH  = (int)(SpeedometerHudRenderer.getSpeedHeight() * c.speedScaleY * multiplier);
        int itemTrackerW = (int)(ItemTrackerHudRenderer.getTrackerWidth()  * c.itemTrackerScale  * multiplier);
        int itemTrackerH = (int)(ItemTrackerHudRenderer.getTrackerHeight() * c.itemTrackerScaleY * multiplier);
        int compassW = (int)(CompassHudRenderer.getCompassWidth()  * c.compassScale  * multiplier);
        int compassH = (int)(CompassHudRenderer.getCompassHeight() * c.compassScaleY * multiplier);
        int bossBarW = (int)(BossBarHudRenderer.getBossBarWidth()  * c.bossBarScale  * multiplier);
        int bossBarH = (int)(BossBarHudRenderer.getBossBarHeight() * c.bossBarScaleY * multiplier);

        // Every element uses the same three-step fallback. A relative value of 0 or more wins,
        // then an absolute value of 0 or more, then a built-in default. Negative values mean "not
        // set". The relative value is the element's centre as a fraction of the screen, so it is
        // turned back into a top-left corner. For example, width 400, relative 0.5 and armorW 80
        // give 200 - 40 = 160.
        armorPX = c.armorRelativeX >= 0 ? (c.armorRelativeX * width  - armorW / 2.0) :
                  (c.armorX >= 0 ? c.armorX : (width - armorW) / 2.0);
        // The default places the armour just above the bottom of the screen: 31 pixels plus its
        // own height up from the bottom edge. It is clamped at 0 so a tall element on a short
        // screen never starts above the top.
        armorPY = c.armorRelativeY >= 0 ? (c.armorRelativeY * height - armorH / 2.0) :
                  (c.armorY >= 0 ? c.armorY : Math.max(0, height - 31 - armorH));

        fpsPX   = c.fpsRelativeX   >= 0 ? c.fpsRelativeX   * width  - fpsW / 2.0   : (c.fpsX >= 0 ? c.fpsX : 4);
        fpsPY   = c.fpsRelativeY   >= 0 ? c.fpsRelativeY   * height - fpsH / 2.0   : (c.fpsY >= 0 ? c.fpsY : 4);

        // The keystrokes default is flush right with a 4-pixel margin. It depends on keyW, so it
        // moves when the scale changes.
        keyPX   = c.keyRelativeX   >= 0 ? c.keyRelativeX   * width  - keyW / 2.0   : (c.keyX >= 0 ? c.keyX : width - keyW - 4);
        keyPY   = c.keyRelativeY   >= 0 ? c.keyRelativeY   * height - keyH / 2.0   : (c.keyY >= 0 ? c.keyY : 4);

        comboPX = c.comboRelativeX >= 0 ? c.comboRelativeX * width  - comboW / 2.0 : (c.comboX >= 0 ? c.comboX : 4);
        comboPY = c.comboRelativeY >= 0 ? c.comboRelativeY * height - comboH / 2.0 : (c.comboY >= 0 ? c.comboY : 20);

        reachPX = c.reachRelativeX >= 0 ? c.reachRelativeX * width  - reachW / 2.0 : (c.reachX >= 0 ? c.reachX : 4);
        reachPY = c.reachRelativeY >= 0 ? c.reachRelativeY * height - reachH / 2.0 : (c.reachY >= 0 ? c.reachY : 36);

        pingPX  = c.pingRelativeX  >= 0 ? c.pingRelativeX  * width  - pingW / 2.0  : (c.pingX >= 0 ? c.pingX : 4);
        pingPY  = c.pingRelativeY  >= 0 ? c.pingRelativeY  * height - pingH / 2.0  : (c.pingY >= 0 ? c.pingY : 52);

        cpsPX   = c.cpsRelativeX   >= 0 ? c.cpsRelativeX   * width  - cpsW / 2.0   : (c.cpsX >= 0 ? c.cpsX : 4);
        cpsPY   = c.cpsRelativeY   >= 0 ? c.cpsRelativeY   * height - cpsH / 2.0   : (c.cpsY >= 0 ? c.cpsY : 68);

        potionPX = c.potionRelativeX >= 0 ? c.potionRelativeX * width - potionW / 2.0 : (c.potionX >= 0 ? c.potionX : width - potionW - 4);
        potionPY = c.potionRelativeY >= 0 ? c.potionRelativeY * height - potionH / 2.0 : (c.potionY >= 0 ? c.potionY : 80);

        coordsPX = c.coordsRelativeX >= 0 ? c.coordsRelativeX * width - coordsW / 2.0 : (c.coordsX >= 0 ? c.coordsX : 4);
        // The coordinates default is anchored 4 pixels above the bottom edge, measured from the
        // element's own height.
        coordsPY = c.coordsRelativeY >= 0 ? c.coordsRelativeY * height - coordsH / 2.0 : (c.coordsY >= 0 ? c.coordsY : height - coordsH - 4);

        speedPX  = c.speedRelativeX  >= 0 ? c.speedRelativeX  * width  - speedW / 2.0  : (c.speedX >= 0 ? c.speedX : 4);
        speedPY  = c.speedRelativeY  >= 0 ? c.speedRelativeY  * height - speedH / 2.0  : (c.speedY >= 0 ? c.speedY : 112);

        itemTrackerPX = c.itemTrackerRelativeX >= 0 ? c.itemTrackerRelativeX * width  - itemTrackerW / 2.0 : (c.itemTrackerX >= 0 ? c.itemTrackerX : 4);
        itemTrackerPY = c.itemTrackerRelativeY >= 0 ? c.itemTrackerRelativeY * height - itemTrackerH / 2.0 : (c.itemTrackerY >= 0 ? c.itemTrackerY : 132);

        // The compass and boss bar defaults are horizontally centred using their scaled widths.
        compassPX = c.compassRelativeX >= 0 ? c.compassRelativeX * width - compassW / 2.0 : (c.compassX >= 0 ? c.compassX : (width - compassW) / 2.0);
        compassPY = c.compassRelativeY >= 0 ? c.compassRelativeY * height - compassH / 2.0 : (c.compassY >= 0 ? c.compassY : 15);

        bossBarPX = c.bossBarRelativeX >= 0 ? c.bossBarRelativeX * width - bossBarW / 2.0 : (c.bossBarX >= 0 ? c.bossBarX : (width - bossBarW) / 2.0);
        bossBarPY = c.bossBarRelativeY >= 0 ? c.bossBarRelativeY * height - bossBarH / 2.0 : (c.bossBarY >= 0 ? c.bossBarY : 12);
    }

    private void saveAllPos() {
        ModConfig c = ModConfig.get();
        
        // Update reference dimensions to the current screen size before saving
        c.refWidth  = width;
        c.refHeight = height;
        
        // Kept in the same form as loadAllPos so the size expressions match. Here it equals 1.0.
        double multiplier = (double) width / c.refWidth;

        int armorW = (int)(ArmourHudRenderer.getArmorWidth()    * c.scale        * multiplier);
        int armorH = (int)(ArmourHudRenderer.getArmorHeight()   * c.scaleY       * multiplier);
        int fpsW   = (int)(FpsHudRenderer.getFpsWidth()         * c.fpsScale     * multiplier);
        int fpsH   = (int)(FpsHudRenderer.getFpsHeight()        * c.fpsScaleY    * multiplier);
        int keyW   = (int)(KeyHudRenderer.getKeyWidth()         * c.keyScale     * multiplier);
        int keyH   = (int)(KeyHudRenderer.getKeyHeight()        * c.keyScaleY    * multiplier);
        int comboW = (int)(ComboHudRenderer.getComboWidth()     * c.comboScale   * multiplier);
        int comboH = (int)(ComboHudRenderer.getComboHeight()    * c.comboScaleY  * multiplier);
        int reachW = (int)(ReachHudRenderer.getReachWidth()     * c.reachScale   * multiplier);
        int reachH = (int)(ReachHudRenderer.getReachHeight()    * c.reachScaleY  * multiplier);
        int pingW  = (int)(PingHudRenderer.getPingWidth()       * c.pingScale    * multiplier);
        int pingH  = (int)(PingHudRenderer.getPingHeight()      * c.pingScaleY   * multiplier);
        int cpsW   = (int)(CpsHudRenderer.getCpsWidth()         * c.cpsScale     * multiplier);
        int cpsH   = (int)(CpsHudRenderer.getCpsHeight()        * c.cpsScaleY    * multiplier);
        int potionW = (int)(PotionHudRenderer.getPotionWidth()  * c.potionScale  * multiplier);
        int potionH = (int)(PotionHudRenderer.getPotionHeight() * c.potionScaleY * multiplier);
        int coordsW = (int)(CoordsHudRenderer.getCoordsWidth()   * c.coordsScale   * multiplier);
        int coordsH = (int)(CoordsHudRenderer.getCoordsHeight()  * c.coordsScaleY  * multiplier);
        int speedW  = (int)(SpeedometerHudRenderer.getSpeedWidth()  * c.speedScale  * multiplier);
        int speedH  = (int)(SpeedometerHudRenderer.getSpeedHeight() * c.speedScaleY * multiplier);
        int itemTrackerW = (int)(ItemTrackerHudRenderer.getTrackerWidth()  * c.itemTrackerScale  * multiplier);
        int itemTrackerH = (int)(ItemTrackerHudRenderer.getTrackerHeight() * c.itemTrackerScaleY * multiplier);
        int compassW = (int)(CompassHudRenderer.getCompassWidth()  * c.compassScale  * multiplier);
        int compassH = (int)(CompassHudRenderer.getCompassHeight() * c.compassScaleY * multiplier);
        int bossBarW = (int)(BossBarHudRenderer.getBossBarWidth()  * c.bossBarScale  * multiplier);
        int bossBarH = (int)(BossBarHudRenderer.getBossBarHeight() * c.bossBarScaleY * multiplier);

        // ── ArmorHUD ──────────────────────────────────────────────────────────
        c.armorX = (int) armorPX; c.armorY = (int) armorPY;
        // This stores the centre as a fraction of the screen, the inverse of the conversion in
        // loadAllPos. For example, PX 160 with armorW 80 on width 400 gives (160 + 40) / 400 =
        // 0.5. An element dragged partly off screen yields a value below 0 or above 1. A value
        // below 0 would be ignored on the next load.
        c.armorRelativeX = (armorPX + (armorW / 2.0)) / width;
        c.armorRelativeY = (armorPY + (armorH / 2.0)) / height;

        // ── FPS HUD ───────────────────────────────────────────────────────────
        c.fpsX = (int) fpsPX; c.fpsY = (int) fpsPY;
        c.fpsRelativeX = (fpsPX + (fpsW / 2.0)) / width;
        c.fpsRelativeY = (fpsPY + (fpsH / 2.0)) / height;

        // ── Keystrokes HUD ────────────────────────────────────────────────────
        c.keyX = (int) keyPX; c.keyY = (int) keyPY;
        c.keyRelativeX = (keyPX + (keyW / 2.0)) / width;
        c.keyRelativeY = (keyPY + (keyH / 2.0)) / height;

        // ── Combo HUD ─────────────────────────────────────────────────────────
        c.comboX = (int) comboPX; c.comboY = (int) comboPY;
        c.comboRelativeX = (comboPX + (comboW / 2.0)) / width;
        c.comboRelativeY = (comboPY + (comboH / 2.0)) / height;

        // ── Reach HUD ─────────────────────────────────────────────────────────
        c.reachX = (int) reachPX; c.reachY = (int) reachPY;
        c.reachRelativeX = (reachPX + (reachW / 2.0)) / width;
        c.reachRelativeY = (reachPY + (reachH / 2.0)) / height;

        // ── Ping HUD ──────────────────────────────────────────────────────────
        c.pingX = (int) pingPX; c.pingY = (int) pingPY;
        c.pingRelativeX = (pingPX + (pingW / 2.0)) / width;
        c.pingRelativeY = (pingPY + (pingH / 2.0)) / height;

        // ── CPS HUD ───────────────────────────────────────────────────────────
        c.cpsX = (int) cpsPX; c.cpsY = (int) cpsPY;
        c.cpsRelativeX = (cpsPX + (cpsW / 2.0)) / width;
        c.cpsRelativeY = (cpsPY + (cpsH / 2.0)) / height;

        // ── Potion HUD ───────────────────────────────────────────────────────
        c.potionX = (int) potionPX; c.potionY = (int) potionPY;
        c.potionRelativeX = (potionPX + (potionW / 2.0)) / width;
        c.potionRelativeY = (potionPY + (potionH / 2.0)) / height;

        // ── Coords HUD ───────────────────────────────────────────────────────
        c.coordsX = (int) coordsPX; c.coordsY = (int) coordsPY;
        c.coordsRelativeX = (coordsPX + (coordsW / 2.0)) / width;
        c.coordsRelativeY = (coordsPY + (coordsH / 2.0)) / height;

        // ── Speedometer HUD ──────────────────────────────────────────────────
        c.speedX = (int) speedPX; c.speedY = (int) speedPY;
        c.speedRelativeX = (speedPX + (speedW / 2.0)) / width;
        c.speedRelativeY = (speedPY + (speedH / 2.0)) / height;

        // ── Item Tracker HUD ─────────────────────────────────────────────────
        c.itemTrackerX = (int) itemTrackerPX; c.itemTrackerY = (int) itemTrackerPY;
        c.itemTrackerRelativeX = (itemTrackerPX + (itemTrackerW / 2.0)) / width;
        c.itemTrackerRelativeY = (itemTrackerPY + (itemTrackerH / 2.0)) / height;

        // ── Compass HUD ──────────────────────────────────────────────────────
        c.compassX = (int) compassPX; c.compassY = (int) compassPY;
        c.compassRelativeX = (compassPX + (compassW / 2.0)) / width;
        c.compassRelativeY = (compassPY + (compassH / 2.0)) / height;

        // ── BossBar HUD ──────────────────────────────────────────────────────
        c.bossBarX = (int) bossBarPX; c.bossBarY = (int) bossBarPY;
        c.bossBarRelativeX = (bossBarPX + (bossBarW / 2.0)) / width;
        c.bossBarRelativeY = (bossBarPY + (bossBarH / 2.0)) / height;


        // The config is written only after every element's fields are updated, so the saved file
        // never mixes old and new positions.
        ModConfig.save();
    }

    /**
     * Popup types share vertical extents centred on the screen: half-heights of 175 for types 0,
     * 2, 10 and 13, 115 for types 1 and 8, and 105 for type 11. Any other value, including -1,
     * gets 95. For example, height 480 gives a top of 240 - 175 = 65 for type 0.
     */
    private int getPopupTop(int popupType) {
        if (popupType == 0 || popupType == 2 || popupType == 10 || popupType == 13)
            return height / 2 - 175;
        if (popupType == 1 || popupType == 8)
            return height / 2 - 115;
        if (popupType == 11)
            return height / 2 - 105;
        return height / 2 - 95;
    }

    /**
     * This must use the same grouping and half-heights as getPopupTop, so each popup stays
     * symmetric about height / 2. Changing one without the other skews the box.
     */
    private int getPopupBottom(int popupType) {
        if (popupType == 0 || popupType == 2 || popupType == 10 || popupType == 13)
            return height / 2 + 175;
        if (popupType == 1 || popupType == 8)
            return height / 2 + 115;
        if (popupType == 11)
            return height / 2 + 105;
        return height / 2 + 95;
    }

}
