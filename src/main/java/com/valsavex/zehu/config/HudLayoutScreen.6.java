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
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;

public class HudLayoutScreen extends Screen {

    /** Unscaled width of the element being resized. */
    private int baseW;
    /** Unscaled height of the element being resized. */
    private int baseH;

    // -------------------------------------------------------------------------
    // Input
    // -------------------------------------------------------------------------
    /** -1 = no popup open. */
    private int activePopup  = -1;
    /** Index of the element being dragged, -1 = nothing dragging. */
    private int dragTarget   = -1;
    /** Pixel offset from element's top-left corner to where the mouse grabbed it. */
    private double dragOffX, dragOffY;

    /** Index of the element being resized, -1 = nothing resizing. */
    private int resizeTarget = -1;
    /** 0-3 = corners, 4 = left, 5 = right, 6 = top, 7 = bottom. */
    private int resizeHandle = -1;
    /** Fixed point the element is resized around. */
    private double anchorX;
    private double anchorY;
    /** Mouse position and scales at the start of the resize. */
    private double startMouseX;
    private double startMouseY;
    private float startScale;
    private float startScaleY;

    // Live-editable element positions (doubles for sub-pixel precision) ------
    private double armorPX;
    private double armorPY;
    private double fpsPX;
    private double fpsPY;
    private double keyPX;
    private double keyPY;
    private double comboPX;
    private double comboPY;
    private double reachPX;
    private double reachPY;
    private double pingPX;
    private double pingPY;
    private double cpsPX;
    private double cpsPY;
    private double potionPX;
    private double potionPY;
    private double coordsPX;
    private double coordsPY;
    private double speedPX;
    private double speedPY;
    private double itemTrackerPX;
    private double itemTrackerPY;
    private double compassPX;
    private double compassPY;
    private double bossBarPX;
    private double bossBarPY;

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        // While a popup is open, the event is left unhandled so elements can be neither moved nor
        // resized.
        if (activePopup != -1) return false;
        
