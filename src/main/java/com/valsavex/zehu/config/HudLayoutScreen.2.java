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
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

// Editor screen for placing and configuring HUD elements.
public class HudLayoutScreen extends Screen {
    /**
     * Static and public so the HUD renderers can read it; it is true while this screen shows and
     * is cleared only around the live renderer calls below.
     */
    public static boolean isEditing = false;

    private boolean showPanel = false;
    /**
     * Index of the open settings popup, -1 for none. 0 to 11 follow the HUD order used for
     * drawPreview, 12 is the crosshair and 13 is the boss bar, so popup indices differ from
     * preview indices for the boss bar (12 here, 13 there).
     */
    private int activePopup = -1;
    /**
     * Preview index of the element being dragged or resized, -1 when idle; the snap guides are
     * drawn only while one of these is set.
     */
    private int dragTarget = -1; 
    private int resizeTarget = -1; 
    
    /**
     * Edited positions of each element, held apart from ModConfig so dragging does not change the
     * saved config until it is written back. They are doubles so sub-pixel drag deltas can build
     * up; they are cast to int wherever they are drawn or shown.
     */
    private double armorPX, armorPY, fpsPX, fpsPY, keyPX, keyPY, comboPX, comboPY, reachPX, reachPY, pingPX, pingPY, cpsPX, cpsPY, potionPX, potionPY, coordsPX, coordsPY, speedPX, speedPY, itemTrackerPX, itemTrackerPY, compassPX, compassPY, bossBarPX, bossBarPY;

    /**
     * Integer.MIN_VALUE means no guide line on that axis; the draw code tests for it instead of a
     * separate flag.
     */
    private int snapGuideX = Integer.MIN_VALUE, snapGuideY = Integer.MIN_VALUE;
    /**
     * Guide colour selector: 0 draws cyan, any other value draws magenta.
     */
    private int snapGuideTypeX = 0, snapGuideTypeY = 0;
    private boolean magneticSnapping = true;

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        Minecraft mc = Minecraft.getInstance();
        drawDesignGrid(g);
        // The game HUD needs a loaded level, so it is skipped when the editor opens from a menu
        // with no world.
        if (mc.level != null) {
            mc.gui.hud.extractRenderState(g, net.minecraft.client.DeltaTracker.ZERO);
        }

        ModConfig c = ModConfig.get();
        // Box sizes are the renderer's base size times that element's X or Y scale, truncated to
        // whole pixels; for example a base width of 90 at scale 1.5 gives 135.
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

        // Cleared so the renderers draw as they would in game rather than in editor mode; it must
        // be set back to true before this method returns.
        isEditing = false;
        new ArmourHudRenderer().extractRenderState(g, net.minecraft.client.DeltaTracker.ZERO);
        new FpsHudRenderer().extractRenderState(g, net.minecraft.client.DeltaTracker.ZERO);
        new KeyHudRenderer().extractRenderState(g, net.minecraft.client.DeltaTracker.ZERO);
        new ComboHudRenderer().extractRenderState(g, net.minecraft.client.DeltaTracker.ZERO);
        new ReachHudRenderer().extractRenderState(g, net.minecraft.client.DeltaTracker.ZERO);
        new PingHudRenderer().extractRenderState(g, net.minecraft.client.DeltaTracker.ZERO);
        new CpsHudRenderer().extractRenderState(g, net.minecraft.client.DeltaTracker.ZERO);
        new PotionHudRenderer().extractRenderState(g, net.minecraft.client.DeltaTracker.ZERO);
        new CoordsHudRenderer().extractRenderState(g, net.minecraft.client.DeltaTracker.ZERO);
        new SpeedometerHudRenderer().extractRenderState(g, net.minecraft.client.DeltaTracker.ZERO);
        new ItemTrackerHudRenderer().extractRenderState(g, net.minecraft.client.DeltaTracker.ZERO);
        new CompassHudRenderer().extractRenderState(g, net.minecraft.client.DeltaTracker.ZERO);
        // The boss bar has no live renderer call here; a preview is drawn instead, sized to the
        // screen.
        if (c.bossBarEnabled) {
            BossBarHudRenderer.renderPreview(g, this.width, this.height);
        }
        
