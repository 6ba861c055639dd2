/*
 * Runs an in-game layout editor for thirteen HUD elements and a crosshair preview. Elements are
 * dragged with magnetic snapping, resized from eight handles, switched on and off from an L-key
 * sidebar and set up in per-element popups. Edited positions live in double fields that loadAllPos
 * fills from ModConfig when the screen is set up. saveAllPos writes them back as pixel and
 * screen-relative centre values and saves the config. Each frame the edited positions are copied
 * into the config for the live renderers and then restored. Mouse handlers share dragTarget,
 * resizeTarget and activePopup, and every edit ends in saveAllPos.
 */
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
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import org.lwjgl.glfw.GLFW;

/**
 * A Screen subclass that owns all editing state itself. The HUD renderers only see it through the
 * public isEditing flag and the ModConfig fields that this class rewrites. Elements are indexed 0
 * to 12 in one fixed order (armour, FPS, keystrokes, combo, reach, ping, CPS, potion, coordinates,
 * speed, item tracker, compass, boss bar), and every ternary chain below depends on that order.
 */
public class HudLayoutScreen extends Screen {

    // ── Static state ───────────────────────────────────────────────────────────

    /**
     * Static and public so the HUD renderers can read it; it is true while this screen shows and
     * is cleared around the live renderer calls below. Static, so the flag is shared by every
     * instance and outlives this screen; removed() clears it on every close path.
     */
    public static boolean isEditing = false;

    // Layout constants
    private static final int PANEL_WIDTH = 130;
    /**
     * Snapping radius in GUI pixels. A snap target is taken only if it lies strictly closer than
     * this to the unsnapped position, so a target exactly 12 pixels away is ignored.
     */
    private static final int SNAP_DISTANCE = 12;

    // ── Instance state ─────────────────────────────────────────────────────────
    private final Screen parent;

    // UI controls panel
    private boolean showPanel = false;
    /**
     * Index of the open settings popup, -1 for none. 0 to 11 follow the HUD order used for
     * drawPreview, 12 is the crosshair and 13 is the boss bar, so popup indices differ from
     * preview indices for the boss bar (12 here, 13 there). -1 means no popup is open; any other
     * value makes keyPressed ignore everything but ESCAPE.
     */
    private int activePopup = -1;

    // Drag and resize tracking
    private int dragTarget = -1;
    /**
     * Offset from the element's top-left corner to the pointer at the moment the drag began.
     * Keeping it stops the element jumping so that its corner sits under the cursor. For example,
     * a press at (150, 40) on an element at (140, 30) stores (10, 10), and later drag events place
     * the corner at pointer minus (10, 10).
     */
    private double dragOffX, dragOffY;
    /**
     * Index of the element being resized, -1 = nothing resizing. -1 in resizeTarget and
     * resizeHandle means no resize is in progress.
     */
    private int resizeTarget = -1;
    /** 0-3 = corners, 4 = left, 5 = right, 6 = top, 7 = bottom. */
    private int resizeHandle = -1;

    // Resize calculation state
    /** Unscaled width of the element being resized. */
    private int baseW;
    /** Unscaled height of the element being resized. */
    private int baseH;
    /**
     * These hold values captured when a resize begins, so the scale is computed from the starting
     * state rather than accumulated each frame. The anchor is the fixed point the drag scales away
     * from, and the start mouse position is the reference for measuring how far the pointer has
     * moved.
     */
    private double anchorX, anchorY;
    private double startMouseX, startMouseY;
    /**
     * The element's X and Y scales when the resize began. Edge handles add a normalised pointer
     * delta to one of these. Corner handles add theirs to startScale only and give the result to
     * both axes.
     */
    private float startScale, startScaleY;

    /**
     * Current top-left screen position of each element in GUI pixels. Hit tests and the position
     * text fields read these fields, not the config. Edited positions of each element, held apart
     * from ModConfig so dragging does not change the saved config until it is written back. They
     * are doubles so sub-pixel drag deltas can build up; they are cast to int wherever they are
     * drawn or shown.
     */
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
    /**
     * The boss bar's pair is kept here like the others even though its live drawing goes through
     * renderPreview, which receives only the screen size rather than these coordinates.
     */
    private double bossBarPX, bossBarPY;

    // Snapping guides
    private int snapGuideX = Integer.MIN_VALUE, snapGuideY = Integer.MIN_VALUE;
    /**
     * Guide colour selector: 0 draws cyan, any other value draws magenta. What the guide snapped
     * to: 0 = screen reference line, 1 = another element.
     */
    private int snapGuideTypeX = 0, snapGuideTypeY = 0;
    /** Whether magnetic snapping is enabled */
    private boolean magneticSnapping = true;

    /**
     * parent is the screen that ESCAPE and the close button return to. The title component is
     * passed to Screen and is not drawn by this class's own render code.
     */
    public HudLayoutScreen(Screen parent) {
        super(Component.literal("HUD Layout Editor"));
        this.parent = parent;
    }

    /**
     * Runs whenever the screen is set up, including on return from a text-input or item-select
     * screen opened from a popup. Each time, the panel is hidden again and every edited position
     * is rebuilt from the config for the current width and height. magneticSnapping is not touched
     * here, so it keeps its state across those round trips.
     */
    @Override
    protected void init() {
        isEditing = true;
        showPanel = false;
        // Must come after isEditing is set, because loadAllPos asks the renderers for their sizes,
        // and those sizes may depend on edit mode (the removed() comment notes the boss bar height
        // does).
        loadAllPos();
    }

    /**
     * Converts the stored config into top-left pixel positions for every element. It first works
     * out each element's drawn size, then applies the per-element fallback described below. Sizes
     * here also scale by the ratio of the current width to the width saved with the layout, so a
     * relative centre can be turned back into a corner at the right size.
     */
    private void loadAllPos() {
        ModConfig c = ModConfig.get();
        // Ratio of the current screen width to the width the layout was saved at. For example,
        // refWidth 400 and a screen 800 wide give 2.0, doubling each element's width and height in
        // the centre-to-corner conversion. Only width is used, so height changes do not alter the
        // ratio.
        double multiplier = (double) width / c.refWidth;
        // Each size is the renderer's unscaled size times the element's own scale times the width
        // ratio, truncated to a whole pixel. With a 100-wide armour bar, scale 1.5 and ratio 1.0,
        // that gives 150.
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
        // turned back into a top-left corner, rounded to the pixel the renderers draw at. For
        // example, width 400, relative 0.5 and armorW 80 give 200 - 40 = 160.
        armorPX = c.armorRelativeX >= 0 ? Math.round(c.armorRelativeX * width  - armorW / 2.0) :
                  (c.armorX >= 0 ? c.armorX : (width - armorW) / 2.0);
        // The armour default sits 31 pixels above the bottom edge, clamped so it cannot go above
        // the top. For example, height 240 and armorH 20 give 189; a 300-tall bar on a 240 screen
        // gives 0.
        armorPY = c.armorRelativeY >= 0 ? Math.round(c.armorRelativeY * height - armorH / 2.0) :
                  (c.armorY >= 0 ? c.armorY : Math.max(0, height - 31 - armorH));

        // FPS defaults to the top-left corner with a 4-pixel margin on both axes, the same numbers
        // its reset button in popup 1 writes directly.
        fpsPX   = c.fpsRelativeX   >= 0 ? Math.round(c.fpsRelativeX   * width  - fpsW / 2.0)   : (c.fpsX >= 0 ? c.fpsX : 4);
        fpsPY   = c.fpsRelativeY   >= 0 ? Math.round(c.fpsRelativeY   * height - fpsH / 2.0)   : (c.fpsY >= 0 ? c.fpsY : 4);

        // Keystrokes default to the top-right corner: the X is the width minus the element's width
        // minus a 4-pixel margin. For example, width 400 and keyW 60 give 336.
        keyPX   = c.keyRelativeX   >= 0 ? Math.round(c.keyRelativeX   * width  - keyW / 2.0)   : (c.keyX >= 0 ? c.keyX : width - keyW - 4);
        keyPY   = c.keyRelativeY   >= 0 ? Math.round(c.keyRelativeY   * height - keyH / 2.0)   : (c.keyY >= 0 ? c.keyY : 4);

        comboPX = c.comboRelativeX >= 0 ? Math.round(c.comboRelativeX * width  - comboW / 2.0) : (c.comboX >= 0 ? c.comboX : 4);
        // Combo, reach, ping and CPS default to the left column at Y 20, 36, 52 and 68, so with
        // nothing saved they stack 16 pixels apart below the FPS counter.
        comboPY = c.comboRelativeY >= 0 ? Math.round(c.comboRelativeY * height - comboH / 2.0) : (c.comboY >= 0 ? c.comboY : 20);

        reachPX = c.reachRelativeX >= 0 ? Math.round(c.reachRelativeX * width  - reachW / 2.0) : (c.reachX >= 0 ? c.reachX : 4);
        reachPY = c.reachRelativeY >= 0 ? Math.round(c.reachRelativeY * height - reachH / 2.0) : (c.reachY >= 0 ? c.reachY : 36);

        pingPX  = c.pingRelativeX  >= 0 ? Math.round(c.pingRelativeX  * width  - pingW / 2.0)  : (c.pingX >= 0 ? c.pingX : 4);
        pingPY  = c.pingRelativeY  >= 0 ? Math.round(c.pingRelativeY  * height - pingH / 2.0)  : (c.pingY >= 0 ? c.pingY : 52);

        cpsPX   = c.cpsRelativeX   >= 0 ? Math.round(c.cpsRelativeX   * width  - cpsW / 2.0)   : (c.cpsX >= 0 ? c.cpsX : 4);
        cpsPY   = c.cpsRelativeY   >= 0 ? Math.round(c.cpsRelativeY   * height - cpsH / 2.0)   : (c.cpsY >= 0 ? c.cpsY : 68);

        // The potion display defaults to the right edge like keystrokes, 4 pixels in from the edge
        // and 80 pixels down.
        potionPX = c.potionRelativeX >= 0 ? Math.round(c.potionRelativeX * width - potionW / 2.0) : (c.potionX >= 0 ? c.potionX : width - potionW - 4);
        potionPY = c.potionRelativeY >= 0 ? Math.round(c.potionRelativeY * height - potionH / 2.0) : (c.potionY >= 0 ? c.potionY : 80);

        coordsPX = c.coordsRelativeX >= 0 ? Math.round(c.coordsRelativeX * width - coordsW / 2.0) : (c.coordsX >= 0 ? c.coordsX : 4);
        // Coordinates default to the bottom-left corner, 4 pixels from the left and bottom edges.
        // For example, height 240 with coordsH 30 gives Y 206.
        coordsPY = c.coordsRelativeY >= 0 ? Math.round(c.coordsRelativeY * height - coordsH / 2.0) : (c.coordsY >= 0 ? c.coordsY : height - coordsH - 4);

        speedPX  = c.speedRelativeX  >= 0 ? Math.round(c.speedRelativeX  * width  - speedW / 2.0)  : (c.speedX >= 0 ? c.speedX : 4);
        // The speedometer continues the left column lower down at Y 112, and the item tracker
        // below it at Y 132.
        speedPY  = c.speedRelativeY  >= 0 ? Math.round(c.speedRelativeY  * height - speedH / 2.0)  : (c.speedY >= 0 ? c.speedY : 112);

        itemTrackerPX = c.itemTrackerRelativeX >= 0 ? Math.round(c.itemTrackerRelativeX * width  - itemTrackerW / 2.0) : (c.itemTrackerX >= 0 ? c.itemTrackerX : 4);
        itemTrackerPY = c.itemTrackerRelativeY >= 0 ? Math.round(c.itemTrackerRelativeY * height - itemTrackerH / 2.0) : (c.itemTrackerY >= 0 ? c.itemTrackerY : 132);

        // Compass defaults to horizontal centre near the top. (width - compassW) / 2.0 is a
        // double, so an odd difference leaves a half pixel, which is cast away when drawn.
        compassPX = c.compassRelativeX >= 0 ? Math.round(c.compassRelativeX * width - compassW / 2.0) : (c.compassX >= 0 ? c.compassX : (width - compassW) / 2.0);
        compassPY = c.compassRelativeY >= 0 ? Math.round(c.compassRelativeY * height - compassH / 2.0) : (c.compassY >= 0 ? c.compassY : 15);

        // Boss bar defaults to horizontal centre at Y 12, just above the compass's default of 15,
        // so both overlap at the top unless one is moved.
        bossBarPX = c.bossBarRelativeX >= 0 ? Math.round(c.bossBarRelativeX * width - bossBarW / 2.0) : (c.bossBarX >= 0 ? c.bossBarX : (width - bossBarW) / 2.0);
        bossBarPY = c.bossBarRelativeY >= 0 ? Math.round(c.bossBarRelativeY * height - bossBarH / 2.0) : (c.bossBarY >= 0 ? c.bossBarY : 12);
    }

    /**
     * Writes every edited position into the config in two forms: a truncated pixel corner, and the
     * element's centre as a fraction of the screen. It then saves. Nearly every handler ends here,
     * including each drag and resize event, so its cost is paid per mouse move. It also records
     * the current screen size as the reference that loadAllPos later scales against.
     */
    private void saveAllPos() {
        ModConfig c = ModConfig.get();
        
        // Update reference dimensions to the current screen size before saving
        c.refWidth  = width;
        // Both reference dimensions are stored, but only refWidth is read back in loadAllPos to
        // build the size ratio.
        c.refHeight = height;
        
        // Because refWidth was set to width just above, this ratio is 1 for any nonzero width, so
        // the sizes below equal the renderer size times the element's scale.
        double multiplier = (double) width / c.refWidth;

        // Sizes are needed only to turn each top-left corner into a centre. They must match the
        // sizes loadAllPos uses, or a save followed by a load would shift the element.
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
        // Centre as a fraction of the screen, the inverse of the loadAllPos conversion. For
        // example, armorPX 160, armorW 80 and width 400 give (160 + 40) / 400 = 0.5. After this
        // write the relative value is 0 or more for any on-screen element, so it takes priority
        // over the pixel value on the next load.
        c.armorRelativeX = (armorPX + (armorW / 2.0)) / width;
        c.armorRelativeY = (armorPY + (armorH / 2.0)) / height;

        // ── FPS HUD ───────────────────────────────────────────────────────────
        c.fpsX = (int) fpsPX; c.fpsY = (int) fpsPY;
        // Same conversion for FPS. An element dragged partly off the left edge gives a negative
        // fraction, which loadAllPos treats as unset and falls back to fpsX.
        c.fpsRelativeX = (fpsPX + (fpsW / 2.0)) / width;
        c.fpsRelativeY = (fpsPY + (fpsH / 2.0)) / height;

        // ── Keystrokes HUD ────────────────────────────────────────────────────
        c.keyX = (int) keyPX; c.keyY = (int) keyPY;
        // Keystrokes use the same centre form, so a layout saved on a wide screen keeps the
        // element at the same proportional spot on a narrower one.
        c.keyRelativeX = (keyPX + (keyW / 2.0)) / width;
        c.keyRelativeY = (keyPY + (keyH / 2.0)) / height;

        // ── Combo HUD ─────────────────────────────────────────────────────────
        c.comboX = (int) comboPX; c.comboY = (int) comboPY;
        // Combo, reach, ping and CPS follow the same pattern. Every pair that is written here must
        // also be read back in loadAllPos under the same name.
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
        // Potion display: the stored centre depends on the potion renderer's current size, so a
        // size change between save and load moves the corner while keeping the centre.
        c.potionRelativeX = (potionPX + (potionW / 2.0)) / width;
        c.potionRelativeY = (potionPY + (potionH / 2.0)) / height;

        // ── Coords HUD ───────────────────────────────────────────────────────
        c.coordsX = (int) coordsPX; c.coordsY = (int) coordsPY;
        // Coordinates display, converted the same way.
        c.coordsRelativeX = (coordsPX + (coordsW / 2.0)) / width;
        c.coordsRelativeY = (coordsPY + (coordsH / 2.0)) / height;

        // ── Speedometer HUD ──────────────────────────────────────────────────
        c.speedX = (int) speedPX; c.speedY = (int) speedPY;
        // Speedometer, converted the same way.
        c.speedRelativeX = (speedPX + (speedW / 2.0)) / width;
        c.speedRelativeY = (speedPY + (speedH / 2.0)) / height;

        // ── Item Tracker HUD ─────────────────────────────────────────────────
        c.itemTrackerX = (int) itemTrackerPX; c.itemTrackerY = (int) itemTrackerPY;
        // Item tracker, converted the same way. Its height comes from the tracker renderer at save
        // time.
        c.itemTrackerRelativeX = (itemTrackerPX + (itemTrackerW / 2.0)) / width;
        c.itemTrackerRelativeY = (itemTrackerPY + (itemTrackerH / 2.0)) / height;

        // ── Compass HUD ──────────────────────────────────────────────────────
        c.compassX = (int) compassPX; c.compassY = (int) compassPY;
        // Compass, converted the same way.
        c.compassRelativeX = (compassPX + (compassW / 2.0)) / width;
        c.compassRelativeY = (compassPY + (compassH / 2.0)) / height;

        // ── BossBar HUD ──────────────────────────────────────────────────────
        c.bossBarX = (int) bossBarPX; c.bossBarY = (int) bossBarPY;
        // The boss bar's centre is computed while isEditing is true, so it uses the height the
        // boss bar renderer reports in edit mode, which is the reason removed() saves before
        // clearing the flag.
        c.bossBarRelativeX = (bossBarPX + (bossBarW / 2.0)) / width;
        c.bossBarRelativeY = (bossBarPY + (bossBarH / 2.0)) / height;


        // Saves the config after all fields are updated. Toggles and style cycles in the popups
        // reach the config through this same call, not through a separate save.
        ModConfig.save();
    }

    /**
     * Top edge of a popup, centred on the screen and sized to its row count. Types 0, 2, 10 and 13
     * are 350 tall, 1 and 8 are 230, 11 is 210, and the rest are 190. For example, height 480 and
     * type 0 give 65. The rows of type 0 end at 338 below the top, inside 350.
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
     * Bottom edge matching getPopupTop: the same type groups with the sign reversed. mouseClicked
     * closes a popup on any click outside these bounds, so the two methods must be changed
     * together.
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

    /**
     * Draws one frame in layers, so each later step covers the earlier ones. The order is:
     * background grid, the vanilla HUD, the live HUD renderers at edited positions, the crosshair
     * preview, element outlines and handles, then the sidebar or the centred hint, snap guides,
     * and finally any popup.
     */
    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        // The game instance gives access to the current world and to the vanilla HUD.
        Minecraft mc = Minecraft.getInstance();
        drawDesignGrid(g);
        // The vanilla HUD is drawn only with a loaded world. Without one, such as from the title
        // screen, just the grid, the mod's renderers and the editor overlays appear.
        if (mc.level != null) {
            // DeltaTracker.ZERO passes no partial-tick time, so nothing time-interpolated advances
            // while this preview is drawn.
            mc.gui.hud.extractRenderState(g, DeltaTracker.ZERO);
        }