        ModConfig cfg = ModConfig.get();
        // A resize takes precedence over a move. The index runs 0 to 12, and any value above 11
        // falls through to the boss bar entries in the chains below.
        if (resizeTarget >= 0) {
            double mx = event.x(), my = event.y();
            double dx = mx - startMouseX;
            double dy = my - startMouseY;
            
            // Current scale
            float sX = resizeTarget == 0  ? cfg.scale   : resizeTarget == 1  ? cfg.fpsScale    : resizeTarget == 2  ? cfg.keyScale    : resizeTarget == 3  ? cfg.comboScale : resizeTarget == 4  ? cfg.reachScale : resizeTarget == 5  ? cfg.pingScale : resizeTarget == 6  ? cfg.cpsScale : resizeTarget == 7  ? cfg.potionScale : resizeTarget == 8  ? cfg.coordsScale : resizeTarget == 9 ? cfg.speedScale : resizeTarget == 10 ? cfg.itemTrackerScale : resizeTarget == 11 ? cfg.compassScale : cfg.bossBarScale;
            float sY = resizeTarget == 0  ? cfg.scaleY  : resizeTarget == 1  ? cfg.fpsScaleY   : resizeTarget == 2  ? cfg.keyScaleY   : resizeTarget == 3  ? cfg.comboScaleY : resizeTarget == 4  ? cfg.reachScaleY : resizeTarget == 5  ? cfg.pingScaleY : resizeTarget == 6  ? cfg.cpsScaleY : resizeTarget == 7  ? cfg.potionScaleY : resizeTarget == 8  ? cfg.coordsScaleY : resizeTarget == 9 ? cfg.speedScaleY : resizeTarget == 10 ? cfg.itemTrackerScaleY : resizeTarget == 11 ? cfg.compassScaleY : cfg.bossBarScaleY;
            
            // Corner handles scale both axes to one value, so the element keeps its aspect ratio.
            // The drag is turned into a fraction of the unscaled size and averaged over both axes.
            // Example: with baseW 100 and baseH 50, dragging the bottom-right handle by dx 20 and
            // dy 10 gives (0.2 + 0.2) / 2 = 0.2, so a start scale of 1.0 becomes 1.2.
            if (resizeHandle >= 0 && resizeHandle <= 3) {
                double ratioDelta = 0;
                // The signs follow the handle's position. Moving toward the anchored opposite
                // corner shrinks the element and moving away grows it. Handle 0 grows when dragged
                // up and left, and handle 3 grows when dragged down and right.
                if (resizeHandle == 0) ratioDelta = -(dx/baseW + dy/baseH)/2.0;
                else if (resizeHandle == 1) ratioDelta = (dx/baseW - dy/baseH)/2.0;
                else if (resizeHandle == 2) ratioDelta = -(dx/baseW - dy/baseH)/2.0;
                else if (resizeHandle == 3) ratioDelta = (dx/baseW + dy/baseH)/2.0;

                // Every scale is clamped to 0.25 through 2.0, so the element can neither vanish
                // nor grow past twice its base size. Because the delta is added to startScale
                // rather than to the current scale, dragging back to the start point restores the
                // original size.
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

            // The anchor is the fixed opposite edge. For handles on the left or top, the new
            // origin is the anchor minus the scaled size. Example: with anchorX 300, baseW 100 and
            // sX 1.5, nx is 150, so the right edge stays at 300.
            double nx = anchorX - baseW*sX;
            // Handles 1, 3 and 5 keep the left edge at the anchor, so the origin is the anchor
            // itself.
            if (resizeHandle == 1 || resizeHandle == 3 || resizeHandle == 5) nx = anchorX;
            
            double ny = anchorY - baseH*sY;
            // Handles 2, 3 and 7 keep the top edge at the anchor.
            if (resizeHandle == 2 || resizeHandle == 3 || resizeHandle == 7) ny = anchorY;

            // Edge handles write back only the coordinate on their own axis. Handles 4 and 5 write
            // X, and handles 6 and 7 write Y. This keeps the other coordinate from being
            // overwritten by the nx or ny value computed from an anchor that does not apply to it.
            // Corner handles write both coordinates.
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
            
            // The new position and scale are saved on every drag event while resizing.
            saveAllPos();
            return true;
        }

        // Nothing is being resized or moved, so the event is left for other handlers.
        if (dragTarget < 0) return false;
        
        float currentScaleX = dragTarget == 0  ? cfg.scale   : dragTarget == 1  ? cfg.fpsScale    : dragTarget == 2  ? cfg.keyScale    : dragTarget == 3  ? cfg.comboScale : dragTarget == 4  ? cfg.reachScale : dragTarget == 5  ? cfg.pingScale : dragTarget == 6  ? cfg.cpsScale : dragTarget == 7  ? cfg.potionScale : dragTarget == 8  ? cfg.coordsScale : dragTarget == 9  ? cfg.speedScale : dragTarget == 10 ? cfg.itemTrackerScale : dragTarget == 11 ? cfg.compassScale : cfg.bossBarScale;
        float currentScaleY = dragTarget == 0  ? cfg.scaleY  : dragTarget == 1  ? cfg.fpsScaleY   : dragTarget == 2  ? cfg.keyScaleY   : dragTarget == 3  ? cfg.comboScaleY : dragTarget == 4  ? cfg.reachScaleY : dragTarget == 5  ? cfg.pingScaleY : dragTarget == 6  ? cfg.cpsScaleY : dragTarget == 7  ? cfg.potionScaleY : dragTarget == 8  ? cfg.coordsScaleY : dragTarget == 9  ? cfg.speedScaleY : dragTarget == 10 ? cfg.itemTrackerScaleY : dragTarget == 11 ? cfg.compassScaleY : cfg.bossBarScaleY;
        
        // The width and height are the on-screen size truncated to whole pixels. They are used to
        // build the right-edge and centre snap offsets.
        int w = dragTarget == 0  ? (int)(ArmourHudRenderer.getArmorWidth()    * currentScaleX) : dragTarget == 1  ? (int)(FpsHudRenderer.getFpsWidth()       * currentScaleX) : dragTarget == 2  ? (int)(KeyHudRenderer.getKeyWidth()       * currentScaleX) : dragTarget == 3  ? (int)(ComboHudRenderer.getComboWidth()   * currentScaleX) : dragTarget == 4  ? (int)(ReachHudRenderer.getReachWidth()   * currentScaleX) : dragTarget == 5  ? (int)(PingHudRenderer.getPingWidth()     * currentScaleX) : dragTarget == 6  ? (int)(CpsHudRenderer.getCpsWidth()         * currentScaleX) : dragTarget == 7  ? (int)(PotionHudRenderer.getPotionWidth()   * currentScaleX) : dragTarget == 8  ? (int)(CoordsHudRenderer.getCoordsWidth()   * currentScaleX) : dragTarget == 9 ? (int)(SpeedometerHudRenderer.getSpeedWidth() * currentScaleX) : dragTarget == 10 ? (int)(ItemTrackerHudRenderer.getTrackerWidth() * currentScaleX) : dragTarget == 11 ? (int)(CompassHudRenderer.getCompassWidth() * currentScaleX) : (int)(BossBarHudRenderer.getBossBarWidth() * currentScaleX);
        int h = dragTarget == 0  ? (int)(ArmourHudRenderer.getArmorHeight()   * currentScaleY) : dragTarget == 1  ? (int)(FpsHudRenderer.getFpsHeight()      * currentScaleY) : dragTarget == 2  ? (int)(KeyHudRenderer.getKeyHeight()      * currentScaleY) : dragTarget == 3  ? (int)(ComboHudRenderer.getComboHeight()  * currentScaleY) : dragTarget == 4  ? (int)(ReachHudRenderer.getReachHeight()  * currentScaleY) : dragTarget == 5  ? (int)(PingHudRenderer.getPingHeight()    * currentScaleY) : dragTarget == 6  ? (int)(CpsHudRenderer.getCpsHeight()        * currentScaleY) : dragTarget == 7  ? (int)(PotionHudRenderer.getPotionHeight()  * currentScaleY) : dragTarget == 8  ? (int)(CoordsHudRenderer.getCoordsHeight()  * currentScaleY) : dragTarget == 9 ? (int)(SpeedometerHudRenderer.getSpeedHeight() * currentScaleY) : dragTarget == 10 ? (int)(ItemTrackerHudRenderer.getTrackerHeight() * currentScaleY) : dragTarget == 11 ? (int)(CompassHudRenderer.getCompassHeight() * currentScaleY) : (int)(BossBarHudRenderer.getBossBarHeight() * currentScaleY);

        // The grab offset keeps the point under the cursor fixed on the element, so the element
        // does not jump to the cursor's top-left on the first move.
        double newX = event.x() - dragOffX;
        double newY = event.y() - dragOffY;

        // Guides are cleared first. If no target falls within range below, no guide is drawn for
        // that axis.
        snapGuideX = Integer.MIN_VALUE; snapGuideY = Integer.MIN_VALUE;

        // Build Snapping Targets (X)
        List<double[]> xSnaps = new ArrayList<>();
        List<Double> sx = new ArrayList<>();
        sx.add(0.0);
        sx.add(this.width/2.0);
        sx.add((double)this.width);
        // One pixel past the edge, so an element can be parked fully off-screen by aligning its
        // left edge there.
        sx.add(this.width + 1.0); // Off-screen Right
        // Reference lines around the hotbar
        sx.add(this.width/2.0 - 91);
        sx.add(this.width/2.0 + 91);
        sx.add(this.width/2.0 - 120);
        sx.add(this.width/2.0 - 98);
        sx.add(this.width/2.0 + 98);
        sx.add(this.width/2.0 + 120);
        for (Double t : sx) {
            xSnaps.add(new double[]{t, t, 0}); // Left edge snap
            xSnaps.add(new double[]{t - w, t, 0}); // Right edge snap
            xSnaps.add(new double[]{t - w/2.0, t, 0}); // Center snap
        }

        // Build Snapping Targets (Y)
        List<double[]> ySnaps = new ArrayList<>();
        List<Double> sy = new ArrayList<>();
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

            xSnaps.add(new double[]{ox, ox, 1}); // Neighbor Left -> My Left
            // The first value is where this element's origin must go, and the second is where the
            // guide is drawn. Example: with a neighbour at ox 100 and width 40, and this element
            // 20 wide, right edges align when the origin is at 120 and the guide is at 140.
            xSnaps.add(new double[]{ox+ow-w, ox+ow, 1}); // Neighbor Right -> My Right
            xSnaps.add(new double[]{ox+(ow-w)/2.0, ox+ow/2.0, 1}); // Neighbor Center -> My Center
            xSnaps.add(new double[]{ox-w, ox, 1}); // Neighbor Left -> My Right
            xSnaps.add(new double[]{ox+ow, ox+ow, 1}); // Neighbor Right -> My Left

            ySnaps.add(new double[]{oy, oy, 1}); 
            ySnaps.add(new double[]{oy+oh-h, oy+oh, 1}); 
            ySnaps.add(new double[]{oy+(oh-h)/2.0, oy+oh/2.0, 1});
            ySnaps.add(new double[]{oy-h, oy, 1}); 
            ySnaps.add(new double[]{oy+oh, oy+oh, 1});
        }

