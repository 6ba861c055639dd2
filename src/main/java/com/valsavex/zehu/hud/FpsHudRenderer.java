/*
 * Draws the frame rate from Minecraft.getFps() in the same five layouts as the CPS element. Shadow
 * comes from config.fpsShadow, and the number and the TELEMETRY accent can optionally be coloured
 * by rate. getFpsWidth and getFpsHeight supply the unscaled box size both to extractRenderState
 * and to HudLayoutUtil. parseHexColor is shared, since CpsHudRenderer also calls it for its text
 * colour.
 */
package com.valsavex.zehu.hud;

import com.valsavex.zehu.config.HudLayoutScreen;
import com.valsavex.zehu.config.ModConfig;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public class FpsHudRenderer implements HudElement {
    /**
     * Thresholds are inclusive: 60 and up is green, 30 to 59 is yellow and below 30 is red, so 45
     * fps gives yellow. With colour coding off this returns opaque white.
     */
    public static int getFpsColor(int fps) {
        ModConfig config = ModConfig.get();
        if (!config.fpsColorCoded) return 0xFFFFFFFF;
        if (fps >= 60) return 0xFF00E676; // Green
        if (fps >= 30) return 0xFFFFD600; // Yellow
        return 0xFFFF1744; // Red
    }

    /**
     * Uses the same per-style padding as the CPS box, then raises the result to a floor.
     */
    public static int getFpsWidth() {
        Minecraft client = Minecraft.getInstance();
        int fps = client.getFps();
        String text = "FPS: " + fps;
        ModConfig config = ModConfig.get();
        int finalW;
        int textW = client.font.width(text);
        if (config.fpsStyle == ModConfig.FpsStyle.CAPSULE || config.fpsStyle == ModConfig.FpsStyle.GLASS_LIGHT || config.fpsStyle == ModConfig.FpsStyle.GLASS_DARK) {
            finalW = textW + 12;
        } else if (config.fpsStyle == ModConfig.FpsStyle.TELEMETRY) {
            finalW = 28 + client.font.width(String.valueOf(fps)) + 6;
        } else {
            finalW = textW;
        }
        
        // Use a stable reference value so it doesn't dance as FPS changes
        int minW;
        // The floor is the width at a three-digit reading, so from 0 to 999 fps the box keeps one
        // width; for example, "FPS: 60" uses the "FPS: 999" width. Four digits widen the box.
        if (config.fpsStyle == ModConfig.FpsStyle.CAPSULE || config.fpsStyle == ModConfig.FpsStyle.GLASS_LIGHT || config.fpsStyle == ModConfig.FpsStyle.GLASS_DARK) {
            minW = client.font.width("FPS: 999") + 12;
        } else if (config.fpsStyle == ModConfig.FpsStyle.TELEMETRY) {
            minW = 28 + client.font.width("999") + 6;
        } else {
            minW = client.font.width("FPS: 999");
        }
        
        return Math.max(finalW, minW);
    }

    /**
     * Padding matches the text offsets below: 3 above and below for framed styles, 4 for
     * TELEMETRY.
     */
    public static int getFpsHeight() {
        Minecraft client = Minecraft.getInstance();
        ModConfig config = ModConfig.get();
        if (config.fpsStyle == ModConfig.FpsStyle.CAPSULE || config.fpsStyle == ModConfig.FpsStyle.GLASS_LIGHT || config.fpsStyle == ModConfig.FpsStyle.GLASS_DARK) {
            return client.font.lineHeight + 6;
        } else if (config.fpsStyle == ModConfig.FpsStyle.TELEMETRY) {
            return client.font.lineHeight + 8;
        }
        return client.font.lineHeight;
    }

    /**
     * Strips one leading "#" and parses the rest as base 16 through a long, so eight-digit values
     * above 0x7FFFFFFF are accepted. It keeps the low 32 bits and forces the alpha byte to 0xFF,
     * so "#FF8800" becomes 0xFFFF8800 and any alpha digits are overridden. Null or non-hex input
     * throws, and the catch returns defaultColor.
     */
    public static int parseHexColor(String hex, int defaultColor) {
        try {
            if (hex.startsWith("#")) hex = hex.substring(1);
            int color = (int) Long.parseLong(hex, 16);
            return color | 0xFF000000;
        } catch (Exception e) {
            return defaultColor;
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker) {
        ModConfig config = ModConfig.get();
        if (!config.fpsEnabled) return;
        if (HudLayoutScreen.isEditing) return;

        Minecraft client = Minecraft.getInstance();
        if (client.getWindow() == null) return;

        int fps = client.getFps();
        Font font = client.font;
        int screenWidth = client.getWindow().getGuiScaledWidth();
        int screenHeight = client.getWindow().getGuiScaledHeight();

        // Same GUI-width over refWidth multiplier, floored at 0.35, as the CPS element.
        double multiplier = Math.max(0.35, (double) screenWidth / config.refWidth);
        float scaleX = config.fpsScale * (float) multiplier;
        float scaleY = config.fpsScaleY * (float) multiplier;

        guiGraphics.pose().pushMatrix();
        guiGraphics.pose().scale(scaleX, scaleY);

        int w = getFpsWidth();
        int h = getFpsHeight();
        int x, y;

        // A relative pair centres the box on that screen fraction; for example, fpsRelativeY 0.25
        // on height 540 puts the centre at 135 screen pixels.
        if (config.fpsRelativeX >= 0 && config.fpsRelativeY >= 0) {
            double centerX = config.fpsRelativeX * screenWidth;
            double centerY = config.fpsRelativeY * screenHeight;
            x = (int) Math.round((centerX - (w * scaleX) / 2.0) / scaleX);
            y = (int) Math.round((centerY - (h * scaleY) / 2.0) / scaleY);
        } else if (config.fpsX >= 0 && config.fpsY >= 0) {
            x = Math.round(config.fpsX / scaleX);
            y = Math.round(config.fpsY / scaleY);
        } else {
            // With no position set, the box sits at 4, 4 screen pixels.
            x = Math.round(4.0f / scaleX);
            y = Math.round(4.0f / scaleY);
        }

        int textColor = parseHexColor(config.fpsTextColor, -1);
        // When coding is off, the number takes the configured text colour rather than the white
        // getFpsColor would give.
        int valueColor = config.fpsColorCoded ? getFpsColor(fps) : textColor;

        if (config.fpsStyle == ModConfig.FpsStyle.CAPSULE) {
            guiGraphics.fill(x, y, x + w, y + h, 0xC00A0A10);
            int borderColor = 0x40FFFFFF;
            guiGraphics.fill(x, y, x + w, y + 1, borderColor);
            guiGraphics.fill(x, y + h - 1, x + w, y + h, borderColor);
            guiGraphics.fill(x, y, x + 1, y + h, borderColor);
            guiGraphics.fill(x + w - 1, y, x + w, y + h, borderColor);

            String text = "FPS: ";
            guiGraphics.text(font, text, x + 6, y + 3, textColor, config.fpsShadow);
            guiGraphics.text(font, String.valueOf(fps), x + 6 + font.width(text), y + 3, valueColor, config.fpsShadow);
        } else if (config.fpsStyle == ModConfig.FpsStyle.TELEMETRY) {
            // The accent takes the rate colour when coded, else the fixed 0xFF00E5FF.
            int accentColor = config.fpsColorCoded ? getFpsColor(fps) : 0xFF00E5FF;
            guiGraphics.fill(x + 2, y, x + w, y + h, 0xD50A0A12);
            guiGraphics.fill(x, y, x + 2, y + h, accentColor);

            // The TELEMETRY label is always drawn without shadow; only the number follows
            // config.fpsShadow.
            guiGraphics.text(font, "FPS", x + 6, y + 4, textColor, false);
            guiGraphics.fill(x + 24, y + 2, x + 25, y + h - 2, 0x30FFFFFF);
            guiGraphics.text(font, String.valueOf(fps), x + 28, y + 4, valueColor, config.fpsShadow);
        } else if (config.fpsStyle == ModConfig.FpsStyle.GLASS_LIGHT) {
            int bg = 0x25FFFFFF;
            guiGraphics.fill(x, y, x + w, y + h, bg);
            int borderColor = 0x4DFFFFFF;
            guiGraphics.fill(x, y, x + w, y + 1, borderColor);
            guiGraphics.fill(x, y + h - 1, x + w, y + h, borderColor);
            guiGraphics.fill(x, y, x + 1, y + h, borderColor);
            guiGraphics.fill(x + w - 1, y, x + w, y + h, borderColor);

            String text = "FPS: ";
            guiGraphics.text(font, text, x + 6, y + 3, textColor, config.fpsShadow);
            guiGraphics.text(font, String.valueOf(fps), x + 6 + font.width(text), y + 3, valueColor, config.fpsShadow);
        } else if (config.fpsStyle == ModConfig.FpsStyle.GLASS_DARK) {
            int bg = 0x60000000; // Translucent black
            guiGraphics.fill(x, y, x + w, y + h, bg);

            String text = "FPS: ";
            guiGraphics.text(font, text, x + 6, y + 3, textColor, config.fpsShadow);
            guiGraphics.text(font, String.valueOf(fps), x + 6 + font.width(text), y + 3, valueColor, config.fpsShadow);
        } else {
            String text = "FPS: ";
            guiGraphics.text(font, text, x, y, textColor, config.fpsShadow);
            guiGraphics.text(font, String.valueOf(fps), x + font.width(text), y, valueColor, config.fpsShadow);
        }

        // Restores the pose pushed before layout; each style branch reaches this line.
        guiGraphics.pose().popMatrix();
    }
}