        ModConfig c = ModConfig.get();
        // Preview sizes use only the renderer size times the scale, without loadAllPos's width
        // ratio. These are the same sizes mouseClicked and mouseDragged use for hit tests, so
        // outlines and hit areas agree.
        int armorW = (int)(ArmourHudRenderer.getArmorWidth() * c.scale);
        int armorH = (int)(ArmourHudRenderer.getArmorHeight() * c.scaleY);
        int fpsW = (int)(FpsHudRenderer.getFpsWidth() * c.fpsScale);
        int fpsH = (int)(FpsHudRenderer.getFpsHeight() * c.fpsScaleY);
        int keyW = (int)(KeyHudRenderer.getKeyWidth() * c.keyScale);
        int keyH = (int)(KeyHudRenderer.getKeyHeight() * c.keyScaleY);
        int comboW = (int)(ComboHudRenderer.getComboWidth() * c.comboScale);
        int comboH = (int)(ComboHudRenderer.getComboHeight() * c.comboScaleY);
        int reachW = (int)(ReachHudRenderer.getReachWidth() * c.reachScale);
        int reachH = (int)(ReachHudRenderer.getReachHeight() * c.reachScaleY);
        int pingW = (int)(PingHudRenderer.getPingWidth() * c.pingScale);
        int pingH = (int)(PingHudRenderer.getPingHeight() * c.pingScaleY);
        int cpsW = (int)(CpsHudRenderer.getCpsWidth() * c.cpsScale);
        int cpsH = (int)(CpsHudRenderer.getCpsHeight() * c.cpsScaleY);
        int potionW = (int)(PotionHudRenderer.getPotionWidth() * c.potionScale);
        int potionH = (int)(PotionHudRenderer.getPotionHeight() * c.potionScaleY);
        int coordsW = (int)(CoordsHudRenderer.getCoordsWidth() * c.coordsScale);
        int coordsH = (int)(CoordsHudRenderer.getCoordsHeight() * c.coordsScaleY);
        int speedW = (int)(SpeedometerHudRenderer.getSpeedWidth() * c.speedScale);
        int speedH = (int)(SpeedometerHudRenderer.getSpeedHeight() * c.speedScaleY);
        int itemTrackerW = (int)(ItemTrackerHudRenderer.getTrackerWidth() * c.itemTrackerScale);
        int itemTrackerH = (int)(ItemTrackerHudRenderer.getTrackerHeight() * c.itemTrackerScaleY);
        int compassW = (int)(CompassHudRenderer.getCompassWidth() * c.compassScale);
        int compassH = (int)(CompassHudRenderer.getCompassHeight() * c.compassScaleY);
        int bossBarW = (int)(BossBarHudRenderer.getBossBarWidth() * c.bossBarScale);
        int bossBarH = (int)(BossBarHudRenderer.getBossBarHeight() * c.bossBarScaleY);

        // Temporarily move the config to the edited positions so the renderers draw there
        int oldArmorX = c.armorX;
        int oldArmorY = c.armorY;
        int oldFpsX = c.fpsX;
        int oldFpsY = c.fpsY;
        int oldKeyX = c.keyX;
        int oldKeyY = c.keyY;
        int oldComboX = c.comboX;
        int oldComboY = c.comboY;
        int oldReachX = c.reachX;
        int oldReachY = c.reachY;
        int oldPingX = c.pingX;
        int oldPingY = c.pingY;
        int oldCpsX = c.cpsX;
        int oldCpsY = c.cpsY;
        int oldPotionX = c.potionX;
        int oldPotionY = c.potionY;
        int oldCoordsX = c.coordsX;
        int oldCoordsY = c.coordsY;
        int oldSpeedX = c.speedX;
        int oldSpeedY = c.speedY;
        int oldItemTrackerX = c.itemTrackerX;
        int oldItemTrackerY = c.itemTrackerY;
        int oldCompassX = c.compassX;
        int oldCompassY = c.compassY;
        int oldBossBarX = c.bossBarX;
        int oldBossBarY = c.bossBarY;
        // Edited positions are truncated to whole pixels for the renderers, matching the casts
        // used for the outlines drawn later.
        c.armorX = (int)armorPX;
        c.armorY = (int)armorPY;
        c.fpsX = (int)fpsPX;
        c.fpsY = (int)fpsPY;
        c.keyX = (int)keyPX;
        c.keyY = (int)keyPY;
        c.comboX = (int)comboPX;
        c.comboY = (int)comboPY;
        c.reachX = (int)reachPX;
        c.reachY = (int)reachPY;
        c.pingX = (int)pingPX;
        c.pingY = (int)pingPY;
        c.cpsX = (int)cpsPX;
        c.cpsY = (int)cpsPY;
        c.potionX = (int)potionPX;
        c.potionY = (int)potionPY;
        c.coordsX = (int)coordsPX;
        c.coordsY = (int)coordsPY;
        c.speedX = (int)speedPX;
        c.speedY = (int)speedPY;
        c.itemTrackerX = (int)itemTrackerPX;
        c.itemTrackerY = (int)itemTrackerPY;
        c.compassX = (int)compassPX;
        c.compassY = (int)compassPY;
        c.bossBarX = (int)bossBarPX;
        c.bossBarY = (int)bossBarPY;

        // With the flag off, the renderers draw as they would in game rather than in their
        // edit-mode form, and they read the positions just swapped in.
        isEditing = false;
        // A new renderer instance is made for each element on each frame. Twelve are called here
        // whether or not the element is enabled; any enabled check inside them is not visible from
        // this class.
        new ArmourHudRenderer().extractRenderState(g, DeltaTracker.ZERO);
        new FpsHudRenderer().extractRenderState(g, DeltaTracker.ZERO);
        new KeyHudRenderer().extractRenderState(g, DeltaTracker.ZERO);
        new ComboHudRenderer().extractRenderState(g, DeltaTracker.ZERO);
        new ReachHudRenderer().extractRenderState(g, DeltaTracker.ZERO);
        new PingHudRenderer().extractRenderState(g, DeltaTracker.ZERO);
        new CpsHudRenderer().extractRenderState(g, DeltaTracker.ZERO);
        new PotionHudRenderer().extractRenderState(g, DeltaTracker.ZERO);
        new CoordsHudRenderer().extractRenderState(g, DeltaTracker.ZERO);
        new SpeedometerHudRenderer().extractRenderState(g, DeltaTracker.ZERO);
        new ItemTrackerHudRenderer().extractRenderState(g, DeltaTracker.ZERO);
        new CompassHudRenderer().extractRenderState(g, DeltaTracker.ZERO);
        // The boss bar is drawn through its static preview method, only when enabled, with the
        // screen size passed in.
        if (c.bossBarEnabled) {
            BossBarHudRenderer.renderPreview(g, this.width, this.height);
        }
        
        // Edit mode is turned back on and the saved positions restored, so the frame leaves the
        // config as it found it.
        isEditing = true;
        c.armorX = oldArmorX;
        c.armorY = oldArmorY;
        c.fpsX = oldFpsX;
        c.fpsY = oldFpsY;
        c.keyX = oldKeyX;
        c.keyY = oldKeyY;
        c.comboX = oldComboX;
        c.comboY = oldComboY;
        c.reachX = oldReachX;
        c.reachY = oldReachY;
        c.pingX = oldPingX;
        c.pingY = oldPingY;
        c.cpsX = oldCpsX;
        c.cpsY = oldCpsY;
        c.potionX = oldPotionX;
        c.potionY = oldPotionY;
        c.coordsX = oldCoordsX;
        c.coordsY = oldCoordsY;
        c.speedX = oldSpeedX;
        c.speedY = oldSpeedY;
        c.itemTrackerX = oldItemTrackerX;
        c.itemTrackerY = oldItemTrackerY;
        c.compassX = oldCompassX;
        c.compassY = oldCompassY;
        c.bossBarX = oldBossBarX;
        c.bossBarY = oldBossBarY;
        // The crosshair preview is drawn here only for non-vanilla styles, at the screen centre,
        // whether or not a world is loaded.
        if (c.crosshairEnabled && c.crosshairStyle != ModConfig.CrosshairStyle.VANILLA) {
            renderCrosshairPreview(g, c);
        }
        // Preview outline indices 0 to 12 are the same numbers dragTarget and resizeTarget hold,
        // which is how drawPreview knows which element is active. Disabled elements get no outline
        // and cannot be hit by mouseClicked either.
        if (c.enabled) drawPreview(g, armorPX, armorPY, armorW, armorH, 0, c.scale, c.scaleY, mouseX, mouseY);
        if (c.fpsEnabled) drawPreview(g, fpsPX, fpsPY, fpsW, fpsH, 1, c.fpsScale, c.fpsScaleY, mouseX, mouseY);
        if (c.keyEnabled) drawPreview(g, keyPX, keyPY, keyW, keyH, 2, c.keyScale, c.keyScaleY, mouseX, mouseY);
        if (c.comboEnabled) drawPreview(g, comboPX, comboPY, comboW, comboH, 3, c.comboScale, c.comboScaleY, mouseX, mouseY);
        if (c.reachEnabled) drawPreview(g, reachPX, reachPY, reachW, reachH, 4, c.reachScale, c.reachScaleY, mouseX, mouseY);
        if (c.pingEnabled) drawPreview(g, pingPX, pingPY, pingW, pingH, 5, c.pingScale, c.pingScaleY, mouseX, mouseY);
        if (c.cpsEnabled) drawPreview(g, cpsPX, cpsPY, cpsW, cpsH, 6, c.cpsScale, c.cpsScaleY, mouseX, mouseY);
        if (c.potionEnabled) drawPreview(g, potionPX, potionPY, potionW, potionH, 7, c.potionScale, c.potionScaleY, mouseX, mouseY);
        if (c.coordsEnabled) drawPreview(g, coordsPX, coordsPY, coordsW, coordsH, 8, c.coordsScale, c.coordsScaleY, mouseX, mouseY);
        if (c.speedEnabled) drawPreview(g, speedPX, speedPY, speedW, speedH, 9, c.speedScale, c.speedScaleY, mouseX, mouseY);
        if (c.itemTrackerEnabled) drawPreview(g, itemTrackerPX, itemTrackerPY, itemTrackerW, itemTrackerH, 10, c.itemTrackerScale, c.itemTrackerScaleY, mouseX, mouseY);
        if (c.compassEnabled) drawPreview(g, compassPX, compassPY, compassW, compassH, 11, c.compassScale, c.compassScaleY, mouseX, mouseY);
        if (c.bossBarEnabled) drawPreview(g, bossBarPX, bossBarPY, bossBarW, bossBarH, 12, c.bossBarScale, c.bossBarScaleY, mouseX, mouseY);

        // The sidebar covers the left PANEL_WIDTH pixels, drawn over the previews. Clicks there
        // are tested in mouseClicked before element handles and drags.
        if (showPanel) {
            // Semi-transparent dark background
            g.fill(0, 0, PANEL_WIDTH, this.height, 0xDD09090D);
            // Border right
            g.fillGradient(PANEL_WIDTH - 2, 0, PANEL_WIDTH, this.height, 0xFF00E5FF, 0xFF7C4DFF);
            // Header
            g.text(this.font, "§b§l⚡ MODULES", 12, 8, 0xFFFFFFFF, true);
            
            // Rows start at Y 20 and step by 22. The gear icon at X 88 opens the popup, and the
            // hover box drawn here (X 84 to 100, two pixels in from the row) matches the X range
            // mouseClicked uses to tell a gear click from a toggle click.
            drawSidebarButton(g, "Armor HUD", c.enabled, 20, mouseX, mouseY, true);
            drawGearIcon(g, 88, 20 + 5, mouseX >= 84 && mouseX <= 84 + 16 && mouseY >= 22 && mouseY <= 22 + 16);
            drawSidebarButton(g, "FPS Counter", c.fpsEnabled, 42, mouseX, mouseY, true);
            drawGearIcon(g, 88, 42 + 5, mouseX >= 84 && mouseX <= 84 + 16 && mouseY >= 44 && mouseY <= 44 + 16);
            drawSidebarButton(g, "Keystrokes", c.keyEnabled, 64, mouseX, mouseY, true);
            drawGearIcon(g, 88, 64 + 5, mouseX >= 84 && mouseX <= 84 + 16 && mouseY >= 66 && mouseY <= 66 + 16);
            drawSidebarButton(g, "Combo Counter", c.comboEnabled, 86, mouseX, mouseY, true);
            drawGearIcon(g, 88, 86 + 5, mouseX >= 84 && mouseX <= 84 + 16 && mouseY >= 88 && mouseY <= 88 + 16);
            drawSidebarButton(g, "Reach Display", c.reachEnabled, 108, mouseX, mouseY, true);
            drawGearIcon(g, 88, 108 + 5, mouseX >= 84 && mouseX <= 84 + 16 && mouseY >= 110 && mouseY <= 110 + 16);
            drawSidebarButton(g, "Ping Display", c.pingEnabled, 130, mouseX, mouseY, true);
            drawGearIcon(g, 88, 130 + 5, mouseX >= 84 && mouseX <= 84 + 16 && mouseY >= 132 && mouseY <= 132 + 16);
            drawSidebarButton(g, "CPS Counter", c.cpsEnabled, 152, mouseX, mouseY, true);
            drawGearIcon(g, 88, 152 + 5, mouseX >= 84 && mouseX <= 84 + 16 && mouseY >= 154 && mouseY <= 154 + 16);
            drawSidebarButton(g, "Potion HUD", c.potionEnabled, 174, mouseX, mouseY, true);
            drawGearIcon(g, 88, 174 + 5, mouseX >= 84 && mouseX <= 84 + 16 && mouseY >= 176 && mouseY <= 176 + 16);
            drawSidebarButton(g, "Coordinates", c.coordsEnabled, 196, mouseX, mouseY, true);
            drawGearIcon(g, 88, 196 + 5, mouseX >= 84 && mouseX <= 84 + 16 && mouseY >= 198 && mouseY <= 198 + 16);
            drawSidebarButton(g, "Speedometer", c.speedEnabled, 218, mouseX, mouseY, true);
            drawGearIcon(g, 88, 218 + 5, mouseX >= 84 && mouseX <= 84 + 16 && mouseY >= 220 && mouseY <= 220 + 16);
            drawSidebarButton(g, "Item Tracker", c.itemTrackerEnabled, 240, mouseX, mouseY, true);
            drawGearIcon(g, 88, 240 + 5, mouseX >= 84 && mouseX <= 84 + 16 && mouseY >= 242 && mouseY <= 242 + 16);
            drawSidebarButton(g, "Compass HUD", c.compassEnabled, 262, mouseX, mouseY, true);
            drawGearIcon(g, 88, 262 + 5, mouseX >= 84 && mouseX <= 84 + 16 && mouseY >= 264 && mouseY <= 264 + 16);
            // The crosshair row toggles crosshairEnabled and its gear opens popup 12. It has no
            // outline on the canvas, so this row is the only way to reach its settings.
            drawSidebarButton(g, "Custom Crosshair", c.crosshairEnabled, 284, mouseX, mouseY, true);
            drawGearIcon(g, 88, 284 + 5, mouseX >= 84 && mouseX <= 84 + 16 && mouseY >= 286 && mouseY <= 286 + 16);
            // The boss bar row's gear opens popup 13, which is also the popup a double-click on
            // the boss bar outline opens.
            drawSidebarButton(g, "Boss Bar", c.bossBarEnabled, 306, mouseX, mouseY, true);
            drawGearIcon(g, 88, 306 + 5, mouseX >= 84 && mouseX <= 84 + 16 && mouseY >= 308 && mouseY <= 308 + 16);
            
            // Action buttons sit after the thirteenth row (306 + 22 = 328), leaving a gap. They
            // pass false for rightSwitch, so no switch is drawn, and their enabled argument is
            // fixed to true to keep the label bright.
            g.text(this.font, "§a§l⚡ ACTIONS", 12, 332, 0xFFFFFFFF, true);
            drawSidebarButton(g, "§a[ SAVE POSITIONS ]", true, 344, mouseX, mouseY, false);
            drawSidebarButton(g, "§c[ CLOSE EDITOR ]", true, 366, mouseX, mouseY, false);
            
            // Hints are anchored to the bottom of the screen rather than to the rows, so on short
            // screens they can overlap the action buttons.
            g.text(this.font, "Press L to hide sidebar", 8, this.height - 26, 0xFFAAAAAA, true);
            g.text(this.font, "ESC to save & exit", 8, this.height - 14, 0xFFAAAAAA, true);
        } else {
            // With the sidebar hidden, a small box at the screen centre lists the shortcuts. Its
            // text shows the current snapping state, read on each frame.
            Component hintL = Component.literal("Press L for modules");
            Component hintM = Component.literal("Press M to toggle snapping (" + (magneticSnapping ? "ON" : "OFF") + ")");
            int hintLW = this.font.width(hintL);
            int hintMW = this.font.width(hintM);
            int maxW = Math.max(hintLW, hintMW);
            // The box is as wide as the longer hint plus 8 pixels on each side, centred. For
            // example, a 150-pixel hint on a 400-wide screen gives X 117 to 283.
            int bgX1 = (this.width / 2) - (maxW / 2) - 8;
            int bgX2 = (this.width / 2) + (maxW / 2) + 8;
            int bgY1 = (this.height / 2) - 8;
            int bgY2 = (this.height / 2) + 24;
            
            g.fill(bgX1, bgY1, bgX2, bgY2, 0xC00A0A10);
            g.fill(bgX1, bgY1, bgX2, bgY1 + 1, 0x40FFFFFF);
            g.text(this.font, hintL, (this.width - hintLW) / 2, (this.height / 2) - 2, 0xFFFFFF55, true);
            g.text(this.font, hintM, (this.width - hintMW) / 2, (this.height / 2) + 10, 0xFFAAAAAA, true);
        }

        // Snapping guide line
        if ((dragTarget >= 0 || resizeTarget >= 0) && snapGuideX != Integer.MIN_VALUE) {
            // A guide at the right edge (width) or one past it (width + 1) would fall outside the
            // screen, so it is pulled back to the last visible column.
            int drawX = Math.min(snapGuideX, this.width - 1);
            // Guide colour: cyan when the element snapped to a screen reference line, magenta when
            // it snapped to another element.
            int color = snapGuideTypeX == 0 ? 0xFF00E5FF : 0xFFE040FB;
            g.fill(drawX, 0, drawX + 1, this.height, color);
        }
        // Same clamp for the bottom edge and the height + 1 target, on the Y axis.
        if ((dragTarget >= 0 || resizeTarget >= 0) && snapGuideY != Integer.MIN_VALUE) {
            int drawY = Math.min(snapGuideY, this.height - 1);
            int color = snapGuideTypeY == 0 ? 0xFF00E5FF : 0xFFE040FB;
            g.fill(0, drawY, this.width, drawY + 1, color);
        }

