/*
 * Draws the count from HudTracker.getLeftCps() either as a framed box in one of four styles or as
 * bare text, as picked by config.cpsStyle. getCpsWidth and getCpsHeight give the box size in
 * unscaled units. extractRenderState scales the pose and then lays the box out with those sizes,
 * and HudLayoutUtil multiplies them by the scales to measure this element. The width tracks the
 * live count, so the box grows with each extra digit.
 */
package com.valsavex.zehu.hud;

import com.valsavex.zehu.config.HudLayoutScreen;
import com.valsavex.zehu.config.ModConfig;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public class CpsHudRenderer implements HudElement {

    /**
     * The framed styles add 12, six on each side to match the x + 6 text offset. TELEMETRY counts
     * only the digits, which start 28 in past the label and divider, plus 6 trailing. Example: if
     * "CPS: 12" measures 40, a CAPSULE box is 52 wide.
     */
    public static int getCpsWidth() {
        Minecraft client = Minecraft.getInstance();
        ModConfig config = ModConfig.get();
        int cps = HudTracker.getLeftCps();
        String text = "CPS: " + cps;
        int textW = client.font.width(text);
        if (config.cpsStyle == ModConfig.FpsStyle.CAPSULE || config.cpsStyle == ModConfig.FpsStyle.GLASS_LIGHT || config.cpsStyle == ModConfig.FpsStyle.GLASS_DARK) {
            return textW + 12;
        } else if (config.cpsStyle == ModConfig.FpsStyle.TELEMETRY) {
            return 28 + client.font.width(String.valueOf(cps)) + 6;
        }
        return textW;
    }

    /**
     * Framed styles add 6 because their text sits at y + 3 with 3 left below it; TELEMETRY adds 8
     * for its text at y + 4.
     */
    public static int getCpsHeight() {
        Minecraft client = Minecraft.getInstance();
        ModConfig config = ModConfig.get();
        if (config.cpsStyle == ModConfig.FpsStyle.CAPSULE || config.cpsStyle == ModConfig.FpsStyle.GLASS_LIGHT || config.cpsStyle == ModConfig.FpsStyle.GLASS_DARK) {
            return client.font.lineHeight + 6;
        } else if (config.cpsStyle == ModConfig.FpsStyle.TELEMETRY) {
            return client.font.lineHeight + 8;
        }
        return client.font.lineHeight;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker) {
        ModConfig config = ModConfig.get();
        // These returns come before pushMatrix, so an early exit never leaves a pose push
        // unpopped.
        if (!config.cpsEnabled) return;
        if (HudLayoutScreen.isEditing) return;

        Minecraft client = Minecraft.getInstance();
        if (client.getWindow() == null) return;

        int cps = HudTracker.getLeftCps();
        Font font = client.font;
        int screenWidth = client.getWindow().getGuiScaledWidth();
        int screenHeight = client.getWindow().getGuiScaledHeight();

        // At GUI width 960 and refWidth 1920 the multiplier is 0.5; at width 480 it would be 0.25
        // and is raised to the 0.35 floor.
        double multiplier = Math.max(0.35, (double) screenWidth / config.refWidth);
        float scaleX = config.cpsScale * (float) multiplier;
        float scaleY = config.cpsScaleY * (float) multiplier;

        guiGraphics.pose().pushMatrix();
        guiGraphics.pose().scale(scaleX, scaleY);

        // Measured after scaling, so w, h, x and y are in scaled units, where one unit covers
        // scaleX by scaleY screen pixels.
        int w = getCpsWidth();
        int h = getCpsHeight();
        int x, y;

        // Relative values are screen fractions for the box centre. With 0.5, width 960, w 40 and
        // scaleX 0.5, centerX is 480 and the box spans 20 screen pixels, so x = (480 - 10) / 0.5 =
        // 940, which draws at 470 to 490.
        if (config.cpsRelativeX >= 0 && config.cpsRelativeY >= 0) {
            double centerX = config.cpsRelativeX * screenWidth;
            double centerY = config.cpsRelativeY * screenHeight;
            x = (int) Math.round((centerX - (w * scaleX) / 2.0) / scaleX);
            y = (int) Math.round((centerY - (h * scaleY) / 2.0) / scaleY);
        } else if (config.cpsX >= 0 && config.cpsY >= 0) {
            x = Math.round(config.cpsX / scaleX);
            y = Math.round(config.cpsY / scaleY);
        } else {
            x = Math.round(4.0f / scaleX);
            y = Math.round(68.0f / scaleY);
        }

        // An unparsable colour falls back to -1, which is opaque white.
        int textColor = FpsHudRenderer.parseHexColor(config.cpsTextColor, -1);
        int valueColor = textColor;

        if (config.cpsStyle == ModConfig.FpsStyle.CAPSULE) {
            guiGraphics.fill(x, y, x + w, y + h, 0xC00A0A10);
            int borderColor = 0x40FFFFFF;
            guiGraphics.fill(x, y, x + w, y + 1, borderColor);
            guiGraphics.fill(x, y + h - 1, x + w, y + h, borderColor);
            guiGraphics.fill(x, y, x + 1, y + h, borderColor);
            guiGraphics.fill(x + w - 1, y, x + w, y + h, borderColor);

            String text = "CPS: ";
            guiGraphics.text(font, text, x + 6, y + 3, textColor, true);
            guiGraphics.text(font, String.valueOf(cps), x + 6 + font.width(text), y + 3, valueColor, true);
        } else if (config.cpsStyle == ModConfig.FpsStyle.TELEMETRY) {
            guiGraphics.fill(x + 2, y, x + w, y + h, 0xD50A0A12);
            // The 2-pixel accent bar sits left of the fill, which starts at x + 2; the divider at
            // x + 24 separates the label from the value at x + 28.
            guiGraphics.fill(x, y, x + 2, y + h, 0xFF00E5FF); // Accent bar

            guiGraphics.text(font, "CPS", x + 6, y + 4, textColor, false);
            guiGraphics.fill(x + 24, y + 2, x + 25, y + h - 2, 0x30FFFFFF);
            guiGraphics.text(font, String.valueOf(cps), x + 28, y + 4, valueColor, true);
        } else if (config.cpsStyle == ModConfig.FpsStyle.GLASS_LIGHT) {
            int bg = 0x25FFFFFF;
            guiGraphics.fill(x, y, x + w, y + h, bg);
            int borderColor = 0x4DFFFFFF;
            guiGraphics.fill(x, y, x + w, y + 1, borderColor);
            guiGraphics.fill(x, y + h - 1, x + w, y + h, borderColor);
            guiGraphics.fill(x, y, x + 1, y + h, borderColor);
            guiGraphics.fill(x + w - 1, y, x + w, y + h, borderColor);

            String text = "CPS: ";
            guiGraphics.text(font, text, x + 6, y + 3, textColor, true);
            guiGraphics.text(font, String.valueOf(cps), x + 6 + font.width(text), y + 3, valueColor, true);
        } else if (config.cpsStyle == ModConfig.FpsStyle.GLASS_DARK) {
            int bg = 0x60000000; // Translucent black
            guiGraphics.fill(x, y, x + w, y + h, bg);

            String text = "CPS: ";
            guiGraphics.text(font, text, x + 6, y + 3, textColor, true);
            guiGraphics.text(font, String.valueOf(cps), x + 6 + font.width(text), y + 3, valueColor, true);
        } else {
            String text = "CPS: ";
            guiGraphics.text(font, text, x, y, textColor, true);
            guiGraphics.text(font, String.valueOf(cps), x + font.width(text), y, valueColor, true);
        }

        guiGraphics.pose().popMatrix();
    }
}