        // Restores the editor flag and then every saved position, in the same set of fields that
        // was overwritten above.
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
        // The vanilla crosshair needs no preview, so only custom styles are drawn.
        if (c.crosshairEnabled && c.crosshairStyle != ModConfig.CrosshairStyle.VANILLA) {
            renderCrosshairPreview(g, c);
        }
        // The number passed to drawPreview is the element index that dragTarget and resizeTarget
        // use. The armor HUD's toggle is the plain enabled field.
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

        // The sidebar is 130 pixels wide with a 2 pixel gradient border at its right edge. Rows
        // sit 22 pixels apart starting at y 20; each gear icon is drawn at x 88 and row y plus 5,
        // while its hover box spans x 84 to 100 and row y plus 2 to plus 18.
        if (showPanel) {
            // Semi-transparent dark background
            g.fill(0, 0, 130, this.height, 0xDD09090D);
            // Border right
            g.fillGradient(128, 0, 130, this.height, 0xFF00E5FF, 0xFF7C4DFF);
            // Header
            g.text(this.font, "§b§l⚡ MODULES", 12, 8, 0xFFFFFFFF, true);
            
            // The sidebar order differs from the preview indices because the crosshair row comes
            // before the boss bar row.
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
            drawSidebarButton(g, "Custom Crosshair", c.crosshairEnabled, 284, mouseX, mouseY, true);
            drawGearIcon(g, 88, 284 + 5, mouseX >= 84 && mouseX <= 84 + 16 && mouseY >= 286 && mouseY <= 286 + 16);
            drawSidebarButton(g, "Boss Bar", c.bossBarEnabled, 306, mouseX, mouseY, true);
            drawGearIcon(g, 88, 306 + 5, mouseX >= 84 && mouseX <= 84 + 16 && mouseY >= 308 && mouseY <= 308 + 16);
            
            // The actions header and buttons continue the same 22 pixel spacing below the last
            // module row.
            g.text(this.font, "§a§l⚡ ACTIONS", 12, 332, 0xFFFFFFFF, true);
            drawSidebarButton(g, "§a[ SAVE POSITIONS ]", true, 344, mouseX, mouseY, false);
            drawSidebarButton(g, "§c[ CLOSE EDITOR ]", true, 366, mouseX, mouseY, false);
            
            g.text(this.font, "Press L to hide sidebar", 8, this.height - 26, 0xFFAAAAAA, true);
            g.text(this.font, "ESC to save & exit", 8, this.height - 14, 0xFFAAAAAA, true);
        } else {
            // With the sidebar hidden, a centred hint box shows the key bindings and the current
            // snapping state.
            Component hintL = Component.literal("Press L for modules");
            Component hintM = Component.literal("Press M to toggle snapping (" + (magneticSnapping ? "ON" : "OFF") + ")");
            int hintLW = this.font.width(hintL);
            int hintMW = this.font.width(hintM);
            int maxW = Math.max(hintLW, hintMW);
            // The box is sized to the wider of the two hints plus 8 pixels of padding on each
            // side.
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
            int drawX = Math.min(snapGuideX, this.width - 1);
            int color = snapGuideTypeX == 0 ? 0xFF00E5FF : 0xFFE040FB;
            g.fill(drawX, 0, drawX + 1, this.height, color);
        }
        if ((dragTarget >= 0 || resizeTarget >= 0) && snapGuideY != Integer.MIN_VALUE) {
            int drawY = Math.min(snapGuideY, this.height - 1);
            int color = snapGuideTypeY == 0 ? 0xFF00E5FF : 0xFFE040FB;
            g.fill(0, drawY, this.width, drawY + 1, color);
        }