        // The popup is drawn last so it covers everything, with a translucent black fill over the
        // whole screen first to dim the canvas behind it.
        if (activePopup != -1) {
            g.fill(0, 0, this.width, this.height, 0x70000000);
            
            // Popups are 220 pixels wide, centred. Their height comes from the same two helpers
            // mouseClicked uses for dismissal.
            int px1 = (this.width / 2) - 110;
            int px2 = (this.width / 2) + 110;
            int py1 = getPopupTop(activePopup);
            int py2 = getPopupBottom(activePopup);
            
            // Opaque-looking body, then a one-pixel gradient frame: cyan to violet along the top
            // and bottom, cyan on the left, violet on the right.
            g.fill(px1, py1, px2, py2, 0xEE09090D);
            
            g.fillGradient(px1, py1, px2, py1 + 1, 0xFF00E5FF, 0xFF7C4DFF);
            g.fillGradient(px1, py2 - 1, px2, py2, 0xFF00E5FF, 0xFF7C4DFF);
            g.fillGradient(px1, py1, px1 + 1, py2, 0xFF00E5FF, 0xFF00E5FF);
            g.fillGradient(px2 - 1, py1, px2, py2, 0xFF7C4DFF, 0xFF7C4DFF);
            
            // Titles follow the popup index. Anything not matched, which in practice is 13, falls
            // through to the boss bar title.
            String title = 
                activePopup == 0 ? "§b§l⚡ Armor HUD Settings" :
                activePopup == 1 ? "§b§l⚡ FPS Counter Settings" : 
                activePopup == 2 ? "§b§l⚡ Keystrokes Settings" : 
                activePopup == 3 ? "§b§l⚡ Combo Counter Settings" : 
                activePopup == 4 ? "§b§l⚡ Reach Display Settings" :
                activePopup == 5 ? "§b§l⚡ Ping Display Settings" : 
                activePopup == 6 ? "§b§l⚡ CPS Counter Settings" : 
                activePopup == 7 ? "§b§l⚡ Potion HUD Settings" : 
                activePopup == 8 ? "§b§l⚡ Coordinates Settings" : 
                activePopup == 9 ? "§b§l⚡ Speedometer Settings" : 
                activePopup == 10 ? "§b§l⚡ Item Tracker Settings" : 
                activePopup == 11 ? "§b§l⚡ Compass Settings" : 
                activePopup == 12 ? "§b§l⚡ Custom Crosshair Settings" :
                "§b§l⚡ Boss Bar Settings";
            g.text(this.font, title, px1 + 10, py1 + 10, 0xFFFFFFFF, true);
            
            // Close button hit box, 14 by 12 pixels near the top-right corner. mouseClicked tests
            // the same bounds.
            boolean xHovered = mouseX >= (px2 - 18) && mouseX <= (px2 - 4) && mouseY >= (py1 + 6) && mouseY <= (py1 + 18);
            g.text(this.font, "x", px2 - 14, py1 + 5, xHovered ? 0xFFFF3333 : 0xFFAAAAAA, true);
            
            // Rows start 30 pixels below the popup top and are 24 apart. mouseClicked tests each
            // row as a 20-pixel band at the same offsets, so adding or reordering a row here means
            // changing both places.
            if (activePopup == 0) {
                drawPopupOption(g, "Visual Style", c.style.name(), py1 + 30, mouseX, mouseY);
                drawPopupOption(g, "Layout Orientation", c.vertical ? "Vertical" : "Horizontal", py1 + 54, mouseX, mouseY);
                drawPopupOption(g, "Flip Slot Order", c.reversed ? "Reversed" : "Normal", py1 + 78, mouseX, mouseY);
                drawPopupOption(g, "Durability Display", c.durabilityDisplay.name(), py1 + 102, mouseX, mouseY);
                drawPopupOption(g, "Durability Text Side", c.durabilityTextRight ? "Right" : "Left", py1 + 126, mouseX, mouseY);
                drawPopupOption(g, "Low Dur Warning", c.warningEnabled ? "ON" : "OFF", py1 + 150, mouseX, mouseY);
                drawPopupOption(g, "Warning Threshold", String.valueOf(c.warningThreshold), py1 + 174, mouseX, mouseY);
                drawPopupOption(g, "Threshold Unit", c.warningThresholdIsPercent ? "Percent" : "Value", py1 + 198, mouseX, mouseY);
                // Scales are shown as truncated percentages, so 1.25 shows as 125 and 0.999 shows
                // as 99.
                drawPopupCoordinateOption(g, "Scale X", (int)(c.scale * 100), py1 + 222, mouseX, mouseY, "%");
                drawPopupCoordinateOption(g, "Scale Y", (int)(c.scaleY * 100), py1 + 246, mouseX, mouseY, "%");
                drawPopupColorOption(g, "Text Color", c.armorTextColor, py1 + 270, mouseX, mouseY);
                // Position rows show the edited field, not the config, so they track a drag live
                // even before it is saved.
                drawPopupCoordinateOption(g, "Position X", (int)armorPX, py1 + 294, mouseX, mouseY, "");
                drawPopupCoordinateOption(g, "Position Y", (int)armorPY, py1 + 318, mouseX, mouseY, "");
            } else if (activePopup == 1) {
                drawPopupOption(g, "Visual Style", c.fpsStyle.name(), py1 + 30, mouseX, mouseY);
                drawPopupOption(g, "Text Shadow", c.fpsShadow ? "ON" : "OFF", py1 + 54, mouseX, mouseY);
                drawPopupOption(g, "Color Coded FPS", c.fpsColorCoded ? "ON" : "OFF", py1 + 78, mouseX, mouseY);
                drawPopupCoordinateOption(g, "Scale X", (int)(c.fpsScale * 100), py1 + 102, mouseX, mouseY, "%");
                drawPopupCoordinateOption(g, "Scale Y", (int)(c.fpsScaleY * 100), py1 + 126, mouseX, mouseY, "%");
                drawPopupColorOption(g, "Text Color", c.fpsTextColor, py1 + 150, mouseX, mouseY);
                drawPopupCoordinateOption(g, "Position X", (int)fpsPX, py1 + 174, mouseX, mouseY, "");
                drawPopupCoordinateOption(g, "Position Y", (int)fpsPY, py1 + 198, mouseX, mouseY, "");
            } else if (activePopup == 2) {
                drawPopupOption(g, "Visual Style", c.keyStyle.name(), py1 + 30, mouseX, mouseY);
                drawPopupCoordinateOption(g, "Scale X", (int)(c.keyScale * 100), py1 + 54, mouseX, mouseY, "%");
                drawPopupCoordinateOption(g, "Scale Y", (int)(c.keyScaleY * 100), py1 + 78, mouseX, mouseY, "%");
                drawPopupOption(g, "Show Mouse Keys", c.keyShowMouse ? "ON" : "OFF", py1 + 102, mouseX, mouseY);
                drawPopupOption(g, "Show Shift Key", c.keyShowShift ? "ON" : "OFF", py1 + 126, mouseX, mouseY);
                drawPopupOption(g, "Show Ctrl Key", c.keyShowCtrl ? "ON" : "OFF", py1 + 150, mouseX, mouseY);
                drawPopupOption(g, "Show Spacebar", c.keyShowSpace ? "ON" : "OFF", py1 + 174, mouseX, mouseY);
                drawPopupOption(g, "Embed CPS in Mouse", c.keyShowCps ? "ON" : "OFF", py1 + 198, mouseX, mouseY);
                drawPopupColorOption(g, "Text Color", c.keyTextColor, py1 + 222, mouseX, mouseY);
                drawPopupColorOption(g, "Pressed BG Color", c.keyPressedBgColor, py1 + 246, mouseX, mouseY);
                drawPopupColorOption(g, "Pressed Text Color", c.keyPressedTextColor, py1 + 270, mouseX, mouseY);
                drawPopupCoordinateOption(g, "Position X", (int)keyPX, py1 + 294, mouseX, mouseY, "");
                drawPopupCoordinateOption(g, "Position Y", (int)keyPY, py1 + 318, mouseX, mouseY, "");
            } else if ((activePopup >= 3 && activePopup <= 7) || activePopup == 9) {
                // Index 9 falls through to the speedometer as the last option of each chain, so
                // every chain below must list its options in the same order.
                String style = (activePopup == 3 ? c.comboStyle : activePopup == 4 ? c.reachStyle : activePopup == 5 ? c.pingStyle : activePopup == 6 ? c.cpsStyle : activePopup == 7 ? c.potionStyle : c.speedStyle).name();
                float scX = activePopup == 3 ? c.comboScale : activePopup == 4 ? c.reachScale : activePopup == 5 ? c.pingScale : activePopup == 6 ? c.cpsScale : activePopup == 7 ? c.potionScale : c.speedScale;
                float scY = activePopup == 3 ? c.comboScaleY : activePopup == 4 ? c.reachScaleY : activePopup == 5 ? c.pingScaleY : activePopup == 6 ? c.cpsScaleY : activePopup == 7 ? c.potionScaleY : c.speedScaleY;
                String color = activePopup == 3 ? c.comboTextColor : activePopup == 4 ? c.reachTextColor : activePopup == 5 ? c.pingTextColor : activePopup == 6 ? c.cpsTextColor : activePopup == 7 ? c.potionTextColor : c.speedTextColor;
                double px = activePopup == 3 ? comboPX : activePopup == 4 ? reachPX : activePopup == 5 ? pingPX : activePopup == 6 ? cpsPX : activePopup == 7 ? potionPX : speedPX;
                double py = activePopup == 3 ? comboPY : activePopup == 4 ? reachPY : activePopup == 5 ? pingPY : activePopup == 6 ? cpsPY : activePopup == 7 ? potionPY : speedPY;

                drawPopupOption(g, "Visual Style", style, py1 + 30, mouseX, mouseY);
                drawPopupCoordinateOption(g, "Scale X", (int)(scX * 100), py1 + 54, mouseX, mouseY, "%");
                drawPopupCoordinateOption(g, "Scale Y", (int)(scY * 100), py1 + 78, mouseX, mouseY, "%");
                drawPopupColorOption(g, "Text Color", color, py1 + 102, mouseX, mouseY);
                drawPopupCoordinateOption(g, "Position X", (int)px, py1 + 126, mouseX, mouseY, "");
                drawPopupCoordinateOption(g, "Position Y", (int)py, py1 + 150, mouseX, mouseY, "");
            } else if (activePopup == 8) {
                drawPopupOption(g, "Visual Style", c.coordsStyle.name(), py1 + 30, mouseX, mouseY);
                drawPopupOption(g, "Show Direction", c.coordsShowDirection ? "ON" : "OFF", py1 + 54, mouseX, mouseY);
                drawPopupOption(g, "Show Biome", c.coordsShowBiome ? "ON" : "OFF", py1 + 78, mouseX, mouseY);
                drawPopupCoordinateOption(g, "Scale X", (int)(c.coordsScale * 100), py1 + 102, mouseX, mouseY, "%");
                drawPopupCoordinateOption(g, "Scale Y", (int)(c.coordsScaleY * 100), py1 + 126, mouseX, mouseY, "%");
                drawPopupColorOption(g, "Text Color", c.coordsTextColor, py1 + 150, mouseX, mouseY);
                drawPopupCoordinateOption(g, "Position X", (int)coordsPX, py1 + 174, mouseX, mouseY, "");
                drawPopupCoordinateOption(g, "Position Y", (int)coordsPY, py1 + 198, mouseX, mouseY, "");
            } else if (activePopup == 10) { // Item Tracker
                // The first item tracker row shows a fixed label and opens the item selection
                // screen when clicked, rather than holding a value.
                drawPopupOption(g, "Add Items to Track", "§a[ SELECT ]", py1 + 30, mouseX, mouseY);
                drawPopupOption(g, "Track Usage", c.trackUsage ? "ON" : "OFF", py1 + 54, mouseX, mouseY);
                drawPopupOption(g, "Track Potions", c.trackPotions ? "ON" : "OFF", py1 + 78, mouseX, mouseY);
                drawPopupOption(g, "Show Item Name", c.itemTrackerShowItemText ? "ON" : "OFF", py1 + 102, mouseX, mouseY);
                drawPopupOption(g, "Show Potion Name", c.itemTrackerShowPotionText ? "ON" : "OFF", py1 + 126, mouseX, mouseY);
                drawPopupOption(g, "Visual Style", c.itemTrackerStyle.name(), py1 + 150, mouseX, mouseY);
                drawPopupCoordinateOption(g, "Scale X", (int)(c.itemTrackerScale * 100), py1 + 174, mouseX, mouseY, "%");
                drawPopupCoordinateOption(g, "Scale Y", (int)(c.itemTrackerScaleY * 100), py1 + 198, mouseX, mouseY, "%");
                drawPopupColorOption(g, "Text Color", c.itemTrackerTextColor, py1 + 222, mouseX, mouseY);
                drawPopupCoordinateOption(g, "Position X", (int)itemTrackerPX, py1 + 246, mouseX, mouseY, "");
                drawPopupCoordinateOption(g, "Position Y", (int)itemTrackerPY, py1 + 270, mouseX, mouseY, "");
            } else if (activePopup == 11) { // Compass HUD
                drawPopupOption(g, "Visual Style", c.compassStyle.name(), py1 + 30, mouseX, mouseY);
                drawPopupOption(g, "Show Players", c.compassShowPlayers ? "ON" : "OFF", py1 + 54, mouseX, mouseY);
                drawPopupCoordinateOption(g, "Scale X", (int)(c.compassScale * 100), py1 + 78, mouseX, mouseY, "%");
                drawPopupCoordinateOption(g, "Scale Y", (int)(c.compassScaleY * 100), py1 + 102, mouseX, mouseY, "%");
                drawPopupColorOption(g, "Text Color", c.compassTextColor, py1 + 126, mouseX, mouseY);
                drawPopupCoordinateOption(g, "Position X", (int)compassPX, py1 + 150, mouseX, mouseY, "");
                drawPopupCoordinateOption(g, "Position Y", (int)compassPY, py1 + 174, mouseX, mouseY, "");
            } else if (activePopup == 12) { // Custom Crosshair
                // The crosshair popup has no position rows because the preview is always drawn at
                // the screen centre. Size, gap and thickness are raw pixel counts with no suffix.
                drawPopupOption(g, "Crosshair Style", c.crosshairStyle.name(), py1 + 30, mouseX, mouseY);
                drawPopupCoordinateOption(g, "Size", c.crosshairSize, py1 + 54, mouseX, mouseY, "");
                drawPopupCoordinateOption(g, "Gap", c.crosshairGap, py1 + 78, mouseX, mouseY, "");
                drawPopupCoordinateOption(g, "Thickness", c.crosshairThickness, py1 + 102, mouseX, mouseY, "");
                drawPopupColorOption(g, "Crosshair Color", c.crosshairColor, py1 + 126, mouseX, mouseY);
            } else if (activePopup == 13) { // Boss Bar
                // The boss bar popup mixes a colour row that is used only when the custom-colour
                // toggle above it is on, and a stack direction cycled through its enum.
                drawPopupOption(g, "Visual Style", c.bossBarStyle.name(), py1 + 30, mouseX, mouseY);
                drawPopupOption(g, "Show Boss Text", c.bossBarShowText ? "ON" : "OFF", py1 + 54, mouseX, mouseY);
                drawPopupOption(g, "Show Health %", c.bossBarShowHealthPercent ? "ON" : "OFF", py1 + 78, mouseX, mouseY);
                drawPopupOption(g, "Custom Bar Color", c.bossBarCustomColorEnabled ? "ON" : "OFF", py1 + 102, mouseX, mouseY);
                drawPopupColorOption(g, "Bar Color Hex", c.bossBarCustomColor, py1 + 126, mouseX, mouseY);
                drawPopupOption(g, "Stack Direction", c.bossBarStackDirection.name(), py1 + 150, mouseX, mouseY);
                drawPopupCoordinateOption(g, "Scale X", (int)(c.bossBarScale * 100), py1 + 174, mouseX, mouseY, "%");
                drawPopupCoordinateOption(g, "Scale Y", (int)(c.bossBarScaleY * 100), py1 + 198, mouseX, mouseY, "%");
                drawPopupColorOption(g, "Text Color", c.bossBarTextColor, py1 + 222, mouseX, mouseY);
                drawPopupCoordinateOption(g, "Position X", (int)bossBarPX, py1 + 246, mouseX, mouseY, "");
                drawPopupCoordinateOption(g, "Position Y", (int)bossBarPY, py1 + 270, mouseX, mouseY, "");
            }
        }
    }

    /**
     * Faint one-pixel lines every 20 pixels in both directions, with alpha 0x0C so they barely
     * show under the HUD.
     */
    private void drawDesignGrid(GuiGraphicsExtractor g) {
        int GRID_SIZE = 20;
        int gridColor = 0x0CFFFFFF;
        for (int x = 0; x < this.width; x += GRID_SIZE) g.fill(x, 0, x + 1, this.height, gridColor);
        for (int y = 0; y < this.height; y += GRID_SIZE) g.fill(0, y, this.width, y + 1, gridColor);
    }

    /**
     * Draws the outline, and for the hovered or active element also a tint, a scale label and the
     * eight handles. idx must use the same numbering as dragTarget and resizeTarget, since active
     * state comes only from comparing them.
     */
    private void drawPreview(GuiGraphicsExtractor g, double px, double py, int w, int h, int idx, float scX, float scY, int mouseX, int mouseY) {
        boolean isDragging = dragTarget == idx;
        boolean isResizing = resizeTarget == idx;
        // Hover is tested only for elements that are not being moved. Bounds are inclusive, so the
        // pixel just past the right and bottom edges still counts, matching mouseClicked.
        boolean inside = !isDragging && !isResizing && mouseX >= px && mouseX <= px + w && mouseY >= py && mouseY <= py + h;

        // Active element gets the accent border, hovered one a highlight, the rest a faint outline
        int border = (isDragging || isResizing) ? 0xFF00E5FF : (inside ? 0xFFFFFF55 : 0x40FFFFFF);
        // The border lies one pixel outside the element's box, so it does not cover the element's
        // own edge pixels.
        drawModernBorder(g, (int) px, (int) py, w, h, border);

        if (isDragging || isResizing || inside) {
            g.fill((int) px, (int) py, (int) px + w, (int) py + h, 0x1500E5FF);
            // The label sits 10 pixels above the box and shows both scales as truncated
            // percentages, for example "Scale: 150%, 100%".
            String scaleText = String.format("Scale: %d%%, %d%%", (int)(scX * 100f), (int)(scY * 100f));
            g.text(font, scaleText, (int) px + 2, (int) py - 10, 0xFFFFFF55, true);

            int handleColor = 0xFFFFFFFF;
            // Handles go in this order: the four corners (top-left, top-right, bottom-left,
            // bottom-right), then the left, right, top and bottom edge midpoints. These are the
            // spots mouseClicked tests for handle codes 0 to 7, each within 3 pixels.
            drawHandleSquare(g, (int) px, (int) py, handleColor);
            drawHandleSquare(g, (int) px + w, (int) py, handleColor);
            drawHandleSquare(g, (int) px, (int) py + h, handleColor);
            drawHandleSquare(g, (int) px + w, (int) py + h, handleColor);
            drawHandleSquare(g, (int) px, (int) py + h / 2, handleColor);
            drawHandleSquare(g, (int) px + w, (int) py + h / 2, handleColor);
            drawHandleSquare(g, (int) px + w / 2, (int) py, handleColor);
            drawHandleSquare(g, (int) px + w / 2, (int) py + h, handleColor);
        }
    }

    /**
     * A 4-by-4 square of the given colour centred on the point, inside a one-pixel black frame,
     * giving a 6-by-6 mark. This is the same reach as the ±3-pixel hit zone in mouseClicked.
     */
    private void drawHandleSquare(GuiGraphicsExtractor g, int cx, int cy, int color) {
        g.fill(cx - 2, cy - 2, cx + 2, cy + 2, color);
        g.fill(cx - 3, cy - 3, cx + 3, cy - 2, 0xFF000000);
        g.fill(cx - 3, cy + 2, cx + 3, cy + 3, 0xFF000000);
        g.fill(cx - 3, cy - 2, cx - 2, cy + 2, 0xFF000000);
        g.fill(cx + 2, cy - 2, cx + 3, cy + 2, 0xFF000000);
    }

    /**
     * Four one-pixel strips around the box. The top and bottom strips are 2 pixels longer so they
     * also cover the corners.
     */
    private void drawModernBorder(GuiGraphicsExtractor g, int x, int y, int w, int h, int color) {
        g.fill(x - 1, y - 1, x + w + 1, y, color);
        g.fill(x - 1, y + h, x + w + 1, y + h + 1, color);
        g.fill(x - 1, y, x, y + h, color);
        g.fill(x + w, y, x + w + 1, y + h, color);
    }

    /**
     * A single click is handled in priority order: an open popup takes every click; a double-click
     * on an element opens its popup; the sidebar rows and buttons come next; then resize handles,
     * then dragging. Only a click that hits none of these returns false.
     */
    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean isDoubleClick) {
        double mx = event.x();
        double my = event.y();
        ModConfig c = ModConfig.get();

        // While a popup is open no click reaches the canvas or the sidebar. Even a click between
        // rows inside the popup is consumed by the final return.
        if (activePopup != -1) {
            int px1 = width / 2 - 110;
            int px2 = width / 2 + 110;
            int py1 = getPopupTop(activePopup);
            int py2 = getPopupBottom(activePopup);

            // Any click outside the popup's box closes it, with a lower-pitched click (0.8) than
            // the one used for selections (1.0).
            if (mx < px1 || mx > px2 || my < py1 || my > py2) {
                activePopup = -1;
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 0.8F));
                return true;
            }

            // The close button is checked after the outside test, so it only matters for clicks
            // inside the popup box.
            if (mx >= px2 - 18 && mx <= px2 - 4 && my >= py1 + 6 && my <= py1 + 18) {
                activePopup = -1;
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 0.8F));
                return true;
            }

            // Each row spans px1 + 10 to px2 - 10, which is the same 200-pixel band
            // drawPopupOption draws (centre ± 100), with a 20-pixel height.
            if (activePopup == 0) {
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 30 && my <= py1 + 50) {
                    // Cycles to the next enum constant and wraps from the last back to the first.
                    // For example, with three styles, ordinal 2 goes to 0.
                    int nextIdx = (c.style.ordinal() + 1) % ModConfig.Style.values().length;
                    c.style = ModConfig.Style.values()[nextIdx];
                    // saveAllPos also rewrites every position. This is harmless here because the
                    // edited fields match the config, and it is how the changed setting reaches
                    // ModConfig.save.
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 54 && my <= py1 + 74) {
                    c.vertical = !c.vertical;
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 78 && my <= py1 + 98) {
                    c.reversed = !c.reversed;
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 102 && my <= py1 + 122) {
                    int nextIdx = (c.durabilityDisplay.ordinal() + 1) % ModConfig.DurabilityDisplay.values().length;
                    c.durabilityDisplay = ModConfig.DurabilityDisplay.values()[nextIdx];
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 126 && my <= py1 + 146) {
                    c.durabilityTextRight = !c.durabilityTextRight;
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 150 && my <= py1 + 170) {
                    c.warningEnabled = !c.warningEnabled;
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 174 && my <= py1 + 194) {
                    // Each click steps the threshold. In percent mode it goes 20, 30, 40, 50, then
                    // wraps to 10. In value mode it goes from 10 by 20 up to 190, then 210, and
                    // back to 10 once the value is at least 200.
                    c.warningThreshold = c.warningThresholdIsPercent 
                        ? (c.warningThreshold >= 50 ? 10 : c.warningThreshold + 10)
                        : (c.warningThreshold >= 200 ? 10 : c.warningThreshold + 20);
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 198 && my <= py1 + 218) {
                    // Switching the unit also resets the threshold, to 20 for percent and 10 for
                    // value, so a number from one unit is never read in the other.
                    c.warningThresholdIsPercent = !c.warningThresholdIsPercent;
                    c.warningThreshold = c.warningThresholdIsPercent ? 20 : 10;
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                // Scale rows have two zones. A click between 80 and 30 pixels in from the right
                // edge resets to 100%. Any other click on the row opens a text prompt instead. The
                // reset zone is fixed in pixels and does not follow the drawn [RESET] text's
                // measured width.
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 222 && my <= py1 + 242) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.scale = 1.0F;
                        saveAllPos();
                    } else {
                        // Opens a text prompt with this screen as its parent and the current
                        // percentage pre-filled. Replacing this screen runs removed(), and coming
                        // back runs init(), which reloads positions from the config the callback
                        // has just written.
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Armor HUD Scale X %", String.valueOf((int) (c.scale * 100)), val -> {
                            try {
                                // The typed percentage is divided by 100 and clamped to 25%–200%.
                                // For example, "150" gives 1.5 and "500" gives 2.0. Non-numeric
                                // input throws and is swallowed, so the scale is left unchanged.
                                c.scale = Math.max(0.25F, Math.min(2.0F, Integer.parseInt(val.trim()) / 100.0F));
                                saveAllPos();
                            } catch (Exception ignored) {}
                        }));
                    }
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 246 && my <= py1 + 266) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.scaleY = 1.0F;
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Armor HUD Scale Y %", String.valueOf((int) (c.scaleY * 100)), val -> {
                            try {
                                c.scaleY = Math.max(0.25F, Math.min(2.0F, Integer.parseInt(val.trim()) / 100.0F));
                                saveAllPos();
                            } catch (Exception ignored) {}
                        }));
                    }
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 270 && my <= py1 + 290) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        // The colour reset writes plain white. The stored string has no leading
                        // '#', and the colour row adds one when it is displayed.
                        c.armorTextColor = "FFFFFF";
                        saveAllPos();
                    } else {
                        // The callback strips '#' and surrounding spaces and stores the text
                        // without further checks. parseHexColor later turns anything it cannot
                        // read into opaque green.
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Armor Text Color Hex", c.armorTextColor, val -> {
                            c.armorTextColor = val.replace("#", "").trim();
                            saveAllPos();
                        }));
                    }
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 294 && my <= py1 + 314) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        // Setting all four config fields to -1 marks the position as unset, so
                        // loadAllPos falls through to the default. saveAllPos then writes that
                        // default back as concrete numbers. Both axes reset even though only the X
                        // row was clicked.
                        c.armorX = -1; c.armorY = -1; c.armorRelativeX = -1.0; c.armorRelativeY = -1.0;
                        // loadAllPos reloads every element from the config. That is safe here
                        // because each drag and edit has already passed through saveAllPos, so the
                        // config matches the other edited fields.
                        loadAllPos(); saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Armor HUD X Position", String.valueOf((int)armorPX), val -> {
                            // The typed number replaces the edited X directly. saveAllPos then
                            // recomputes the relative centre from it, so the relative value does
                            // not keep pulling the element back on the next load.
                            try { armorPX = Integer.parseInt(val.trim()); c.armorX = (int) armorPX; saveAllPos(); } catch (Exception ignored) {}
                        }));
                    }
                    return true;
                }
                // The Y row's reset zone behaves like the X row's, clearing both axes to the
                // default.
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 318 && my <= py1 + 338) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.armorX = -1; c.armorY = -1; c.armorRelativeX = -1.0; c.armorRelativeY = -1.0;
                        loadAllPos(); saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Armor HUD Y Position", String.valueOf((int)armorPY), val -> {
                            try { armorPY = Integer.parseInt(val.trim()); c.armorY = (int) armorPY; saveAllPos(); } catch (Exception ignored) {}
                        }));
                    }
                    return true;
                }
            } else if (activePopup == 1) {
                // FPS popup rows sit at the offsets drawn for popup 1, ending with the two
                // position rows at 174 and 198.
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 30 && my <= py1 + 50) {
                    int nextIdx = (c.fpsStyle.ordinal() + 1) % ModConfig.FpsStyle.values().length;
                    c.fpsStyle = ModConfig.FpsStyle.values()[nextIdx];
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 54 && my <= py1 + 74) {
                    c.fpsShadow = !c.fpsShadow;
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 78 && my <= py1 + 98) {
                    c.fpsColorCoded = !c.fpsColorCoded;
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 102 && my <= py1 + 122) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.fpsScale = 1.0F;
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter FPS Scale X %", String.valueOf((int) (c.fpsScale * 100)), val -> {
                            try {
                                c.fpsScale = Math.max(0.25F, Math.min(2.0F, Integer.parseInt(val.trim()) / 100.0F));
                                saveAllPos();
                            } catch (Exception ignored) {}
                        }));
                    }
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 126 && my <= py1 + 146) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.fpsScaleY = 1.0F;
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter FPS Scale Y %", String.valueOf((int) (c.fpsScaleY * 100)), val -> {
                            try {
                                c.fpsScaleY = Math.max(0.25F, Math.min(2.0F, Integer.parseInt(val.trim()) / 100.0F));
                                saveAllPos();
                            } catch (Exception ignored) {}
                        }));
                    }
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 150 && my <= py1 + 170) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.fpsTextColor = "FFFFFF";
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter FPS Text Color Hex", c.fpsTextColor, val -> {
                            c.fpsTextColor = val.replace("#", "").trim();
                            saveAllPos();
                        }));
                    }
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 174 && my <= py1 + 194) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.fpsX = -1; c.fpsY = -1; c.fpsRelativeX = -1.0; c.fpsRelativeY = -1.0;
                        // FPS resets by writing its default of (4, 4) into the edited fields
                        // directly, the same values loadAllPos would choose, instead of reloading
                        // every element.
                        fpsPX = 4; fpsPY = 4; saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter FPS X Position", String.valueOf((int)fpsPX), val -> {
                            try { fpsPX = Integer.parseInt(val.trim()); c.fpsX = (int) fpsPX; saveAllPos(); } catch (Exception ignored) {}
                        }));
                    }
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 198 && my <= py1 + 218) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.fpsX = -1; c.fpsY = -1; c.fpsRelativeX = -1.0; c.fpsRelativeY = -1.0;
                        fpsPX = 4; fpsPY = 4; saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter FPS Y Position", String.valueOf((int)fpsPY), val -> {
                            try { fpsPY = Integer.parseInt(val.trim()); c.fpsY = (int) fpsPY; saveAllPos(); } catch (Exception ignored) {}
                        }));
                    }
                    return true;
                }
            } else if (activePopup == 2) {
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 30 && my <= py1 + 50) {
                    // Keystrokes cycle through the shared Style enum but skip VANILLA. If the next
                    // constant is VANILLA the index moves one further, wrapping around the end of
                    // the enum.
                    int nextIdx = (c.keyStyle.ordinal() + 1) % ModConfig.Style.values().length;
                    if (ModConfig.Style.values()[nextIdx] == ModConfig.Style.VANILLA) {
                        nextIdx = (nextIdx + 1) % ModConfig.Style.values().length;
                    }
                    c.keyStyle = ModConfig.Style.values()[nextIdx];
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 54 && my <= py1 + 74) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.keyScale = 1.0F;
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Keystrokes Scale X %", String.valueOf((int) (c.keyScale * 100)), val -> {
                            try {
                                c.keyScale = Math.max(0.25F, Math.min(2.0F, Integer.parseInt(val.trim()) / 100.0F));
                                saveAllPos();
                            } catch (Exception ignored) {}
                        }));
                    }
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 78 && my <= py1 + 98) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.keyScaleY = 1.0F;
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Keystrokes Scale Y %", String.valueOf((int) (c.keyScaleY * 100)), val -> {
                            try {
                                c.keyScaleY = Math.max(0.25F, Math.min(2.0F, Integer.parseInt(val.trim()) / 100.0F));
                                saveAllPos();
                            } catch (Exception ignored) {}
                        }));
                    }
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 102 && my <= py1 + 122) {
                    c.keyShowMouse = !c.keyShowMouse;
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 126 && my <= py1 + 146) {
                    c.keyShowShift = !c.keyShowShift;
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 150 && my <= py1 + 170) {
                    c.keyShowCtrl = !c.keyShowCtrl;
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 174 && my <= py1 + 194) {
                    c.keyShowSpace = !c.keyShowSpace;
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 198 && my <= py1 + 218) {
                    c.keyShowCps = !c.keyShowCps;
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 222 && my <= py1 + 242) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.keyTextColor = "FFFFFF";
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Keystrokes Text Color Hex", c.keyTextColor, val -> {
                            c.keyTextColor = val.replace("#", "").trim();
                            saveAllPos();
                        }));
                    }
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 246 && my <= py1 + 266) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.keyPressedBgColor = "FFFFFF";
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Pressed Background Hex", c.keyPressedBgColor, val -> {
                            c.keyPressedBgColor = val.replace("#", "").trim();
                            saveAllPos();
                        }));
                    }
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 270 && my <= py1 + 290) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        // The pressed-text colour resets to black, unlike the other colour rows,
                        // which reset to white.
                        c.keyPressedTextColor = "000000";
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Pressed Text Color Hex", c.keyPressedTextColor, val -> {
                            c.keyPressedTextColor = val.replace("#", "").trim();
                            saveAllPos();
                        }));
                    }
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 294 && my <= py1 + 314) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.keyX = -1; c.keyY = -1; c.keyRelativeX = -1.0; c.keyRelativeY = -1.0;
                        loadAllPos(); saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Keystrokes X Position", String.valueOf((int)keyPX), val -> {
                            try { keyPX = Integer.parseInt(val.trim()); c.keyX = (int) keyPX; saveAllPos(); } catch (Exception ignored) {}
                        }));
                    }
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 318 && my <= py1 + 338) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.keyX = -1; c.keyY = -1; c.keyRelativeX = -1.0; c.keyRelativeY = -1.0;
                        loadAllPos(); saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Keystrokes Y Position", String.valueOf((int)keyPY), val -> {
                            try { keyPY = Integer.parseInt(val.trim()); c.keyY = (int) keyPY; saveAllPos(); } catch (Exception ignored) {}
                        }));
                    }
                    return true;
                }
            } else if (activePopup >= 3 && activePopup <= 7 || activePopup == 9) {
                // Copied into an effectively final local so the text-input callbacks, which run
                // after this method returns, remember which element they were opened for even if
                // activePopup changes later.
                int type = activePopup;
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 30 && my <= py1 + 50) {
                    // All six share the FpsStyle enum, and the final else covers index 9, the
                    // speedometer.
                    if (type == 3) c.comboStyle = ModConfig.FpsStyle.values()[(c.comboStyle.ordinal() + 1) % ModConfig.FpsStyle.values().length];
                    else if (type == 4) c.reachStyle = ModConfig.FpsStyle.values()[(c.reachStyle.ordinal() + 1) % ModConfig.FpsStyle.values().length];
                    else if (type == 5) c.pingStyle = ModConfig.FpsStyle.values()[(c.pingStyle.ordinal() + 1) % ModConfig.FpsStyle.values().length];
                    else if (type == 6) c.cpsStyle = ModConfig.FpsStyle.values()[(c.cpsStyle.ordinal() + 1) % ModConfig.FpsStyle.values().length];
                    else if (type == 7) c.potionStyle = ModConfig.FpsStyle.values()[(c.potionStyle.ordinal() + 1) % ModConfig.FpsStyle.values().length];
                    else c.speedStyle = ModConfig.FpsStyle.values()[(c.speedStyle.ordinal() + 1) % ModConfig.FpsStyle.values().length];
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 54 && my <= py1 + 74) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        if (type == 3) c.comboScale = 1.0F;
                        else if (type == 4) c.reachScale = 1.0F;
                        else if (type == 5) c.pingScale = 1.0F;
                        else if (type == 6) c.cpsScale = 1.0F;
                        else if (type == 7) c.potionScale = 1.0F;
                        else c.speedScale = 1.0F;
                        saveAllPos();
                    } else {
                        // The current scale, used to pre-fill the prompt, is chosen by the same
                        // element order as the assignments in the callback.
                        float cur = type == 3 ? c.comboScale : (type == 4 ? c.reachScale : (type == 5 ? c.pingScale : (type == 6 ? c.cpsScale : (type == 7 ? c.potionScale : c.speedScale))));
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Scale X %", String.valueOf((int) (cur * 100)), val -> {
                            try {
                                float valF = Math.max(0.25F, Math.min(2.0F, Integer.parseInt(val.trim()) / 100.0F));
                                if (type == 3) c.comboScale = valF;
                                else if (type == 4) c.reachScale = valF;
                                else if (type == 5) c.pingScale = valF;
                                else if (type == 6) c.cpsScale = valF;
                                else if (type == 7) c.potionScale = valF;
                                else c.speedScale = valF;
                                saveAllPos();
                            } catch (Exception ignored) {}
                        }));
                    }
                    // In these shared rows the click sound plays for both the reset and the prompt
                    // branch. The armour, FPS and keystroke rows play no sound for those branches.
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 78 && my <= py1 + 98) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        if (type == 3) c.comboScaleY = 1.0F;
                        else if (type == 4) c.reachScaleY = 1.0F;
                        else if (type == 5) c.pingScaleY = 1.0F;
                        else if (type == 6) c.cpsScaleY = 1.0F;
                        else if (type == 7) c.potionScaleY = 1.0F;
                        else c.speedScaleY = 1.0F;
                        saveAllPos();
                    } else {
                        float cur = type == 3 ? c.comboScaleY : (type == 4 ? c.reachScaleY : (type == 5 ? c.pingScaleY : (type == 6 ? c.cpsScaleY : (type == 7 ? c.potionScaleY : c.speedScaleY))));
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Scale Y %", String.valueOf((int) (cur * 100)), val -> {
                            try {
                                float valF = Math.max(0.25F, Math.min(2.0F, Integer.parseInt(val.trim()) / 100.0F));
                                if (type == 3) c.comboScaleY = valF;
                                else if (type == 4) c.reachScaleY = valF;
                                else if (type == 5) c.pingScaleY = valF;
                                else if (type == 6) c.cpsScaleY = valF;
                                else if (type == 7) c.potionScaleY = valF;
                                else c.speedScaleY = valF;
                                saveAllPos();
                            } catch (Exception ignored) {}
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 102 && my <= py1 + 122) {
                    // The current colour is read before branching so the prompt opens with it
                    // pre-filled.
                    String cur = type == 3 ? c.comboTextColor : (type == 4 ? c.reachTextColor : (type == 5 ? c.pingTextColor : (type == 6 ? c.cpsTextColor : (type == 7 ? c.potionTextColor : c.speedTextColor))));
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        if (type == 3) c.comboTextColor = "FFFFFF";
                        else if (type == 4) c.reachTextColor = "FFFFFF";
                        else if (type == 5) c.pingTextColor = "FFFFFF";
                        else if (type == 6) c.cpsTextColor = "FFFFFF";
                        else if (type == 7) c.potionTextColor = "FFFFFF";
                        else c.speedTextColor = "FFFFFF";
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Text Color Hex", cur, val -> {
                            String hex = val.replace("#", "").trim();
                            if (type == 3) c.comboTextColor = hex;
                            else if (type == 4) c.reachTextColor = hex;
                            else if (type == 5) c.pingTextColor = hex;
                            else if (type == 6) c.cpsTextColor = hex;
                            else if (type == 7) c.potionTextColor = hex;
                            else c.speedTextColor = hex;
                            saveAllPos();
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 126 && my <= py1 + 146) {
                    // Only the X value is pre-filled, but the reset zone clears both axes, like
                    // the other position rows.
                    double cur = type == 3 ? comboPX : (type == 4 ? reachPX : (type == 5 ? pingPX : (type == 6 ? cpsPX : (type == 7 ? potionPX : speedPX))));
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        if (type == 3) { c.comboX = -1; c.comboY = -1; c.comboRelativeX = -1.0; c.comboRelativeY = -1.0; }
                        else if (type == 4) { c.reachX = -1; c.reachY = -1; c.reachRelativeX = -1.0; c.reachRelativeY = -1.0; }
                        else if (type == 5) { c.pingX = -1; c.pingY = -1; c.pingRelativeX = -1.0; c.pingRelativeY = -1.0; }
                        else if (type == 6) { c.cpsX = -1; c.cpsY = -1; c.cpsRelativeX = -1.0; c.cpsRelativeY = -1.0; }
                        else if (type == 7) { c.potionX = -1; c.potionY = -1; c.potionRelativeX = -1.0; c.potionRelativeY = -1.0; }
                        else { c.speedX = -1; c.speedY = -1; c.speedRelativeX = -1.0; c.speedRelativeY = -1.0; }
                        // The element's config pair goes back to unset and the whole layout is
                        // reloaded and re-saved, so only the reset element moves, to its default.
                        loadAllPos(); saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter X Position", String.valueOf((int) cur), val -> {
                            try {
                                // The parsed number is written to both the edited field and the
                                // config pixel field. saveAllPos then derives the relative centre
                                // from the edited field.
                                int valInt = Integer.parseInt(val.trim());
                                if (type == 3) { comboPX = valInt; c.comboX = valInt; }
                                else if (type == 4) { reachPX = valInt; c.reachX = valInt; }
                                else if (type == 5) { pingPX = valInt; c.pingX = valInt; }
                                else if (type == 6) { cpsPX = valInt; c.cpsX = valInt; }
                                else if (type == 7) { potionPX = valInt; c.potionX = valInt; }
                                else { speedPX = valInt; c.speedX = valInt; }
                                saveAllPos();
                            } catch (Exception ignored) {}
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 150 && my <= py1 + 170) {
                    double cur = type == 3 ? comboPY : (type == 4 ? reachPY : (type == 5 ? pingPY : (type == 6 ? cpsPY : (type == 7 ? potionPY : speedPY))));
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        if (type == 3) { c.comboX = -1; c.comboY = -1; c.comboRelativeX = -1.0; c.comboRelativeY = -1.0; }
                        else if (type == 4) { c.reachX = -1; c.reachY = -1; c.reachRelativeX = -1.0; c.reachRelativeY = -1.0; }
                        else if (type == 5) { c.pingX = -1; c.pingY = -1; c.pingRelativeX = -1.0; c.pingRelativeY = -1.0; }
                        else if (type == 6) { c.cpsX = -1; c.cpsY = -1; c.cpsRelativeX = -1.0; c.cpsRelativeY = -1.0; }
                        else if (type == 7) { c.potionX = -1; c.potionY = -1; c.potionRelativeX = -1.0; c.potionRelativeY = -1.0; }
                        else { c.speedX = -1; c.speedY = -1; c.speedRelativeX = -1.0; c.speedRelativeY = -1.0; }
                        loadAllPos(); saveAllPos();
                    } else {
                        // The Y prompt mirrors the X prompt, writing the element's edited Y and
                        // its config pixel Y.
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Y Position", String.valueOf((int) cur), val -> {
                            try {
                                int valInt = Integer.parseInt(val.trim());
                                if (type == 3) { comboPY = valInt; c.comboY = valInt; }
                                else if (type == 4) { reachPY = valInt; c.reachY = valInt; }
                                else if (type == 5) { pingPY = valInt; c.pingY = valInt; }
                                else if (type == 6) { cpsPY = valInt; c.cpsY = valInt; }
                                else if (type == 7) { potionPY = valInt; c.potionY = valInt; }
                                else { speedPY = valInt; c.speedY = valInt; }
                                saveAllPos();
                            } catch (Exception ignored) {}
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
            } else if (activePopup == 8) {
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 30 && my <= py1 + 50) {
                    // Coordinates use the FpsStyle enum too, wrapping after the last constant.
                    int nextIdx = (c.coordsStyle.ordinal() + 1) % ModConfig.FpsStyle.values().length;
                    c.coordsStyle = ModConfig.FpsStyle.values()[nextIdx];
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 54 && my <= py1 + 74) {
                    c.coordsShowDirection = !c.coordsShowDirection;
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 78 && my <= py1 + 98) {
                    c.coordsShowBiome = !c.coordsShowBiome;
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 102 && my <= py1 + 122) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.coordsScale = 1.0F;
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Coordinates Scale X %", String.valueOf((int) (c.coordsScale * 100)), val -> {
                            try {
                                c.coordsScale = Math.max(0.25F, Math.min(2.0F, Integer.parseInt(val.trim()) / 100.0F));
                                saveAllPos();
                            } catch (Exception ignored) {}
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 126 && my <= py1 + 146) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.coordsScaleY = 1.0F;
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Coordinates Scale Y %", String.valueOf((int) (c.coordsScaleY * 100)), val -> {
                            try {
                                c.coordsScaleY = Math.max(0.25F, Math.min(2.0F, Integer.parseInt(val.trim()) / 100.0F));
                                saveAllPos();
                            } catch (Exception ignored) {}
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 150 && my <= py1 + 170) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.coordsTextColor = "FFFFFF";
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Coordinates Text Color Hex", c.coordsTextColor, val -> {
                            c.coordsTextColor = val.replace("#", "").trim();
                            saveAllPos();
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 174 && my <= py1 + 194) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.coordsX = -1; c.coordsY = -1; c.coordsRelativeX = -1.0; c.coordsRelativeY = -1.0;
                        loadAllPos(); saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Coordinates X Position", String.valueOf((int)coordsPX), val -> {
                            try { coordsPX = Integer.parseInt(val.trim()); c.coordsX = (int) coordsPX; saveAllPos(); } catch (Exception ignored) {}
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 198 && my <= py1 + 218) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.coordsX = -1; c.coordsY = -1; c.coordsRelativeX = -1.0; c.coordsRelativeY = -1.0;
                        loadAllPos(); saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Coordinates Y Position", String.valueOf((int)coordsPY), val -> {
                            try { coordsPY = Integer.parseInt(val.trim()); c.coordsY = (int) coordsPY; saveAllPos(); } catch (Exception ignored) {}
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
            } else if (activePopup == 10) {
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 30 && my <= py1 + 50) {
                    // Opens the item selection screen with this screen as parent. Nothing is saved
                    // first; the removed() call that comes with replacing the screen does the
                    // save.
                    Minecraft.getInstance().gui.setScreen(new ItemSelectScreen(this));
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 54 && my <= py1 + 74) {
                    c.trackUsage = !c.trackUsage;
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 78 && my <= py1 + 98) {
                    c.trackPotions = !c.trackPotions;
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 102 && my <= py1 + 122) {
                    c.itemTrackerShowItemText = !c.itemTrackerShowItemText;
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 126 && my <= py1 + 146) {
                    c.itemTrackerShowPotionText = !c.itemTrackerShowPotionText;
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 150 && my <= py1 + 170) {
                    // The tracker's style row is fifth in this popup, after the four toggles, so
                    // its click band is the one at offset 150.
                    int nextIdx = (c.itemTrackerStyle.ordinal() + 1) % ModConfig.FpsStyle.values().length;
                    c.itemTrackerStyle = ModConfig.FpsStyle.values()[nextIdx];
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 174 && my <= py1 + 194) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.itemTrackerScale = 1.0F;
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Item Tracker Scale X %", String.valueOf((int) (c.itemTrackerScale * 100)), val -> {
                            try {
                                c.itemTrackerScale = Math.max(0.25F, Math.min(2.0F, Integer.parseInt(val.trim()) / 100.0F));
                                saveAllPos();
                            } catch (Exception ignored) {}
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 198 && my <= py1 + 218) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.itemTrackerScaleY = 1.0F;
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Item Tracker Scale Y %", String.valueOf((int) (c.itemTrackerScaleY * 100)), val -> {
                            try {
                                c.itemTrackerScaleY = Math.max(0.25F, Math.min(2.0F, Integer.parseInt(val.trim()) / 100.0F));
                                saveAllPos();
                            } catch (Exception ignored) {}
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 222 && my <= py1 + 242) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.itemTrackerTextColor = "FFFFFF";
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Item Tracker Text Color Hex", c.itemTrackerTextColor, val -> {
                            c.itemTrackerTextColor = val.replace("#", "").trim();
                            saveAllPos();
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 246 && my <= py1 + 266) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        // Item tracker position reset, split over two lines but the same as the
                        // other elements: all four fields to -1, then reload and save.
                        c.itemTrackerX = -1; c.itemTrackerY = -1;
                        c.itemTrackerRelativeX = -1.0; c.itemTrackerRelativeY = -1.0;
                        loadAllPos(); saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Item Tracker X Position", String.valueOf((int) itemTrackerPX), val -> {
                            try { itemTrackerPX = Integer.parseInt(val.trim()); c.itemTrackerX = (int) itemTrackerPX; saveAllPos(); } catch (Exception ignored) {}
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 270 && my <= py1 + 290) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.itemTrackerX = -1; c.itemTrackerY = -1;
                        c.itemTrackerRelativeX = -1.0; c.itemTrackerRelativeY = -1.0;
                        loadAllPos(); saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Item Tracker Y Position", String.valueOf((int) itemTrackerPY), val -> {
                            try { itemTrackerPY = Integer.parseInt(val.trim()); c.itemTrackerY = (int) itemTrackerPY; saveAllPos(); } catch (Exception ignored) {}
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
            } else if (activePopup == 11) {
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 30 && my <= py1 + 50) {
                    // Compass style cycles through FpsStyle like the other simple displays.
                    int nextIdx = (c.compassStyle.ordinal() + 1) % ModConfig.FpsStyle.values().length;
                    c.compassStyle = ModConfig.FpsStyle.values()[nextIdx];
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 54 && my <= py1 + 74) {
                    c.compassShowPlayers = !c.compassShowPlayers;
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 78 && my <= py1 + 98) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.compassScale = 1.0F;
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Compass Scale X %", String.valueOf((int) (c.compassScale * 100)), val -> {
                            try {
                                c.compassScale = Math.max(0.25F, Math.min(2.0F, Integer.parseInt(val.trim()) / 100.0F));
                                saveAllPos();
                            } catch (Exception ignored) {}
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 102 && my <= py1 + 122) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.compassScaleY = 1.0F;
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Compass Scale Y %", String.valueOf((int) (c.compassScaleY * 100)), val -> {
                            try {
                                c.compassScaleY = Math.max(0.25F, Math.min(2.0F, Integer.parseInt(val.trim()) / 100.0F));
                                saveAllPos();
                            } catch (Exception ignored) {}
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 126 && my <= py1 + 146) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.compassTextColor = "FFFFFF";
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Compass Text Color Hex", c.compassTextColor, val -> {
                            c.compassTextColor = val.replace("#", "").trim();
                            saveAllPos();
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 150 && my <= py1 + 170) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.compassX = -1; c.compassY = -1; c.compassRelativeX = -1.0; c.compassRelativeY = -1.0;
                        loadAllPos(); saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Compass X Position", String.valueOf((int) compassPX), val -> {
                            try { compassPX = Integer.parseInt(val.trim()); c.compassX = (int) compassPX; saveAllPos(); } catch (Exception ignored) {}
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 174 && my <= py1 + 194) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.compassX = -1; c.compassY = -1; c.compassRelativeX = -1.0; c.compassRelativeY = -1.0;
                        loadAllPos(); saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Compass Y Position", String.valueOf((int) compassPY), val -> {
                            try { compassPY = Integer.parseInt(val.trim()); c.compassY = (int) compassPY; saveAllPos(); } catch (Exception ignored) {}
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
            } else if (activePopup == 12) {
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 30 && my <= py1 + 50) {
                    // Crosshair styles include VANILLA here, unlike keystrokes; the preview draws
                    // nothing while VANILLA is selected.
                    int nextIdx = (c.crosshairStyle.ordinal() + 1) % ModConfig.CrosshairStyle.values().length;
                    c.crosshairStyle = ModConfig.CrosshairStyle.values()[nextIdx];
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 54 && my <= py1 + 74) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        // Resets to a size of 6. Typed values are clamped to 1–30 pixels, so "0"
                        // becomes 1 and "50" becomes 30.
                        c.crosshairSize = 6;
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Crosshair Size", String.valueOf(c.crosshairSize), val -> {
                            try {
                                c.crosshairSize = Math.max(1, Math.min(30, Integer.parseInt(val.trim())));
                                saveAllPos();
                            } catch (Exception ignored) {}
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 78 && my <= py1 + 98) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        // The gap resets to 2, and typed values are clamped to 0–20. A gap of 0
                        // makes the cross arms meet at the centre.
                        c.crosshairGap = 2;
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Crosshair Gap", String.valueOf(c.crosshairGap), val -> {
                            try {
                                c.crosshairGap = Math.max(0, Math.min(20, Integer.parseInt(val.trim())));
                                saveAllPos();
                            } catch (Exception ignored) {}
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 102 && my <= py1 + 122) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        // Thickness resets to 1, and typed values are clamped to 1–10. It sets the
                        // square size of every dot and bar in the preview.
                        c.crosshairThickness = 1;
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Crosshair Thickness", String.valueOf(c.crosshairThickness), val -> {
                            try {
                                c.crosshairThickness = Math.max(1, Math.min(10, Integer.parseInt(val.trim())));
                                saveAllPos();
                            } catch (Exception ignored) {}
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 126 && my <= py1 + 146) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        // Resets to 00FF00, the same colour parseHexColor returns when it cannot
                        // read the stored text.
                        c.crosshairColor = "00FF00";
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Crosshair Color Hex", c.crosshairColor, val -> {
                            c.crosshairColor = val.replace("#", "").trim();
                            saveAllPos();
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
            } else if (activePopup == 13) {
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 30 && my <= py1 + 50) {
                    // Boss bar styles come from their own BossBarStyle enum, with the same
                    // wrap-around cycling.
                    int nextIdx = (c.bossBarStyle.ordinal() + 1) % ModConfig.BossBarStyle.values().length;
                    c.bossBarStyle = ModConfig.BossBarStyle.values()[nextIdx];
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 54 && my <= py1 + 74) {
                    c.bossBarShowText = !c.bossBarShowText;
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 78 && my <= py1 + 98) {
                    c.bossBarShowHealthPercent = !c.bossBarShowHealthPercent;
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 102 && my <= py1 + 122) {
                    c.bossBarCustomColorEnabled = !c.bossBarCustomColorEnabled;
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 126 && my <= py1 + 146) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.bossBarCustomColor = "AA00AA";
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Boss Bar Color Hex", c.bossBarCustomColor, val -> {
                            c.bossBarCustomColor = val.replace("#", "").trim();
                            saveAllPos();
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 150 && my <= py1 + 170) {
                    // Stack direction cycles through StackDirection in declaration order, wrapping
                    // at the end.
                    int nextIdx = (c.bossBarStackDirection.ordinal() + 1) % ModConfig.StackDirection.values().length;
                    c.bossBarStackDirection = ModConfig.StackDirection.values()[nextIdx];
                    saveAllPos();
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 174 && my <= py1 + 194) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.bossBarScale = 1.0F;
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Boss Bar Scale X %", String.valueOf((int) (c.bossBarScale * 100)), val -> {
                            try {
                                c.bossBarScale = Math.max(0.25F, Math.min(2.0F, Integer.parseInt(val.trim()) / 100.0F));
                                saveAllPos();
                            } catch (Exception ignored) {}
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 198 && my <= py1 + 218) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.bossBarScaleY = 1.0F;
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Boss Bar Scale Y %", String.valueOf((int) (c.bossBarScaleY * 100)), val -> {
                            try {
                                c.bossBarScaleY = Math.max(0.25F, Math.min(2.0F, Integer.parseInt(val.trim()) / 100.0F));
                                saveAllPos();
                            } catch (Exception ignored) {}
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 222 && my <= py1 + 242) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.bossBarTextColor = "FFFFFF";
                        saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Boss Bar Text Color Hex", c.bossBarTextColor, val -> {
                            c.bossBarTextColor = val.replace("#", "").trim();
                            saveAllPos();
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 246 && my <= py1 + 266) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        // The boss bar reset returns it to the top-centre default chosen in
                        // loadAllPos.
                        c.bossBarX = -1; c.bossBarY = -1; c.bossBarRelativeX = -1.0; c.bossBarRelativeY = -1.0;
                        loadAllPos(); saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Boss Bar X Position", String.valueOf((int) bossBarPX), val -> {
                            try { bossBarPX = Integer.parseInt(val.trim()); c.bossBarX = (int) bossBarPX; saveAllPos(); } catch (Exception ignored) {}
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                if (mx >= px1 + 10 && mx <= px2 - 10 && my >= py1 + 270 && my <= py1 + 290) {
                    if (mx >= px2 - 80 && mx <= px2 - 30) {
                        c.bossBarX = -1; c.bossBarY = -1; c.bossBarRelativeX = -1.0; c.bossBarRelativeY = -1.0;
                        loadAllPos(); saveAllPos();
                    } else {
                        Minecraft.getInstance().gui.setScreen(new TextInputScreen(this, "Enter Boss Bar Y Position", String.valueOf((int) bossBarPY), val -> {
                            try { bossBarPY = Integer.parseInt(val.trim()); c.bossBarY = (int) bossBarPY; saveAllPos(); } catch (Exception ignored) {}
                        }));
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
            }
            // Every click inside an open popup is consumed, even one between rows, so it can never
            // start a drag underneath.
            return true;
        }

        // Double-clicks open the settings popup of the first enabled element hit, tested in index
        // order, so where outlines overlap the lower index wins. Sizes match the outlines drawn
        // each frame.
        if (isDoubleClick) {
            int armorW = (int) (ArmourHudRenderer.getArmorWidth() * c.scale);
            int armorH = (int) (ArmourHudRenderer.getArmorHeight() * c.scaleY);
            int fpsW = (int) (FpsHudRenderer.getFpsWidth() * c.fpsScale);
            int fpsH = (int) (FpsHudRenderer.getFpsHeight() * c.fpsScaleY);
            int keyW = (int) (KeyHudRenderer.getKeyWidth() * c.keyScale);
            int keyH = (int) (KeyHudRenderer.getKeyHeight() * c.keyScaleY);
            int comboW = (int) (ComboHudRenderer.getComboWidth() * c.comboScale);
            int comboH = (int) (ComboHudRenderer.getComboHeight() * c.comboScaleY);
            int reachW = (int) (ReachHudRenderer.getReachWidth() * c.reachScale);
            int reachH = (int) (ReachHudRenderer.getReachHeight() * c.reachScaleY);
            int pingW = (int) (PingHudRenderer.getPingWidth() * c.pingScale);
            int pingH = (int) (PingHudRenderer.getPingHeight() * c.pingScaleY);
            int cpsW = (int) (CpsHudRenderer.getCpsWidth() * c.cpsScale);
            int cpsH = (int) (CpsHudRenderer.getCpsHeight() * c.cpsScaleY);
            int potionW = (int) (PotionHudRenderer.getPotionWidth() * c.potionScale);
            int potionH = (int) (PotionHudRenderer.getPotionHeight() * c.potionScaleY);
            int coordsW = (int) (CoordsHudRenderer.getCoordsWidth() * c.coordsScale);
            int coordsH = (int) (CoordsHudRenderer.getCoordsHeight() * c.coordsScaleY);

            // Bounds are inclusive on both ends, matching the hover test in drawPreview.
            if (c.enabled && mx >= armorPX && mx <= armorPX + armorW && my >= armorPY && my <= armorPY + armorH) {
                activePopup = 0;
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            if (c.fpsEnabled && mx >= fpsPX && mx <= fpsPX + fpsW && my >= fpsPY && my <= fpsPY + fpsH) {
                activePopup = 1;
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            if (c.keyEnabled && mx >= keyPX && mx <= keyPX + keyW && my >= keyPY && my <= keyPY + keyH) {
                activePopup = 2;
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            if (c.comboEnabled && mx >= comboPX && mx <= comboPX + comboW && my >= comboPY && my <= comboPY + comboH) {
                activePopup = 3;
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            if (c.reachEnabled && mx >= reachPX && mx <= reachPX + reachW && my >= reachPY && my <= reachPY + reachH) {
                activePopup = 4;
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            if (c.pingEnabled && mx >= pingPX && mx <= pingPX + pingW && my >= pingPY && my <= pingPY + pingH) {
                activePopup = 5;
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            if (c.cpsEnabled && mx >= cpsPX && mx <= cpsPX + cpsW && my >= cpsPY && my <= cpsPY + cpsH) {
                activePopup = 6;
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            if (c.potionEnabled && mx >= potionPX && mx <= potionPX + potionW && my >= potionPY && my <= potionPY + potionH) {
                activePopup = 7;
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            if (c.coordsEnabled && mx >= coordsPX && mx <= coordsPX + coordsW && my >= coordsPY && my <= coordsPY + coordsH) {
                activePopup = 8;
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            // The later sizes are computed just before their own test. They are the same formula
            // as the earlier ones.
            int speedW = (int) (SpeedometerHudRenderer.getSpeedWidth() * c.speedScale);
            int speedH = (int) (SpeedometerHudRenderer.getSpeedHeight() * c.speedScaleY);
            if (c.speedEnabled && mx >= speedPX && mx <= speedPX + speedW && my >= speedPY && my <= speedPY + speedH) {
                activePopup = 9;
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }

            int itemTrackerW = (int) (ItemTrackerHudRenderer.getTrackerWidth() * c.itemTrackerScale);
            int itemTrackerH = (int) (ItemTrackerHudRenderer.getTrackerHeight() * c.itemTrackerScaleY);
            if (c.itemTrackerEnabled && mx >= itemTrackerPX && mx <= itemTrackerPX + itemTrackerW && my >= itemTrackerPY && my <= itemTrackerPY + itemTrackerH) {
                activePopup = 10;
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }

            int compassW = (int) (CompassHudRenderer.getCompassWidth() * c.compassScale);
            int compassH = (int) (CompassHudRenderer.getCompassHeight() * c.compassScaleY);
            if (c.compassEnabled && mx >= compassPX && mx <= compassPX + compassW && my >= compassPY && my <= compassPY + compassH) {
                activePopup = 11;
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }

            int bossBarW = (int) (BossBarHudRenderer.getBossBarWidth() * c.bossBarScale);
            int bossBarH = (int) (BossBarHudRenderer.getBossBarHeight() * c.bossBarScaleY);
            // The boss bar is element 12 on the canvas but opens popup 13, because popup 12
            // belongs to the crosshair.
            if (c.bossBarEnabled && mx >= bossBarPX && mx <= bossBarPX + bossBarW && my >= bossBarPY && my <= bossBarPY + bossBarH) {
                activePopup = 13;
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
        }

        // Sidebar rows are tested as 22-pixel bands from Y 20, matching the drawn rows plus their
        // 2-pixel gap. Bounds are inclusive, so a click exactly on a shared edge such as Y 42 goes
        // to the earlier row. A click inside the gear's X range opens the popup, and anything else
        // on the row toggles the element.
        if (showPanel) {
            if (mx >= 4 && mx <= 124 && my >= 20 && my <= 42) {
                // The gear's X range (84 to 100) covers the full row height here, which is taller
                // than the hover box drawn around the icon.
                if (mx >= 84 && mx <= 100) {
                    activePopup = 0;
                } else {
                    c.enabled = !c.enabled;
                }
                // Saved after either branch. For a popup opening this only re-saves the unchanged
                // layout.
                saveAllPos();
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            if (mx >= 4 && mx <= 124 && my >= 42 && my <= 64) {
                if (mx >= 84 && mx <= 100) {
                    activePopup = 1;
                } else {
                    c.fpsEnabled = !c.fpsEnabled;
                }
                saveAllPos();
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            if (mx >= 4 && mx <= 124 && my >= 64 && my <= 86) {
                if (mx >= 84 && mx <= 100) {
                    activePopup = 2;
                } else {
                    c.keyEnabled = !c.keyEnabled;
                }
                saveAllPos();
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            if (mx >= 4 && mx <= 124 && my >= 86 && my <= 108) {
                if (mx >= 84 && mx <= 100) {
                    activePopup = 3;
                } else {
                    c.comboEnabled = !c.comboEnabled;
                }
                saveAllPos();
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            if (mx >= 4 && mx <= 124 && my >= 108 && my <= 130) {
                if (mx >= 84 && mx <= 100) {
                    activePopup = 4;
                } else {
                    c.reachEnabled = !c.reachEnabled;
                }
                saveAllPos();
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            if (mx >= 4 && mx <= 124 && my >= 130 && my <= 152) {
                if (mx >= 84 && mx <= 100) {
                    activePopup = 5;
                } else {
                    c.pingEnabled = !c.pingEnabled;
                }
                saveAllPos();
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            if (mx >= 4 && mx <= 124 && my >= 152 && my <= 174) {
                if (mx >= 84 && mx <= 100) {
                    activePopup = 6;
                } else {
                    c.cpsEnabled = !c.cpsEnabled;
                }
                saveAllPos();
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            if (mx >= 4 && mx <= 124 && my >= 174 && my <= 196) {
                if (mx >= 84 && mx <= 100) {
                    activePopup = 7;
                } else {
                    c.potionEnabled = !c.potionEnabled;
                }
                saveAllPos();
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            if (mx >= 4 && mx <= 124 && my >= 196 && my <= 218) {
                if (mx >= 84 && mx <= 100) {
                    activePopup = 8;
                } else {
                    c.coordsEnabled = !c.coordsEnabled;
                }
                saveAllPos();
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            if (mx >= 4 && mx <= 124 && my >= 218 && my <= 240) {
                if (mx >= 84 && mx <= 100) {
                    activePopup = 9;
                } else {
                    c.speedEnabled = !c.speedEnabled;
                }
                saveAllPos();
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            if (mx >= 4 && mx <= 124 && my >= 240 && my <= 262) {
                if (mx >= 84 && mx <= 100) {
                    activePopup = 10;
                } else {
                    c.itemTrackerEnabled = !c.itemTrackerEnabled;
                }
                saveAllPos();
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            if (mx >= 4 && mx <= 124 && my >= 262 && my <= 284) {
                if (mx >= 84 && mx <= 100) {
                    activePopup = 11;
                } else {
                    c.compassEnabled = !c.compassEnabled;
                }
                saveAllPos();
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            // The crosshair row opens popup 12 from the gear. Otherwise it toggles
            // crosshairEnabled, which controls the centre preview drawn in extractRenderState.
            if (mx >= 4 && mx <= 124 && my >= 284 && my <= 306) {
                if (mx >= 84 && mx <= 100) {
                    activePopup = 12;
                } else {
                    c.crosshairEnabled = !c.crosshairEnabled;
                }
                saveAllPos();
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            if (mx >= 4 && mx <= 124 && my >= 306 && my <= 328) {
                if (mx >= 84 && mx <= 100) {
                    activePopup = 13;
                } else {
                    c.bossBarEnabled = !c.bossBarEnabled;
                }
                saveAllPos();
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            // The save button only saves; the editor stays open.
            if (mx >= 4 && mx <= 124 && my >= 344 && my <= 366) {
                saveAllPos();
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
            // Close saves and returns to the parent screen. The removed() call that comes with the
            // screen change saves again.
            if (mx >= 4 && mx <= 124 && my >= 366 && my <= 388) {
                saveAllPos();
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                Minecraft.getInstance().gui.setScreen(parent);
                return true;
            }
        }

        // Handle hits are tested before drags, so a press within 3 pixels of a handle resizes even
        // when it also lies inside the element. Elements are tried in index order, and the first
        // enabled element with a handle under the pointer wins. Clicks in empty parts of the
        // sidebar also reach these tests.
        for (int idx = 0; idx <= 12; idx++) {
            boolean active = idx == 0 ? c.enabled :
                             idx == 1 ? c.fpsEnabled :
                             idx == 2 ? c.keyEnabled :
                             idx == 3 ? c.comboEnabled :
                             idx == 4 ? c.reachEnabled :
                             idx == 5 ? c.pingEnabled :
                             idx == 6 ? c.cpsEnabled :
                             idx == 7 ? c.potionEnabled :
                             idx == 8 ? c.coordsEnabled :
                             idx == 9 ? c.speedEnabled :
                             idx == 10 ? c.itemTrackerEnabled :
                             idx == 11 ? c.compassEnabled :
                             c.bossBarEnabled;

            if (active) {
                // The edited position, scales and size of the candidate element are gathered
                // through parallel ternary chains in the fixed element order. Index 12 falls
                // through to the boss bar in each.
                double px = idx == 0 ? armorPX :
                            idx == 1 ? fpsPX :
                            idx == 2 ? keyPX :
                            idx == 3 ? comboPX :
                            idx == 4 ? reachPX :
                            idx == 5 ? pingPX :
                            idx == 6 ? cpsPX :
                            idx == 7 ? potionPX :
                            idx == 8 ? coordsPX :
                            idx == 9 ? speedPX :
                            idx == 10 ? itemTrackerPX :
                            idx == 11 ? compassPX :
                            bossBarPX;

                double py = idx == 0 ? armorPY :
                            idx == 1 ? fpsPY :
                            idx == 2 ? keyPY :
                            idx == 3 ? comboPY :
                            idx == 4 ? reachPY :
                            idx == 5 ? pingPY :
                            idx == 6 ? cpsPY :
                            idx == 7 ? potionPY :
                            idx == 8 ? coordsPY :
                            idx == 9 ? speedPY :
                            idx == 10 ? itemTrackerPY :
                            idx == 11 ? compassPY :
                            bossBarPY;

                float scX = idx == 0 ? c.scale :
                            idx == 1 ? c.fpsScale :
                            idx == 2 ? c.keyScale :
                            idx == 3 ? c.comboScale :
                            idx == 4 ? c.reachScale :
                            idx == 5 ? c.pingScale :
                            idx == 6 ? c.cpsScale :
                            idx == 7 ? c.potionScale :
                            idx == 8 ? c.coordsScale :
                            idx == 9 ? c.speedScale :
                            idx == 10 ? c.itemTrackerScale :
                            idx == 11 ? c.compassScale :
                            c.bossBarScale;

                float scY = idx == 0 ? c.scaleY :
                            idx == 1 ? c.fpsScaleY :
                            idx == 2 ? c.keyScaleY :
                            idx == 3 ? c.comboScaleY :
                            idx == 4 ? c.reachScaleY :
                            idx == 5 ? c.pingScaleY :
                            idx == 6 ? c.cpsScaleY :
                            idx == 7 ? c.potionScaleY :
                            idx == 8 ? c.coordsScaleY :
                            idx == 9 ? c.speedScaleY :
                            idx == 10 ? c.itemTrackerScaleY :
                            idx == 11 ? c.compassScaleY :
                            c.bossBarScaleY;

                // Sizes here use the same truncation as the outlines, so handle spots line up with
                // the drawn squares.
                int w = idx == 0 ? (int) (ArmourHudRenderer.getArmorWidth() * scX) :
                        idx == 1 ? (int) (FpsHudRenderer.getFpsWidth() * scX) :
                        idx == 2 ? (int) (KeyHudRenderer.getKeyWidth() * scX) :
                        idx == 3 ? (int) (ComboHudRenderer.getComboWidth() * scX) :
                        idx == 4 ? (int) (ReachHudRenderer.getReachWidth() * scX) :
                        idx == 5 ? (int) (PingHudRenderer.getPingWidth() * scX) :
                        idx == 6 ? (int) (CpsHudRenderer.getCpsWidth() * scX) :
                        idx == 7 ? (int) (PotionHudRenderer.getPotionWidth() * scX) :
                        idx == 8 ? (int) (CoordsHudRenderer.getCoordsWidth() * scX) :
                        idx == 9 ? (int) (SpeedometerHudRenderer.getSpeedWidth() * scX) :
                        idx == 10 ? (int) (ItemTrackerHudRenderer.getTrackerWidth() * scX) :
                        idx == 11 ? (int) (CompassHudRenderer.getCompassWidth() * scX) :
                        (int) (BossBarHudRenderer.getBossBarWidth() * scX);

                int h = idx == 0 ? (int) (ArmourHudRenderer.getArmorHeight() * scY) :
                        idx == 1 ? (int) (FpsHudRenderer.getFpsHeight() * scY) :
                        idx == 2 ? (int) (KeyHudRenderer.getKeyHeight() * scY) :
                        idx == 3 ? (int) (ComboHudRenderer.getComboHeight() * scY) :
                        idx == 4 ? (int) (ReachHudRenderer.getReachHeight() * scY) :
                        idx == 5 ? (int) (PingHudRenderer.getPingHeight() * scY) :
                        idx == 6 ? (int) (CpsHudRenderer.getCpsHeight() * scY) :
                        idx == 7 ? (int) (PotionHudRenderer.getPotionHeight() * scY) :
                        idx == 8 ? (int) (CoordsHudRenderer.getCoordsHeight() * scY) :
                        idx == 9 ? (int) (SpeedometerHudRenderer.getSpeedHeight() * scY) :
                        idx == 10 ? (int) (ItemTrackerHudRenderer.getTrackerHeight() * scY) :
                        idx == 11 ? (int) (CompassHudRenderer.getCompassHeight() * scY) :
                        (int) (BossBarHudRenderer.getBossBarHeight() * scY);

                // The top-left corner handle, a 7-by-7 zone. Its anchor is the opposite corner, so
                // that corner stays fixed while the element grows up and to the left. For example,
                // an element at (100, 50) sized 80 by 20 gives a zone of X 97–103, Y 47–53, with
                // the anchor at (180, 70).
                if (mx >= px - 3 && mx <= px + 3 && my >= py - 3 && my <= py + 3) {
                    startResize(idx, 0, px + w, py + h, mx, my);
                    return true;
                }
                // The top-right corner is anchored at the bottom-left corner.
                if (mx >= px + w - 3 && mx <= px + w + 3 && my >= py - 3 && my <= py + 3) {
                    startResize(idx, 1, px, py + h, mx, my);
                    return true;
                }
                // The bottom-left corner is anchored at the top-right corner.
                if (mx >= px - 3 && mx <= px + 3 && my >= py + h - 3 && my <= py + h + 3) {
                    startResize(idx, 2, px + w, py, mx, my);
                    return true;
                }
                // The bottom-right corner is anchored at the top-left corner, which is the
                // element's own position, so only the size changes.
                if (mx >= px + w - 3 && mx <= px + w + 3 && my >= py + h - 3 && my <= py + h + 3) {
                    startResize(idx, 3, px, py, mx, my);
                    return true;
                }
                // The left edge midpoint uses integer h / 2. Its anchor X is the right edge; the
                // anchor Y is unused because edge handles move only one axis.
                if (mx >= px - 3 && mx <= px + 3 && my >= py + h / 2 - 3 && my <= py + h / 2 + 3) {
                    startResize(idx, 4, px + w, py, mx, my);
                    return true;
                }
                // The right edge is anchored at the left edge, so the position does not change.
                if (mx >= px + w - 3 && mx <= px + w + 3 && my >= py + h / 2 - 3 && my <= py + h / 2 + 3) {
                    startResize(idx, 5, px, py, mx, my);
                    return true;
                }
                // The top edge midpoint is anchored at the bottom edge; only the Y position moves.
                if (mx >= px + w / 2 - 3 && mx <= px + w / 2 + 3 && my >= py - 3 && my <= py + 3) {
                    startResize(idx, 6, px, py + h, mx, my);
                    return true;
                }
                // The bottom edge is anchored at the top edge, so the position does not change.
                if (mx >= px + w / 2 - 3 && mx <= px + w / 2 + 3 && my >= py + h - 3 && my <= py + h + 3) {
                    startResize(idx, 7, px, py, mx, my);
                    return true;
                }
            }
        }

        // The drag hit test uses the same unscaled-ratio sizes as the outlines.
        int armorW = (int) (ArmourHudRenderer.getArmorWidth() * c.scale);
        int armorH = (int) (ArmourHudRenderer.getArmorHeight() * c.scaleY);
        int fpsW = (int) (FpsHudRenderer.getFpsWidth() * c.fpsScale);
        int fpsH = (int) (FpsHudRenderer.getFpsHeight() * c.fpsScaleY);
        int keyW = (int) (KeyHudRenderer.getKeyWidth() * c.keyScale);
        int keyH = (int) (KeyHudRenderer.getKeyHeight() * c.keyScaleY);
        int comboW = (int) (ComboHudRenderer.getComboWidth() * c.comboScale);
        int comboH = (int) (ComboHudRenderer.getComboHeight() * c.comboScaleY);
        int reachW = (int) (ReachHudRenderer.getReachWidth() * c.reachScale);
        int reachH = (int) (ReachHudRenderer.getReachHeight() * c.reachScaleY);
        int pingW = (int) (PingHudRenderer.getPingWidth() * c.pingScale);
        int pingH = (int) (PingHudRenderer.getPingHeight() * c.pingScaleY);
        int cpsW = (int) (CpsHudRenderer.getCpsWidth() * c.cpsScale);
        int cpsH = (int) (CpsHudRenderer.getCpsHeight() * c.cpsScaleY);
        int potionW = (int) (PotionHudRenderer.getPotionWidth() * c.potionScale);
        int potionH = (int) (PotionHudRenderer.getPotionHeight() * c.potionScaleY);
        int coordsW = (int) (CoordsHudRenderer.getCoordsWidth() * c.coordsScale);
        int coordsH = (int) (CoordsHudRenderer.getCoordsHeight() * c.coordsScaleY);
        int speedW = (int) (SpeedometerHudRenderer.getSpeedWidth() * c.speedScale);
        int speedH = (int) (SpeedometerHudRenderer.getSpeedHeight() * c.speedScaleY);
        int itemTrackerW = (int) (ItemTrackerHudRenderer.getTrackerWidth() * c.itemTrackerScale);
        int itemTrackerH = (int) (ItemTrackerHudRenderer.getTrackerHeight() * c.itemTrackerScaleY);

        // A press inside an enabled element starts a drag on the first match in index order. The
        // grab offset is recorded so later drag events keep the same point under the cursor.
        if (c.enabled && mx >= armorPX && mx <= armorPX + armorW && my >= armorPY && my <= armorPY + armorH) {
            dragTarget = 0; dragOffX = mx - armorPX; dragOffY = my - armorPY; return true;
        }

        if (c.fpsEnabled && mx >= fpsPX && mx <= fpsPX + fpsW && my >= fpsPY && my <= fpsPY + fpsH) {
            dragTarget = 1; dragOffX = mx - fpsPX; dragOffY = my - fpsPY; return true;
        }
        if (c.keyEnabled && mx >= keyPX && mx <= keyPX + keyW && my >= keyPY && my <= keyPY + keyH) {
            dragTarget = 2; dragOffX = mx - keyPX; dragOffY = my - keyPY; return true;
        }
        if (c.comboEnabled && mx >= comboPX && mx <= comboPX + comboW && my >= comboPY && my <= comboPY + comboH) {
            dragTarget = 3; dragOffX = mx - comboPX; dragOffY = my - comboPY; return true;
        }
        if (c.reachEnabled && mx >= reachPX && mx <= reachPX + reachW && my >= reachPY && my <= reachPY + reachH) {
            dragTarget = 4; dragOffX = mx - reachPX; dragOffY = my - reachPY; return true;
        }
        if (c.pingEnabled && mx >= pingPX && mx <= pingPX + pingW && my >= pingPY && my <= pingPY + pingH) {
            dragTarget = 5; dragOffX = mx - pingPX; dragOffY = my - pingPY; return true;
        }
        if (c.cpsEnabled && mx >= cpsPX && mx <= cpsPX + cpsW && my >= cpsPY && my <= cpsPY + cpsH) {
            dragTarget = 6; dragOffX = mx - cpsPX; dragOffY = my - cpsPY; return true;
        }
        if (c.potionEnabled && mx >= potionPX && mx <= potionPX + potionW && my >= potionPY && my <= potionPY + potionH) {
            dragTarget = 7; dragOffX = mx - potionPX; dragOffY = my - potionPY; return true;
        }
        if (c.coordsEnabled && mx >= coordsPX && mx <= coordsPX + coordsW && my >= coordsPY && my <= coordsPY + coordsH) {
            dragTarget = 8; dragOffX = mx - coordsPX; dragOffY = my - coordsPY; return true;
        }
        if (c.speedEnabled && mx >= speedPX && mx <= speedPX + speedW && my >= speedPY && my <= speedPY + speedH) {
            dragTarget = 9; dragOffX = mx - speedPX; dragOffY = my - speedPY; return true;
        }
        if (c.itemTrackerEnabled && mx >= itemTrackerPX && mx <= itemTrackerPX + itemTrackerW && my >= itemTrackerPY && my <= itemTrackerPY + itemTrackerH) {
            dragTarget = 10; dragOffX = mx - itemTrackerPX; dragOffY = my - itemTrackerPY; return true;
        }

        int compassW = (int) (CompassHudRenderer.getCompassWidth() * c.compassScale);
        int compassH = (int) (CompassHudRenderer.getCompassHeight() * c.compassScaleY);
        if (c.compassEnabled && mx >= compassPX && mx <= compassPX + compassW && my >= compassPY && my <= compassPY + compassH) {
            dragTarget = 11; dragOffX = mx - compassPX; dragOffY = my - compassPY; return true;
        }

        int bossBarW = (int) (BossBarHudRenderer.getBossBarWidth() * c.bossBarScale);
        int bossBarH = (int) (BossBarHudRenderer.getBossBarHeight() * c.bossBarScaleY);
        if (c.bossBarEnabled && mx >= bossBarPX && mx <= bossBarPX + bossBarW && my >= bossBarPY && my <= bossBarPY + bossBarH) {
            dragTarget = 12; dragOffX = mx - bossBarPX; dragOffY = my - bossBarPY; return true;
        }

        // Nothing was hit. The screen's default click handling is not called.
        return false;
    }

    /**
     * Begins resizing one HUD element: records the drag start state, loads the
     * element's current scale and base size, and plays a click sound.
     */
    private void startResize(int target, int handle, double ax, double ay, double mx, double my) {
        // Records everything the drag handler needs so each event can recompute the scale from the
        // start state rather than adding to the last result.
        ModConfig c = ModConfig.get();
        resizeTarget = target; resizeHandle = handle;
        anchorX = ax; anchorY = ay; startMouseX = mx; startMouseY = my;
        // The starting scales are read in the same index order as the positions. Index 12 is the
        // boss bar, not the crosshair.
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
        // The unscaled base size converts pointer movement into a scale change: moving the pointer
        // one base width changes the scale by 1.0.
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
        Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
    }

    // -------------------------------------------------------------------------
    // Input
    // -------------------------------------------------------------------------
    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        // No dragging or resizing while a popup is open. Returning false leaves the event
        // unconsumed.
        if (activePopup != -1) return false;
        
        ModConfig cfg = ModConfig.get();
        if (resizeTarget >= 0) {
            double mx = event.x(), my = event.y();
            // Movement is measured from where the resize began, not from the per-event deltas, so
            // the result depends only on the current pointer position.
            double dx = mx - startMouseX;
            double dy = my - startMouseY;
            
            // Current scale
            float sX = resizeTarget == 0  ? cfg.scale   : resizeTarget == 1  ? cfg.fpsScale    : resizeTarget == 2  ? cfg.keyScale    : resizeTarget == 3  ? cfg.comboScale : resizeTarget == 4  ? cfg.reachScale : resizeTarget == 5  ? cfg.pingScale : resizeTarget == 6  ? cfg.cpsScale : resizeTarget == 7  ? cfg.potionScale : resizeTarget == 8  ? cfg.coordsScale : resizeTarget == 9 ? cfg.speedScale : resizeTarget == 10 ? cfg.itemTrackerScale : resizeTarget == 11 ? cfg.compassScale : cfg.bossBarScale;
            float sY = resizeTarget == 0  ? cfg.scaleY  : resizeTarget == 1  ? cfg.fpsScaleY   : resizeTarget == 2  ? cfg.keyScaleY   : resizeTarget == 3  ? cfg.comboScaleY : resizeTarget == 4  ? cfg.reachScaleY : resizeTarget == 5  ? cfg.pingScaleY : resizeTarget == 6  ? cfg.cpsScaleY : resizeTarget == 7  ? cfg.potionScaleY : resizeTarget == 8  ? cfg.coordsScaleY : resizeTarget == 9 ? cfg.speedScaleY : resizeTarget == 10 ? cfg.itemTrackerScaleY : resizeTarget == 11 ? cfg.compassScaleY : cfg.bossBarScaleY;
            
            // Corner handles scale both axes uniformly. The change is the average of the
            // normalised X and Y movement, with signs set so that moving away from the anchor
            // grows the element. For example, the bottom-right corner on a 100-by-20 base dragged
            // by (50, 10) gives (0.5 + 0.5) / 2 = 0.5, so a start scale of 1.0 becomes 1.5.
            if (resizeHandle >= 0 && resizeHandle <= 3) {
                double ratioDelta = 0;
                if (resizeHandle == 0) ratioDelta = -(dx/baseW + dy/baseH)/2.0;
                else if (resizeHandle == 1) ratioDelta = (dx/baseW - dy/baseH)/2.0;
                else if (resizeHandle == 2) ratioDelta = -(dx/baseW - dy/baseH)/2.0;
                else if (resizeHandle == 3) ratioDelta = (dx/baseW + dy/baseH)/2.0;

                // The result is clamped to 25%–200% and applied to both axes. It is based on the
                // starting X scale only, so a corner drag on an element with unequal scales makes
                // them equal.
                float nextScale = Math.max(0.25f, Math.min(2.0f, (float)(startScale + ratioDelta)));
                sX = nextScale;
                sY = nextScale;
            } else {
                // Linear (Left=4, Right=5, Top=6, Bottom=7)
                if (resizeHandle == 4) sX = Math.max(0.25f, Math.min(2.0f, (float)(startScale  - dx/baseW)));
                else if (resizeHandle == 5) sX = Math.max(0.25f, Math.min(2.0f, (float)(startScale  + dx/baseW)));
                else if (resizeHandle == 6) sY = Math.max(0.25f, Math.min(2.0f, (float)(startScaleY - dy/baseH)));
                else if (resizeHandle == 7) sY = Math.max(0.25f, Math.min(2.0f, (float)(startScaleY + dy/baseH)));
            }

            // For handles anchored on the right (0, 2, 4), the new left edge is the anchor minus
            // the new width. For example, anchor 180, base 80 and scale 1.5 give 60. The
            // right-side handles keep the anchor itself as their left edge.
            double nx = anchorX - baseW*sX;
            if (resizeHandle == 1 || resizeHandle == 3 || resizeHandle == 5) nx = anchorX;
            
            // The Y axis works the same way: handles anchored at the bottom (0, 1, 6) move the top
            // edge, and handles anchored at the top (2, 3, 7) keep it.
            double ny = anchorY - baseH*sY;
            if (resizeHandle == 2 || resizeHandle == 3 || resizeHandle == 7) ny = anchorY;

            // Both new scales are written straight into the config. Edge handles update only the
            // position on their own axis (X for left and right, Y for top and bottom), and corner
            // handles update both.
            if (resizeTarget == 0)  { cfg.scale = sX; cfg.scaleY = sY; if (resizeHandle==4||resizeHandle==5||resizeHandle==6||resizeHandle==7) { if (resizeHandle!=4&&resizeHandle!=5) armorPY = ny; else armorPX = nx; } else { armorPX = nx; armorPY = ny; } }
            else if (resizeTarget == 1) { cfg.fpsScale = sX; cfg.fpsScaleY = sY; if (resizeHandle==4||resizeHandle==5||resizeHandle==6||resizeHandle==7) { if (resizeHandle!=4&&resizeHandle!=5) fpsPY = ny; else fpsPX = nx; } else { fpsPX = nx; fpsPY = ny; } }
            else if (resizeTarget == 2) { cfg.keyScale = sX; cfg.keyScaleY = sY; if (resizeHandle==4||resizeHandle==5||resizeHandle==6||resizeHandle==7) { if (resizeHandle!=4&&resizeHandle!=5) keyPY = ny; else keyPX = nx; } else { keyPX = nx; keyPY = ny; } }
            else if (resizeTarget == 3) { cfg.comboScale = sX; cfg.comboScaleY = sY; if (resizeHandle==4||resizeHandle==5||resizeHandle==6||resizeHandle==7) { if (resizeHandle!=4&&resizeHandle!=5) comboPY = ny; else comboPX = nx; } else { comboPX = nx; comboPY = ny; } }
            else if (resizeTarget == 4) { cfg.reachScale = sX; cfg.reachScaleY = sY; if (resizeHandle==4||resizeHandle==5||resizeHandle==6||resizeHandle==7) { if (resizeHandle!=4&&resizeHandle!=5) reachPY = ny; else reachPX = nx; } else { reachPX = nx; reachPY = ny; } }
            else if (resizeTarget == 5) { cfg.pingScale = sX; cfg.pingScaleY = sY; if (resizeHandle==4||resizeHandle==5||resizeHandle==6||resizeHandle==7) { if (resizeHandle!=4&&resizeHandle!=5) pingPY = ny; else pingPX = nx; } else { pingPX = nx; pingPY = ny; } }
            else if (resizeTarget == 6) { cfg.cpsScale = sX; cfg.cpsScaleY = sY; if (resizeHandle==4||resizeHandle==5||resizeHandle==6||resizeHandle==7) { if (resizeHandle!=4&&resizeHandle!=5) cpsPY = ny; else cpsPX = nx; } else { cpsPX = nx; cpsPY = ny; } }
            else if (resizeTarget == 7) { cfg.potionScale = sX; cfg.potionScaleY = sY; if (resizeHandle==4||resizeHandle==5||resizeHandle==6||resizeHandle==7) { if (resizeHandle!=4&&resizeHandle!=5) potionPY = ny; else potionPX = nx; } else { potionPX = nx; potionPY = ny; } }
            else if (resizeTarget == 8) { cfg.coordsScale = sX; cfg.coordsScaleY = sY; if (resizeHandle==4||resizeHandle==5||resizeHandle==6||resizeHandle==7) { if (resizeHandle!=4&&resizeHandle!=5) coordsPY = ny; else coordsPX = nx; } else { coordsPX = nx; coordsPY = ny; } }
            else if (resizeTarget == 9) { cfg.speedScale = sX; cfg.speedScaleY = sY; if (resizeHandle==4||resizeHandle==5||resizeHandle==6||resizeHandle==7) { if (resizeHandle!=4&&resizeHandle!=5) speedPY = ny; else speedPX = nx; } else { speedPX = nx; speedPY = ny; } }
            else if (resizeTarget == 10) { cfg.itemTrackerScale = sX; cfg.itemTrackerScaleY = sY; if (resizeHandle==4||resizeHandle==5||resizeHandle==6||resizeHandle==7) { if (resizeHandle!=4&&resizeHandle!=5) itemTrackerPY = ny; else itemTrackerPX = nx; } else { itemTrackerPX = nx; itemTrackerPY = ny; } }
            else if (resizeTarget == 11) { cfg.compassScale = sX; cfg.compassScaleY = sY; if (resizeHandle==4||resizeHandle==5||resizeHandle==6||resizeHandle==7) { if (resizeHandle!=4&&resizeHandle!=5) compassPY = ny; else compassPX = nx; } else { compassPX = nx; compassPY = ny; } }
            else { cfg.bossBarScale = sX; cfg.bossBarScaleY = sY; if (resizeHandle==4||resizeHandle==5||resizeHandle==6||resizeHandle==7) { if (resizeHandle!=4&&resizeHandle!=5) bossBarPY = ny; else bossBarPX = nx; } else { bossBarPX = nx; bossBarPY = ny; } }
            
            // Saved on each resize event, so the stored relative centre follows the element while
            // its size changes.
            saveAllPos();
            return true;
        }

        // No resize and no drag in progress, so the event is left unhandled.
        if (dragTarget < 0) return false;
        
        // The dragged element's current size is needed to build its right-edge and centre snap
        // candidates.
        float currentScaleX = dragTarget == 0  ? cfg.scale   : dragTarget == 1  ? cfg.fpsScale    : dragTarget == 2  ? cfg.keyScale    : dragTarget == 3  ? cfg.comboScale : dragTarget == 4  ? cfg.reachScale : dragTarget == 5  ? cfg.pingScale : dragTarget == 6  ? cfg.cpsScale : dragTarget == 7  ? cfg.potionScale : dragTarget == 8  ? cfg.coordsScale : dragTarget == 9  ? cfg.speedScale : dragTarget == 10 ? cfg.itemTrackerScale : dragTarget == 11 ? cfg.compassScale : cfg.bossBarScale;
        float currentScaleY = dragTarget == 0  ? cfg.scaleY  : dragTarget == 1  ? cfg.fpsScaleY   : dragTarget == 2  ? cfg.keyScaleY   : dragTarget == 3  ? cfg.comboScaleY : dragTarget == 4  ? cfg.reachScaleY : dragTarget == 5  ? cfg.pingScaleY : dragTarget == 6  ? cfg.cpsScaleY : dragTarget == 7  ? cfg.potionScaleY : dragTarget == 8  ? cfg.coordsScaleY : dragTarget == 9  ? cfg.speedScaleY : dragTarget == 10 ? cfg.itemTrackerScaleY : dragTarget == 11 ? cfg.compassScaleY : cfg.bossBarScaleY;
        
        int w = dragTarget == 0  ? (int)(ArmourHudRenderer.getArmorWidth()    * currentScaleX) : dragTarget == 1  ? (int)(FpsHudRenderer.getFpsWidth()       * currentScaleX) : dragTarget == 2  ? (int)(KeyHudRenderer.getKeyWidth()       * currentScaleX) : dragTarget == 3  ? (int)(ComboHudRenderer.getComboWidth()   * currentScaleX) : dragTarget == 4  ? (int)(ReachHudRenderer.getReachWidth()   * currentScaleX) : dragTarget == 5  ? (int)(PingHudRenderer.getPingWidth()     * currentScaleX) : dragTarget == 6  ? (int)(CpsHudRenderer.getCpsWidth()         * currentScaleX) : dragTarget == 7  ? (int)(PotionHudRenderer.getPotionWidth()   * currentScaleX) : dragTarget == 8  ? (int)(CoordsHudRenderer.getCoordsWidth()   * currentScaleX) : dragTarget == 9 ? (int)(SpeedometerHudRenderer.getSpeedWidth() * currentScaleX) : dragTarget == 10 ? (int)(ItemTrackerHudRenderer.getTrackerWidth() * currentScaleX) : dragTarget == 11 ? (int)(CompassHudRenderer.getCompassWidth() * currentScaleX) : (int)(BossBarHudRenderer.getBossBarWidth() * currentScaleX);
        int h = dragTarget == 0  ? (int)(ArmourHudRenderer.getArmorHeight()   * currentScaleY) : dragTarget == 1  ? (int)(FpsHudRenderer.getFpsHeight()      * currentScaleY) : dragTarget == 2  ? (int)(KeyHudRenderer.getKeyHeight()      * currentScaleY) : dragTarget == 3  ? (int)(ComboHudRenderer.getComboHeight()  * currentScaleY) : dragTarget == 4  ? (int)(ReachHudRenderer.getReachHeight()  * currentScaleY) : dragTarget == 5  ? (int)(PingHudRenderer.getPingHeight()    * currentScaleY) : dragTarget == 6  ? (int)(CpsHudRenderer.getCpsHeight()        * currentScaleY) : dragTarget == 7  ? (int)(PotionHudRenderer.getPotionHeight()  * currentScaleY) : dragTarget == 8  ? (int)(CoordsHudRenderer.getCoordsHeight()  * currentScaleY) : dragTarget == 9 ? (int)(SpeedometerHudRenderer.getSpeedHeight() * currentScaleY) : dragTarget == 10 ? (int)(ItemTrackerHudRenderer.getTrackerHeight() * currentScaleY) : dragTarget == 11 ? (int)(CompassHudRenderer.getCompassHeight() * currentScaleY) : (int)(BossBarHudRenderer.getBossBarHeight() * currentScaleY);

        // The unsnapped position puts the grab point under the pointer.
        double newX = event.x() - dragOffX;
        double newY = event.y() - dragOffY;

        // Guides are cleared on each event, so a guide disappears as soon as no target is within
        // range.
        snapGuideX = Integer.MIN_VALUE; snapGuideY = Integer.MIN_VALUE;

        // Build Snapping Targets (X)
        List<double[]> xSnaps = new ArrayList<>();
        // Each entry holds the element's candidate X, the guide line to draw, and the guide type.
        // Screen lines are the left edge, centre, right edge and one pixel past it. Each line
        // gives three candidates: the element's left edge on it, its right edge on it, or its
        // centre on it.
        List<Double> sx = new ArrayList<>();
        sx.add(0.0);
        sx.add(this.width/2.0);
        sx.add((double)this.width);
        sx.add(this.width + 1.0); // Off-screen Right
        // Reference lines around the hotbar
        sx.add(this.width/2.0 - 91);
        sx.add(this.width/2.0 + 91);
        sx.add(this.width/2.0 - 120);
        sx.add(this.width/2.0 - 98);
        sx.add(this.width/2.0 + 98);
        sx.add(this.width/2.0 + 120);
        // For example, a 60-wide element and the centre line of a 400-wide screen give candidates
        // 200, 140 and 170, each drawing its guide at 200.
        for (Double t : sx) {
            xSnaps.add(new double[]{t, t, 0}); // Left edge snap
            xSnaps.add(new double[]{t - w, t, 0}); // Right edge snap
            xSnaps.add(new double[]{t - w/2.0, t, 0}); // Center snap
        }

        // Build Snapping Targets (Y)
        List<double[]> ySnaps = new ArrayList<>();
        List<Double> sy = new ArrayList<>();
        // The vertical lines are the top, middle and bottom edges, one past the bottom, and three
        // lines measured up from the bottom. The 31-pixel one is the same offset loadAllPos uses
        // for the armour default.
        sy.add(0.0);
        sy.add(this.height/2.0);
        sy.add((double)this.height);
        sy.add(this.height + 1.0); // Off-screen Bottom
        // Reference lines above the bottom edge
        sy.add(this.height - 22.0);
        sy.add(this.height - 31.0);
        sy.add(this.height - 53.0);
        for (Double t : sy) {
            ySnaps.add(new double[]{t, t, 0}); // Top edge snap
            ySnaps.add(new double[]{t - h, t, 0}); // Bottom edge snap
            ySnaps.add(new double[]{t - h/2.0, t, 0}); // Center snap
        }

        // Add other elements as magnetic targets
        for (int target = 0; target <= 12; target++) {
            if (target == dragTarget) continue;
            boolean enabled = target==0 ? cfg.enabled : target==1 ? cfg.fpsEnabled : target==2 ? cfg.keyEnabled : target==3 ? cfg.comboEnabled : target==4 ? cfg.reachEnabled : target==5 ? cfg.pingEnabled : target==6 ? cfg.cpsEnabled : target==7 ? cfg.potionEnabled : target==8 ? cfg.coordsEnabled : target==9 ? cfg.speedEnabled : target==10 ? cfg.itemTrackerEnabled : target==11 ? cfg.compassEnabled : cfg.bossBarEnabled;
            if (!enabled) continue;

            double ox = target==0 ? armorPX : target==1 ? fpsPX : target==2 ? keyPX : target==3 ? comboPX : target==4 ? reachPX : target==5 ? pingPX : target==6 ? cpsPX : target==7 ? potionPX : target==8 ? coordsPX : target==9 ? speedPX : target==10 ? itemTrackerPX : target==11 ? compassPX : bossBarPX;
            double oy = target==0 ? armorPY : target==1 ? fpsPY : target==2 ? keyPY : target==3 ? comboPY : target==4 ? reachPY : target==5 ? pingPY : target==6 ? cpsPY : target==7 ? potionPY : target==8 ? coordsPY : target==9 ? speedPY : target==10 ? itemTrackerPY : target==11 ? compassPY : bossBarPY;

            float oScX = target==0 ? cfg.scale : target==1 ? cfg.fpsScale : target==2 ? cfg.keyScale : target==3 ? cfg.comboScale : target==4 ? cfg.reachScale : target==5 ? cfg.pingScale : target==6 ? cfg.cpsScale : target==7 ? cfg.potionScale : target==8 ? cfg.coordsScale : target==9 ? cfg.speedScale : target==10 ? cfg.itemTrackerScale : target==11 ? cfg.compassScale : cfg.bossBarScale;
            float oScY = target==0 ? cfg.scaleY : target==1 ? cfg.fpsScaleY : target==2 ? cfg.keyScaleY : target==3 ? cfg.comboScaleY : target==4 ? cfg.reachScaleY : target==5 ? cfg.pingScaleY : target==6 ? cfg.cpsScaleY : target==7 ? cfg.potionScaleY : target==8 ? cfg.coordsScaleY : target==9 ? cfg.speedScaleY : target==10 ? cfg.itemTrackerScaleY : target==11 ? cfg.compassScaleY : cfg.bossBarScaleY;

            int ow = target==0 ? (int)(ArmourHudRenderer.getArmorWidth() * oScX) : target==1 ? (int)(FpsHudRenderer.getFpsWidth() * oScX) : target==2 ? (int)(KeyHudRenderer.getKeyWidth() * oScX) : target==3 ? (int)(ComboHudRenderer.getComboWidth() * oScX) : target==4 ? (int)(ReachHudRenderer.getReachWidth() * oScX) : target==5 ? (int)(PingHudRenderer.getPingWidth() * oScX) : target==6 ? (int)(CpsHudRenderer.getCpsWidth() * oScX) : target==7 ? (int)(PotionHudRenderer.getPotionWidth() * oScX) : target==8 ? (int)(CoordsHudRenderer.getCoordsWidth() * oScX) : target==9 ? (int)(SpeedometerHudRenderer.getSpeedWidth() * oScX) : target==10 ? (int)(ItemTrackerHudRenderer.getTrackerWidth() * oScX) : target==11 ? (int)(CompassHudRenderer.getCompassWidth() * oScX) : (int)(BossBarHudRenderer.getBossBarWidth() * oScX);
            int oh = target==0 ? (int)(ArmourHudRenderer.getArmorHeight() * oScY) : target==1 ? (int)(FpsHudRenderer.getFpsHeight() * oScY) : target==2 ? (int)(KeyHudRenderer.getKeyHeight() * oScY) : target==3 ? (int)(ComboHudRenderer.getComboHeight() * oScY) : target==4 ? (int)(ReachHudRenderer.getReachHeight() * oScY) : target==5 ? (int)(PingHudRenderer.getPingHeight() * oScY) : target==6 ? (int)(CpsHudRenderer.getCpsHeight() * oScY) : target==7 ? (int)(PotionHudRenderer.getPotionHeight() * oScY) : target==8 ? (int)(CoordsHudRenderer.getCoordsHeight() * oScY) : target==9 ? (int)(SpeedometerHudRenderer.getSpeedHeight() * oScY) : target==10 ? (int)(ItemTrackerHudRenderer.getTrackerHeight() * oScY) : target==11 ? (int)(CompassHudRenderer.getCompassHeight() * oScY) : (int)(BossBarHudRenderer.getBossBarHeight() * oScY);

            // Aligns the left edges, guide at the neighbour's left edge.
            xSnaps.add(new double[]{ox, ox, 1}); // Neighbor Left -> My Left
            // Aligns the right edges: the candidate is the neighbour's right edge minus the
            // dragged element's width.
            xSnaps.add(new double[]{ox+ow-w, ox+ow, 1}); // Neighbor Right -> My Right
            // Aligns the centres: the difference in widths is split evenly. For example, a
            // neighbour at 100 sized 80 and a 40-wide element give 120, with the guide at 140.
            xSnaps.add(new double[]{ox+(ow-w)/2.0, ox+ow/2.0, 1}); // Neighbor Center -> My Center
            // Places the element just left of the neighbour, with its right edge touching the
            // neighbour's left edge.
            xSnaps.add(new double[]{ox-w, ox, 1}); // Neighbor Left -> My Right
            // Places the element just right of the neighbour, with its left edge on the
            // neighbour's right edge.
            xSnaps.add(new double[]{ox+ow, ox+ow, 1}); // Neighbor Right -> My Left

            // The Y candidates mirror the X ones: top on top, bottom on bottom, centre on centre,
            // directly above, and directly below.
            ySnaps.add(new double[]{oy, oy, 1}); 
            ySnaps.add(new double[]{oy+oh-h, oy+oh, 1}); 
            ySnaps.add(new double[]{oy+(oh-h)/2.0, oy+oh/2.0, 1});
            ySnaps.add(new double[]{oy-h, oy, 1}); 
            ySnaps.add(new double[]{oy+oh, oy+oh, 1});
        }

        // Within SNAP_DISTANCE, the closest target on each axis wins, and the X and Y axes are
        // handled independently. Because the comparison is strict, the earliest entry wins on ties,
        // so screen lines come before neighbours added later.
        if (magneticSnapping) {
            // Snap to the closest target within SNAP_DISTANCE
            double rawX = newX, rawY = newY;
            // The best distance starts at the snap radius, so only closer targets are taken. For
            // example, an unsnapped X of 95 and a target at 100 give a distance of 5, moving the
            // element to 100 with a guide at 100.
            double bestDX = SNAP_DISTANCE; int bsTypeX = 0;
            for (double[] s : xSnaps) {
                // Every target is measured from the unsnapped position, so the closest one wins.
                double d = Math.abs(rawX - s[0]);
                // The guide position is truncated to an int for drawing, so a guide at a
                // half-pixel centre line is drawn on the column to its left.
                if (d < bestDX) { bestDX = d; newX = s[0]; snapGuideX = (int)s[1]; bsTypeX = (int)s[2]; }
            }
            double bestDY = SNAP_DISTANCE; int bsTypeY = 0;
            for (double[] s : ySnaps) {
                double d = Math.abs(rawY - s[0]);
                if (d < bestDY) { bestDY = d; newY = s[0]; snapGuideY = (int)s[1]; bsTypeY = (int)s[2]; }
            }
            // The type is recorded even when nothing snapped, but the guide coordinate then stays
            // at MIN_VALUE, so nothing is drawn.
            snapGuideTypeX = bsTypeX;
            snapGuideTypeY = bsTypeY;
        } else {
            // With snapping off, the raw pointer position is used and no guides are drawn.
            snapGuideX = Integer.MIN_VALUE; snapGuideY = Integer.MIN_VALUE;
        }

        // Only the dragged element's edited fields move; the final else covers index 12, the boss
        // bar.
        if (dragTarget == 0) { armorPX=newX; armorPY=newY; }
        else if (dragTarget == 1) { fpsPX=newX;   fpsPY=newY;   }
        else if (dragTarget == 2) { keyPX=newX;   keyPY=newY;   }
        else if (dragTarget == 3) { comboPX=newX; comboPY=newY; }
        else if (dragTarget == 4) { reachPX=newX; reachPY=newY; }
        else if (dragTarget == 5) { pingPX=newX;  pingPY=newY;  }
        else if (dragTarget == 6) { cpsPX=newX;   cpsPY=newY;   }
        else if (dragTarget == 7) { potionPX=newX;   potionPY=newY; }
        else if (dragTarget == 8) { coordsPX=newX;   coordsPY=newY; }
        else if (dragTarget == 9) { speedPX=newX; speedPY=newY; }
        else if (dragTarget == 10) { itemTrackerPX=newX; itemTrackerPY=newY; }
        else if (dragTarget == 11) { compassPX=newX; compassPY=newY; }
        else { bossBarPX=newX; bossBarPY=newY; }
        
        // All config pixel positions are refreshed from the edited fields on each drag event, not
        // only the dragged element's. saveAllPos below rewrites them anyway along with the
        // relative values.
        cfg.armorX = (int)armorPX; cfg.armorY = (int)armorPY;
        cfg.fpsX   = (int)fpsPX;   cfg.fpsY   = (int)fpsPY;
        cfg.keyX   = (int)keyPX;   cfg.keyY   = (int)keyPY;
        cfg.comboX = (int)comboPX; cfg.comboY = (int)comboPY;
        cfg.reachX = (int)reachPX; cfg.reachY = (int)reachPY;
        cfg.pingX  = (int)pingPX;  cfg.pingY  = (int)pingPY;
        cfg.cpsX   = (int)cpsPX;   cfg.cpsY   = (int)cpsPY;
        cfg.potionX = (int)potionPX; cfg.potionY = (int)potionPY;
        cfg.coordsX = (int)coordsPX; cfg.coordsY = (int)coordsPY;
        cfg.speedX = (int)speedPX; cfg.speedY = (int)speedPY;
        cfg.itemTrackerX = (int)itemTrackerPX; cfg.itemTrackerY = (int)itemTrackerPY;
        cfg.compassX = (int)compassPX; cfg.compassY = (int)compassPY;
        cfg.bossBarX = (int)bossBarPX; cfg.bossBarY = (int)bossBarPY;
        // Saved like a resize, so the renderers, which read the relative fields first, follow.
        saveAllPos();
        return true;
    }

    /**
     * Ends any drag or resize, clears the guides and saves once more. It returns true only if
     * something was being moved, so an ordinary release elsewhere is left unhandled.
     */
    @Override
    public boolean mouseReleased(MouseButtonEvent click) {
        if (dragTarget >= 0 || resizeTarget >= 0) {
            dragTarget = -1;
            resizeTarget = -1;
            resizeHandle = -1;
            snapGuideX = Integer.MIN_VALUE;
            snapGuideY = Integer.MIN_VALUE;
            saveAllPos();
            return true;
        }
        // Guides are cleared on any release, so none can be left over from an earlier drag.
        snapGuideX = Integer.MIN_VALUE;
        snapGuideY = Integer.MIN_VALUE;
        return false;
    }

    @Override
    public void removed() {
        // Closing by any route, not only ESCAPE, saves and ends edit mode, so positions are kept
        // even when the screen is replaced from outside. The save comes first: while editing, the
        // boss bar's height is that of the two preview bars the position was set with.
        saveAllPos();
        // Cleared only after the save. The renderers then draw in their normal form until init
        // sets the flag again.
        isEditing = false;
    }

    /**
     * Keys are handled in a fixed order: popup guard, then L, M and ESCAPE. The screen's default
     * key handling is never called, so every other key returns false with no effect here.
     */
    @Override
    public boolean keyPressed(KeyEvent keyEvent) {
        // If an interactive popup is open, suppress global shortcuts and only allow
        // ESCAPE
        if (activePopup != -1) {
            // With a popup open, ESCAPE closes only the popup, and the editor stays open.
            if (keyEvent.key() == GLFW.GLFW_KEY_ESCAPE) {
                activePopup = -1;
                Minecraft.getInstance().getSoundManager()
                        .play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 0.8f));
                return true;
            }
            // Other keys do nothing while a popup is open, so L and M cannot change the panel or
            // snapping behind it.
            return false;
        }

        // Keyboard Shortcut toggles
        if (keyEvent.key() == GLFW.GLFW_KEY_L) {
            // Panel visibility is not saved, and init hides the panel again, including after
            // returning from a prompt.
            showPanel = !showPanel;
            Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 0.8f));
            return true;
        }
        if (keyEvent.key() == GLFW.GLFW_KEY_M) {
            // Snapping is per screen instance. It starts on and survives a trip through a prompt
            // screen, because init does not reset it.
            magneticSnapping = !magneticSnapping;
            Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 0.8f));
            return true;
        }

        // Global ESCAPE handler
        if (keyEvent.key() == GLFW.GLFW_KEY_ESCAPE) {
            // Saves the layout and returns to the parent. The screen change then runs removed(),
            // which saves again and clears isEditing.
            saveAllPos();
            Minecraft.getInstance().gui.setScreen(parent);
            return true;
        }
        return false;
    }

    // ==========================================
    // 🧰 UI RENDERING HELPERS
    // ==========================================

    private void drawSidebarButton(GuiGraphicsExtractor ctx, String label, boolean enabled, int y, int mouseX, int mouseY,
            boolean rightSwitch) {
        // Rows span X 4 to 124 and are 20 tall. The hover test is inclusive and matches the left
        // and right bounds mouseClicked uses, though clicks take a 22-pixel band.
        boolean hovered = mouseX >= 4 && mouseX <= 124 && mouseY >= y && mouseY <= y + 20;
        int bg = hovered ? 0x4000E5FF : 0x20FFFFFF;
        ctx.fill(4, y, 124, y + 20, bg);

        int border = hovered ? 0xFF00E5FF : 0xFF3C3C3C;
        ctx.fill(4, y, 124, y + 1, border);
        ctx.fill(4, y + 19, 124, y + 20, border);
        ctx.fill(4, y, 5, y + 20, border);
        ctx.fill(123, y, 124, y + 20, border);

        // Disabled modules show a grey label, so the state is visible even for the action buttons,
        // which have no switch.
        int labelColor = enabled ? 0xFFFFFFFF : 0xFF888888;
        ctx.text(font, label, 10, y + 6, labelColor, true);

        // The switch is a 16-by-10 box at X 104, right of the gear. Its knob sits on the right in
        // green when enabled and on the left in grey when disabled.
        if (rightSwitch) {
            int toggleX = 104;
            int toggleY = y + 5;
            int toggleW = 16;
            int toggleH = 10;
            ctx.fill(toggleX, toggleY, toggleX + toggleW, toggleY + toggleH, 0xFF121214);
            int toggleBorder = hovered ? 0xFF00E5FF : 0xFF3C3C3C;
            ctx.fill(toggleX, toggleY, toggleX + toggleW, toggleY + 1, toggleBorder);
            ctx.fill(toggleX, toggleY + toggleH - 1, toggleX + toggleW, toggleY + toggleH, toggleBorder);
            ctx.fill(toggleX, toggleY, toggleX + 1, toggleY + toggleH, toggleBorder);
            ctx.fill(toggleX + toggleW - 1, toggleY, toggleX + toggleW, toggleY + toggleH, toggleBorder);

            if (enabled) {
                ctx.fill(toggleX + toggleW - 7, toggleY + 2, toggleX + toggleW - 2, toggleY + toggleH - 2, 0xFF00E676);
            } else {
                ctx.fill(toggleX + 2, toggleY + 2, toggleX + 7, toggleY + toggleH - 2, 0xFF757575);
            }
        }
    }

    /**
     * A small gear made of rectangles: a 4-by-4 hub with a dark 2-by-2 centre, four 2-by-2 teeth
     * on the axes, and four 1-pixel teeth on the diagonals. It spans X + 2 to X + 10 and the same
     * range in Y.
     */
    private void drawGearIcon(GuiGraphicsExtractor ctx, int x, int y, boolean hovered) {
        int color = hovered ? 0xFF00E5FF : 0xFFAAAAAA;
        ctx.fill(x + 4, y + 4, x + 8, y + 8, color);
        ctx.fill(x + 5, y + 5, x + 7, y + 7, 0xFF09090D);

        ctx.fill(x + 5, y + 2, x + 7, y + 4, color);
        ctx.fill(x + 5, y + 8, x + 7, y + 10, color);
        ctx.fill(x + 2, y + 5, x + 4, y + 7, color);
        ctx.fill(x + 8, y + 5, x + 10, y + 7, color);
        ctx.fill(x + 3, y + 3, x + 4, y + 4, color);
        ctx.fill(x + 8, y + 3, x + 9, y + 4, color);
        ctx.fill(x + 3, y + 8, x + 4, y + 9, color);
        ctx.fill(x + 8, y + 8, x + 9, y + 9, color);
    }

    /**
     * A 200-pixel row centred on the screen. The label is on the left in grey and the value is
     * right-aligned 6 pixels from the right edge in white.
     */
    private void drawPopupOption(GuiGraphicsExtractor ctx, String label, String value, int y, int mouseX, int mouseY) {
        int optX1 = width / 2 - 100;
        int optX2 = width / 2 + 100;
        boolean hovered = mouseX >= optX1 && mouseX <= optX2 && mouseY >= y && mouseY <= y + 20;
        ctx.fill(optX1, y, optX2, y + 20, hovered ? 0x4000E5FF : 0x20FFFFFF);
        int border = hovered ? 0xFF00E5FF : 0xFF3C3C3C;
        ctx.fill(optX1, y, optX2, y + 1, border);
        ctx.fill(optX1, y + 19, optX2, y + 20, border);
        ctx.fill(optX1, y, optX1 + 1, y + 20, border);
        ctx.fill(optX2 - 1, y, optX2, y + 20, border);

        ctx.text(font, label, optX1 + 6, y + 6, 0xFFAAAAAA, true);
        int valW = font.width(value);
        ctx.text(font, value, optX2 - 6 - valW, y + 6, 0xFFFFFFFF, true);
    }

    /**
     * The label, value and suffix are laid out like drawPopupOption, with a red "[RESET] " text
     * placed just left of the value. For example, a value of 125 with suffix "%" shows "[RESET]
     * 125%".
     */
    private void drawPopupCoordinateOption(GuiGraphicsExtractor ctx, String label, int value, int y, int mouseX, int mouseY,
            String suffix) {
        int optX1 = width / 2 - 100;
        int optX2 = width / 2 + 100;
        boolean hovered = mouseX >= optX1 && mouseX <= optX2 && mouseY >= y && mouseY <= y + 20;
        ctx.fill(optX1, y, optX2, y + 20, hovered ? 0x4000E5FF : 0x20FFFFFF);
        int border = hovered ? 0xFF00E5FF : 0xFF3C3C3C;
        ctx.fill(optX1, y, optX2, y + 1, border);
        ctx.fill(optX1, y + 19, optX2, y + 20, border);
        ctx.fill(optX1, y, optX1 + 1, y + 20, border);
        ctx.fill(optX2 - 1, y, optX2, y + 20, border);

        ctx.text(font, label, optX1 + 6, y + 6, 0xFFAAAAAA, true);

        String resetPart = "[RESET] ";
        String valuePart = value + suffix;

        int valPartW = font.width(valuePart);
        int resetPartW = font.width(resetPart);

        // Calculate hit box for hover detection
        boolean hoveringReset = mouseX >= optX2 - 6 - valPartW - resetPartW && mouseX <= optX2 - 6 - valPartW && mouseY >= y
                && mouseY <= y + 20;

        // Bright red while the reset text is hovered, paler red otherwise.
        int resetColor = hoveringReset ? 0xFFFF3333 : 0xFFFF8888;

        ctx.text(font, resetPart, optX2 - 6 - valPartW - resetPartW, y + 6, resetColor, true);
        ctx.text(font, valuePart, optX2 - 6 - valPartW, y + 6, 0xFFFFFFFF, true);
    }

    /**
     * The same layout as the coordinate row, but the stored hex string is shown upper-cased with a
     * leading '#', so "ff00aa" shows as "#FF00AA".
     */
    private void drawPopupColorOption(GuiGraphicsExtractor ctx, String label, String value, int y, int mouseX, int mouseY) {
        int optX1 = width / 2 - 100;
        int optX2 = width / 2 + 100;
        boolean hovered = mouseX >= optX1 && mouseX <= optX2 && mouseY >= y && mouseY <= y + 20;
        ctx.fill(optX1, y, optX2, y + 20, hovered ? 0x4000E5FF : 0x20FFFFFF);
        int border = hovered ? 0xFF00E5FF : 0xFF3C3C3C;
        ctx.fill(optX1, y, optX2, y + 1, border);
        ctx.fill(optX1, y + 19, optX2, y + 20, border);
        ctx.fill(optX1, y, optX1 + 1, y + 20, border);
        ctx.fill(optX2 - 1, y, optX2, y + 20, border);

        ctx.text(font, label, optX1 + 6, y + 6, 0xFFAAAAAA, true);

        String resetPart = "[RESET] ";
        // The '#' is added only for display, matching the input callbacks, which strip it before
        // storing.
        String valuePart = "#" + value.toUpperCase();

        int valPartW = font.width(valuePart);
        int resetPartW = font.width(resetPart);

        boolean hoveringReset = mouseX >= optX2 - 6 - valPartW - resetPartW && mouseX <= optX2 - 6 - valPartW && mouseY >= y
                && mouseY <= y + 20;

        int resetColor = hoveringReset ? 0xFFFF3333 : 0xFFFF8888;

        ctx.text(font, resetPart, optX2 - 6 - valPartW - resetPartW, y + 6, resetColor, true);
        ctx.text(font, valuePart, optX2 - 6 - valPartW, y + 6, 0xFFFFFFFF, true);
    }

    // ==========================================
    // 🎯 CUSTOM CROSSHAIR RENDERER
    // ==========================================

    private void renderCrosshairPreview(GuiGraphicsExtractor ctx, ModConfig c) {
        // The preview is centred on the screen, using the same style, size, gap, thickness and
        // colour as the popup 12 settings.
        int cx = width / 2;
        int cy = height / 2;
        int color = parseHexColor(c.crosshairColor);
        int s = c.crosshairSize;
        int g = c.crosshairGap;
        int t = c.crosshairThickness;
        // Half the thickness, rounded down, centres each bar on the centre pixel. For example,
        // thickness 3 gives 1, so a horizontal bar spans Y from cy - 1 to cy + 2.
        int half_t = t / 2;

        switch (c.crosshairStyle) {
            // A single square of side thickness at the centre.
            case DOT:
                ctx.fill(cx - t / 2, cy - t / 2, cx - t / 2 + t, cy - t / 2 + t, color);
                break;

            // Four arms of length size, each starting gap pixels from the centre. For example, gap
            // 2 and size 6 give a left arm from cx - 8 to cx - 2 and a right arm from cx + 2 to cx
            // + 8.
            case CROSS:
                ctx.fill(cx - g - s, cy - half_t, cx - g, cy - half_t + t, color);
                ctx.fill(cx + g, cy - half_t, cx + g + s, cy - half_t + t, color);
                ctx.fill(cx - half_t, cy - g - s, cx - half_t + t, cy - g, color);
                ctx.fill(cx - half_t, cy + g, cx - half_t + t, cy + g + s, color);
                break;

            // A centre dot plus 36 dots every 10 degrees on a circle whose radius is the size. Y
            // grows downward, so 90 degrees lands below the centre; with size 6 that dot is at
            // (cx, cy + 6).
            case CIRCLE:
                ctx.fill(cx - t / 2, cy - t / 2, cx - t / 2 + t, cy - t / 2 + t, color);
                int radius = c.crosshairSize;
                for (int angle = 0; angle < 360; angle += 10) {
                    double rad = Math.toRadians(angle);
                    int px = (int) Math.round(cx + Math.cos(rad) * radius);
                    int py = (int) Math.round(cy + Math.sin(rad) * radius);
                    ctx.fill(px - t / 2, py - t / 2, px - t / 2 + t, py - t / 2 + t, color);
                }
                break;

            // Two diagonal lines of size + 1 dots that meet below the centre in a V. For example,
            // size 6 runs the left line from (cx - 6, cy - 3) down to (cx, cy + 3) and mirrors it
            // on the right.
            case ARROW:
                for (int i = 0; i <= s; i++) {
                    ctx.fill(cx - s + i - half_t, cy - s / 2 + i - half_t, cx - s + i - half_t + t,
                            cy - s / 2 + i - half_t + t, color);
                    ctx.fill(cx + s - i - half_t, cy - s / 2 + i - half_t, cx + s - i - half_t + t,
                            cy - s / 2 + i - half_t + t, color);
                }
                // Styles not listed here, including VANILLA, draw nothing; the caller also skips
                // VANILLA.
                break;
        }
    }

    /**
     * Reads the hex text as a base-16 long, keeps the low 32 bits and forces full alpha. For
     * example, "00FF00" gives 0xFF00FF00, and an eight-digit value has its alpha replaced with FF.
     */
    private int parseHexColor(String hex) {
        try {
            if (hex.startsWith("#")) hex = hex.substring(1);
            // Any alpha in the text is overridden, so the preview colour is always opaque.
            return (int) Long.parseLong(hex, 16) | 0xFF000000;
        } catch (Exception e) {
            // Returned for null text and for anything Long.parseLong rejects, including values too
            // large for a long. It equals the result for "00FF00", the crosshair colour's reset
            // value.
            return 0xFF00FF00; // Default fallback green
        }
    }

}