        // Within 12 px, the closest target on each axis wins, and the X and Y axes are handled
        // independently. Because the comparison is strict, the earliest entry wins on ties, so
        // screen lines come before neighbours added later.
        if (magneticSnapping) {
            // Snap to the closest target within 12 px
            double bestDX = 12.0; int bsTypeX = 0;
            for (double[] s : xSnaps) {
                double d = Math.abs(newX - s[0]);
                // newX itself is replaced, but d is still measured against the updated newX. That
                // means later targets are compared with the snapped position rather than the raw
                // cursor position.
                if (d < bestDX) { bestDX = d; newX = s[0]; snapGuideX = (int)s[1]; bsTypeX = (int)s[2]; }
            }
            double bestDY = 12.0; int bsTypeY = 0;
            for (double[] s : ySnaps) {
                double d = Math.abs(newY - s[0]);
                if (d < bestDY) { bestDY = d; newY = s[0]; snapGuideY = (int)s[1]; bsTypeY = (int)s[2]; }
            }
            // The guide kind is stored only if a snap occurred. Otherwise the kind is 0 and the
            // guide stays at MIN_VALUE.
            snapGuideTypeX = bsTypeX;
            snapGuideTypeY = bsTypeY;
        } else {
            snapGuideX = Integer.MIN_VALUE; snapGuideY = Integer.MIN_VALUE;
        }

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
        
        // The positions of all elements are truncated into the integer config fields, not just the
        // one being dragged. The double fields keep the sub-pixel remainder between events.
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
        return true;
    }

    // Magnetic snapping visuals
    private int snapGuideX = Integer.MIN_VALUE;
    private int snapGuideY = Integer.MIN_VALUE;
    // What the guide snapped to: 0 = screen reference line, 1 = another element
    private int snapGuideTypeX = 0, snapGuideTypeY = 0;

    /** Magnetic snapping toggle. */
    private boolean magneticSnapping = true;
}