        // A dimming layer covers the whole screen before the popup is drawn on top.
        if (activePopup != -1) {
            g.fill(0, 0, this.width, this.height, 0x70000000);
            
            // Popups are 220 pixels wide and centred; their top and bottom edges depend on how
            // many rows the chosen popup has.
            int px1 = (this.width / 2) - 110;
            int px2 = (this.width / 2) + 110;
            int py1 = getPopupTop(activePopup);
            int py2 = getPopupBottom(activePopup);
            
            g.fill(px1, py1, px2, py2, 0xEE09090D);
            
            g.fillGradient(px1, py1, px2, py1 + 1, 0xFF00E5FF, 0xFF7C4DFF);
            g.fillGradient(px1, py2 - 1, px2, py2, 0xFF00E5FF, 0xFF7C4DFF);
            g.fillGradient(px1, py1, px1 + 1, py2, 0xFF00E5FF, 0xFF00E5FF);
            g.fillGradient(px2 - 1, py1, px2, py2, 0xFF7C4DFF, 0xFF7C4DFF);
            
            // Any index not matched above, meaning 13, falls through to the boss bar title.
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
            
            // Hover box for the close mark in the popup's top right corner.
            boolean xHovered = mouseX >= (px2 - 18) && mouseX <= (px2 - 4) && mouseY >= (py1 + 6) && mouseY <= (py1 + 18);
            g.text(this.font, "x", px2 - 14, py1 + 5, xHovered ? 0xFFFF3333 : 0xFFAAAAAA, true);
            
            // Popup rows are 24 pixels apart starting 30 pixels below the popup top; the row count
            // here must agree with getPopupBottom for the rows to fit.
            if (activePopup == 0) {
                drawPopupOption(g, "Visual Style", c.style.name(), py1 + 30, mouseX, mouseY);
                drawPopupOption(g, "Layout Orientation", c.vertical ? "Vertical" : "Horizontal", py1 + 54, mouseX, mouseY);
                drawPopupOption(g, "Flip Slot Order", c.reversed ? "Reversed" : "Normal", py1 + 78, mouseX, mouseY);
                drawPopupOption(g, "Durability Display", c.durabilityDisplay.name(), py1 + 102, mouseX, mouseY);
                drawPopupOption(g, "Durability Text Side", c.durabilityTextRight ? "Right" : "Left", py1 + 126, mouseX, mouseY);
                drawPopupOption(g, "Low Dur Warning", c.warningEnabled ? "ON" : "OFF", py1 + 150, mouseX, mouseY);
                drawPopupOption(g, "Warning Threshold", String.valueOf(c.warningThreshold), py1 + 174, mouseX, mouseY);
                drawPopupOption(g, "Threshold Unit", c.warningThresholdIsPercent ? "Percent" : "Value", py1 + 198, mouseX, mouseY);
                // Scales are shown as whole percentages, so 1.25 appears as 125.
                drawPopupCoordinateOption(g, "Scale X", (int)(c.scale * 100), py1 + 222, mouseX, mouseY, "%");
                drawPopupCoordinateOption(g, "Scale Y", (int)(c.scaleY * 100), py1 + 246, mouseX, mouseY, "%");
                drawPopupColorOption(g, "Text Color", c.armorTextColor, py1 + 270, mouseX, mouseY);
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
                // This value is worked out but never read below.
                boolean enabled = activePopup == 3 ? c.comboEnabled : activePopup == 4 ? c.reachEnabled : activePopup == 5 ? c.pingEnabled : activePopup == 6 ? c.cpsEnabled : activePopup == 7 ? c.potionEnabled : c.speedEnabled;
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
                // The crosshair is centred and has no position or scale rows, so it lists only
                // style, size, gap, thickness and colour.
                drawPopupOption(g, "Crosshair Style", c.crosshairStyle.name(), py1 + 30, mouseX, mouseY);
                drawPopupCoordinateOption(g, "Size", c.crosshairSize, py1 + 54, mouseX, mouseY, "");
                drawPopupCoordinateOption(g, "Gap", c.crosshairGap, py1 + 78, mouseX, mouseY, "");
                drawPopupCoordinateOption(g, "Thickness", c.crosshairThickness, py1 + 102, mouseX, mouseY, "");
                drawPopupColorOption(g, "Crosshair Color", c.crosshairColor, py1 + 126, mouseX, mouseY);
            } else if (activePopup == 13) { // Boss Bar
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

}
