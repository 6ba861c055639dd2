/*
 * Draws the reach distance from HudTracker.getLastReach() as a HUD element, in one of four named
 * styles or a plain fallback for any other reachStyle value. getReachWidth and getReachHeight
 * compute the unscaled box size for the current style and value. extractRenderState scales the
 * pose, uses those sizes to place the box, and draws background, border and text between
 * pushMatrix and popMatrix. Every setting is re-read from ModConfig.get() on each call, so config
 * changes show on the next frame.
 */
package com.valsavex.zehu.hud;

import com.valsavex.zehu.config.HudLayoutScreen;
import com.valsavex.zehu.config.ModConfig;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public class ReachHudRenderer implements HudElement {

    /**
     * Width is in unscaled GUI units. The boxed styles add 6 px of padding on each side of the
     * full "Reach: x.xx" text. TELEMETRY drops the label and sums a 28 px prefix (accent bar, tag
     * and divider), the value width and 6 px of trailing padding. Any other style uses the bare
     * text width.
     */
    public static int getReachWidth() {
        Minecraft client = Minecraft.getInstance();
        ModConfig config = ModConfig.get();
        String text = String.format("Reach: %.2f", HudTracker.getLastReach());
        int textW = client.font.width(text);
        if (config.reachStyle == ModConfig.FpsStyle.CAPSULE ||
            config.reachStyle == ModConfig.FpsStyle.GLASS_LIGHT ||
            config.reachStyle == ModConfig.FpsStyle.GLASS_DARK) {
            return textW + 12;
        } else if (config.reachStyle == ModConfig.FpsStyle.TELEMETRY) {
            return 28 + client.font.width(String.format("%.2f", HudTracker.getLastReach())) + 6;
        }
        return textW;
    }

    /**
     * Heights match the text offsets used when drawing: boxed styles put text at y+3 inside
     * lineHeight+6, and TELEMETRY puts it at y+4 inside lineHeight+8, so the text is vertically
     * centred.
     */
    public static int getReachHeight() {
        Minecraft client = Minecraft.getInstance();
        ModConfig config = ModConfig.get();
        if (config.reachStyle == ModConfig.FpsStyle.CAPSULE ||
            config.reachStyle == ModConfig.FpsStyle.GLASS_LIGHT ||
            config.reachStyle == ModConfig.FpsStyle.GLASS_DARK) {
            return client.font.lineHeight + 6;
        } else if (config.reachStyle == ModConfig.FpsStyle.TELEMETRY) {
            return client.font.lineHeight + 8;
        }
        return client.font.lineHeight;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor drawContext, DeltaTracker tickCounter) {
        ModConfig config = ModConfig.get();
        if (!config.reachEnabled) return;
        if (HudLayoutScreen.isEditing) return;

        Minecraft client = Minecraft.getInstance();
        if (client.getWindow() == null) return;
        double reach = HudTracker.getLastReach();
        String reachStr = String.format("%.2f", reach);

        Font textRenderer = client.font;

        int screenWidth = client.getWindow().getGuiScaledWidth();
        int screenHeight = client.getWindow().getGuiScaledHeight();

        // Scale follows the screen width relative to config.refWidth, with a floor of 0.35. For
        // example, with refWidth 960, a width of 480 gives 0.5, and a width of 300 gives 0.3125,
        // which is raised to 0.35.
        double multiplier = Math.max(0.35, (double) screenWidth / config.refWidth);
        float scaleX = config.reachScale * (float) multiplier;
        float scaleY = config.reachScaleY * (float) multiplier;

        // Everything until popMatrix is drawn in scaled space, so the screen positions below are
        // divided by the scale. No path returns between push and pop, which keeps the matrix stack
        // balanced.
        drawContext.pose().pushMatrix();
        drawContext.pose().scale(scaleX, scaleY);

        int w = getReachWidth();
        int h = getReachHeight();

        int x;
        int y;

        // Relative fractions take precedence (a negative value means unset), then absolute pixels,
        // then the default 4,36. The relative point is the box centre. With relativeX 0.5, width
        // 480, w 60 and scaleX 2, centerX is 240; subtracting half the scaled width (60) gives 180
        // screen px, and dividing by 2 gives x = 90.
        if (config.reachRelativeX >= 0 && config.reachRelativeY >= 0) {
            double centerX = config.reachRelativeX * screenWidth;
            double centerY = config.reachRelativeY * screenHeight;

            x = (int) Math.round((centerX - (w * scaleX / 2.0)) / scaleX);
            y = (int) Math.round((centerY - (h * scaleY / 2.0)) / scaleY);
        } else if (config.reachX >= 0 && config.reachY >= 0) {
            // Absolute coordinates are screen pixels, so they are divided by the scale; after
            // scaling, the box corner lands exactly there.
            x = Math.round(config.reachX / scaleX);
            y = Math.round(config.reachY / scaleY);
        } else {
            x = Math.round(4 / scaleX);
            y = Math.round(36 / scaleY);
        }

        int textColor = FpsHudRenderer.parseHexColor(config.reachTextColor, 0xFFFFFFFF);

        int valueColor = textColor;

        if (config.reachStyle == ModConfig.FpsStyle.CAPSULE) {
            // The background is filled first, then four 1 px strips along the inside edges of the
            // w by h box.
            drawContext.fill(x, y, x + w, y + h, 0xC00A0A10);
            int borderColor = 0x40FFFFFF;
            drawContext.fill(x, y, x + w, y + 1, borderColor);
            drawContext.fill(x, y + h - 1, x + w, y + h, borderColor);
            drawContext.fill(x, y, x + 1, y + h, borderColor);
            drawContext.fill(x + w - 1, y, x + w, y + h, borderColor);

            String text = "Reach: ";
            drawContext.text(textRenderer, text, x + 6, y + 3, textColor, true);
            drawContext.text(textRenderer, reachStr, x + 6 + textRenderer.width(text), y + 3, valueColor, true);
        } else if (config.reachStyle == ModConfig.FpsStyle.TELEMETRY) {
            // The background starts 2 px in, leaving room for the accent bar at x to x+2. The 1 px
            // divider at x+24 separates the tag from the value at x+28, matching the 28 px prefix
            // in getReachWidth.
            drawContext.fill(x + 2, y, x + w, y + h, 0xD50A0A12);
            drawContext.fill(x, y, x + 2, y + h, 0xFF00E5FF);
            drawContext.text(textRenderer, "RCH", x + 6, y + 4, textColor, false);
            drawContext.fill(x + 24, y + 2, x + 25, y + h - 2, 0x30FFFFFF);
            drawContext.text(textRenderer, reachStr, x + 28, y + 4, valueColor, true);
        } else if (config.reachStyle == ModConfig.FpsStyle.GLASS_LIGHT) {
            int bg = 0x25FFFFFF;
            drawContext.fill(x, y, x + w, y + h, bg);
            int borderColor = 0x4DFFFFFF;
            drawContext.fill(x, y, x + w, y + 1, borderColor);
            drawContext.fill(x, y + h - 1, x + w, y + h, borderColor);
            drawContext.fill(x, y, x + 1, y + h, borderColor);
            drawContext.fill(x + w - 1, y, x + w, y + h, borderColor);

            String text = "Reach: ";
            drawContext.text(textRenderer, text, x + 6, y + 3, textColor, true);
            drawContext.text(textRenderer, reachStr, x + 6 + textRenderer.width(text), y + 3, valueColor, true);
        } else if (config.reachStyle == ModConfig.FpsStyle.GLASS_DARK) {
            int bg = 0x60000000;
            drawContext.fill(x, y, x + w, y + h, bg);

            String text = "Reach: ";
            drawContext.text(textRenderer, text, x + 6, y + 3, textColor, true);
            drawContext.text(textRenderer, reachStr, x + 6 + textRenderer.width(text), y + 3, valueColor, true);
        } else {
            // The plain style has no box, so the text starts at x,y with no padding. This matches
            // the bare text width and lineHeight returned above.
            String text = "Reach: ";
            drawContext.text(textRenderer, text, x, y, textColor, true);
            drawContext.text(textRenderer, reachStr, x + textRenderer.width(text), y, valueColor, true);
        }
        drawContext.pose().popMatrix();
    }
}
