/*
 * Shows the player's horizontal speed as a HUD element, in one of four named styles or a plain
 * fallback. getSpeed derives the speed from the player's X/Z position and its xo/zo fields.
 * getSpeedWidth and getSpeedHeight size the box for the current style, and extractRenderState
 * scales, positions and draws it between pushMatrix and popMatrix. The box width never drops below
 * the width of a sample "99.99 m/s" reading, so the box does not change size as the digits of
 * smaller readings change. Config is re-read from ModConfig.get() on every call.
 */
package com.valsavex.zehu.hud;

import com.valsavex.zehu.config.HudLayoutScreen;
import com.valsavex.zehu.config.ModConfig;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public class SpeedometerHudRenderer implements HudElement {

    /**
     * Takes the Euclidean length of the X/Z difference between getX()/getZ() and xo/zo, then
     * multiplies it by 20. For example, dx 0.3 and dz 0.4 give 0.5, which becomes 10.00. Y is
     * never read, so vertical movement does not count.
     */
    public static double getSpeed() {
        Minecraft client = Minecraft.getInstance();
        double speed = 8.54; // fallback value when no player is present
        if (client.player != null) {
            double horizontalSpeed = (client.player.getX() - client.player.xo) * (client.player.getX() - client.player.xo)
                    + (client.player.getZ() - client.player.zo) * (client.player.getZ() - client.player.zo);
            speed = Math.sqrt(horizontalSpeed) * 20.0;
        }
        return speed;
    }

    /**
     * The style-specific width follows the same padding rules as the reach box. It measures the
     * value from getSpeed, which returns the fallback reading when there is no player.
     */
    public static int getSpeedWidth() {
        Minecraft client = Minecraft.getInstance();
        ModConfig config = ModConfig.get();
        double speed = getSpeed();
        String text = String.format("Speed: %.2f m/s", speed);
        int textW = client.font.width(text);
        int finalW = textW;
        if (config.speedStyle == ModConfig.FpsStyle.CAPSULE ||
            config.speedStyle == ModConfig.FpsStyle.GLASS_LIGHT ||
            config.speedStyle == ModConfig.FpsStyle.GLASS_DARK) {
            finalW = textW + 12;
        } else if (config.speedStyle == ModConfig.FpsStyle.TELEMETRY) {
            finalW = 28 + client.font.width(String.format("%.2f m/s", speed)) + 6;
        }

        // The floor applies the same padding rules to a sample 99.99 reading, so any reading of
        // that width or less keeps a steady box. A wider reading, such as 123.45, widens the box
        // through Math.max.
        int minW = 0;
        if (config.speedStyle == ModConfig.FpsStyle.CAPSULE ||
            config.speedStyle == ModConfig.FpsStyle.GLASS_LIGHT ||
            config.speedStyle == ModConfig.FpsStyle.GLASS_DARK) {
            minW = client.font.width("Speed: 99.99 m/s") + 12;
        } else if (config.speedStyle == ModConfig.FpsStyle.TELEMETRY) {
            minW = 28 + client.font.width("99.99 m/s") + 6;
        } else {
            minW = client.font.width("Speed: 99.99 m/s");
        }

        return Math.max(finalW, minW);
    }

    /**
     * Heights match the drawing offsets: text at y+3 inside lineHeight+6 for the boxed styles, and
     * at y+4 inside lineHeight+8 for TELEMETRY.
     */
    public static int getSpeedHeight() {
        Minecraft client = Minecraft.getInstance();
        ModConfig config = ModConfig.get();
        if (config.speedStyle == ModConfig.FpsStyle.CAPSULE ||
            config.speedStyle == ModConfig.FpsStyle.GLASS_LIGHT ||
            config.speedStyle == ModConfig.FpsStyle.GLASS_DARK) {
            return client.font.lineHeight + 6;
        } else if (config.speedStyle == ModConfig.FpsStyle.TELEMETRY) {
            return client.font.lineHeight + 8;
        }
        return client.font.lineHeight;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor drawContext, DeltaTracker tickCounter) {
        ModConfig config = ModConfig.get();
        if (!config.speedEnabled) return;
        if (HudLayoutScreen.isEditing) return;

        Minecraft client = Minecraft.getInstance();
        if (client.getWindow() == null) return;

        // With no player, the drawn value is 0.00 while getSpeedWidth measures the fallback
        // reading. The minimum width from the sample reading covers both cases.
        double speed = (client.player != null) ? getSpeed() : 0.0;

        Font textRenderer = client.font;

        int screenWidth = client.getWindow().getGuiScaledWidth();
        int screenHeight = client.getWindow().getGuiScaledHeight();

        // The scale uses the screen width against config.refWidth with a floor of 0.35. For
        // example, with refWidth 960, a width of 480 gives 0.5, and both sizes are multiplied by
        // this factor.
        double multiplier = Math.max(0.35, (double) screenWidth / config.refWidth);
        float scaleX = config.speedScale * (float) multiplier;
        float scaleY = config.speedScaleY * (float) multiplier;

        // Coordinates below are in scaled space until popMatrix. Every branch reaches that single
        // pop, keeping the stack balanced.
        drawContext.pose().pushMatrix();
        drawContext.pose().scale(scaleX, scaleY);

        int w = getSpeedWidth();
        int h = getSpeedHeight();

        int x;
        int y;

        // Relative fractions win over absolute pixels, which win over the default 4,112. The
        // relative point is the box centre. With relativeY 0.5, height 270, h 15 and scaleY 2,
        // centerY 135 minus 15 gives 120, and 120 divided by 2 gives y = 60.
        if (config.speedRelativeX >= 0 && config.speedRelativeY >= 0) {
            double centerX = config.speedRelativeX * screenWidth;
            double centerY = config.speedRelativeY * screenHeight;

            x = (int) Math.round((centerX - (w * scaleX / 2.0)) / scaleX);
            y = (int) Math.round((centerY - (h * scaleY / 2.0)) / scaleY);
        } else if (config.speedX >= 0 && config.speedY >= 0) {
            x = Math.round(config.speedX / scaleX);
            y = Math.round(config.speedY / scaleY);
        } else {
            x = Math.round(4 / scaleX);
            y = Math.round(112 / scaleY);
        }

        int textColor = FpsHudRenderer.parseHexColor(config.speedTextColor, 0xFFFFFFFF);
        int valueColor = textColor;

        // The unit is part of the value string, so the TELEMETRY value and the boxed
        // label-plus-value both match the strings getSpeedWidth measures.
        String speedValStr = String.format("%.2f m/s", speed);

        if (config.speedStyle == ModConfig.FpsStyle.CAPSULE) {
            drawContext.fill(x, y, x + w, y + h, 0xC00A0A10);
            int borderColor = 0x40FFFFFF;
            drawContext.fill(x, y, x + w, y + 1, borderColor);
            drawContext.fill(x, y + h - 1, x + w, y + h, borderColor);
            drawContext.fill(x, y, x + 1, y + h, borderColor);
            drawContext.fill(x + w - 1, y, x + w, y + h, borderColor);

            String label = "Speed: ";
            drawContext.text(textRenderer, label, x + 6, y + 3, textColor, true);
            drawContext.text(textRenderer, speedValStr, x + 6 + textRenderer.width(label), y + 3, valueColor, true);
        } else if (config.speedStyle == ModConfig.FpsStyle.TELEMETRY) {
            // The background leaves 2 px for the accent bar. The divider at x+24 and the value at
            // x+28 line up with the 28 px prefix counted in getSpeedWidth.
            drawContext.fill(x + 2, y, x + w, y + h, 0xD50A0A12);
            drawContext.fill(x, y, x + 2, y + h, 0xFF00E5FF);
            drawContext.text(textRenderer, "SPD", x + 6, y + 4, textColor, false);
            drawContext.fill(x + 24, y + 2, x + 25, y + h - 2, 0x30FFFFFF);
            drawContext.text(textRenderer, speedValStr, x + 28, y + 4, valueColor, true);
        } else if (config.speedStyle == ModConfig.FpsStyle.GLASS_LIGHT) {
            int bg = 0x25FFFFFF;
            drawContext.fill(x, y, x + w, y + h, bg);
            int borderColor = 0x4DFFFFFF;
            drawContext.fill(x, y, x + w, y + 1, borderColor);
            drawContext.fill(x, y + h - 1, x + w, y + h, borderColor);
            drawContext.fill(x, y, x + 1, y + h, borderColor);
            drawContext.fill(x + w - 1, y, x + w, y + h, borderColor);

            String label = "Speed: ";
            drawContext.text(textRenderer, label, x + 6, y + 3, textColor, true);
            drawContext.text(textRenderer, speedValStr, x + 6 + textRenderer.width(label), y + 3, valueColor, true);
        } else if (config.speedStyle == ModConfig.FpsStyle.GLASS_DARK) {
            int bg = 0x60000000;
            drawContext.fill(x, y, x + w, y + h, bg);

            String label = "Speed: ";
            drawContext.text(textRenderer, label, x + 6, y + 3, textColor, true);
            drawContext.text(textRenderer, speedValStr, x + 6 + textRenderer.width(label), y + 3, valueColor, true);
        } else {
            // With no box, the text sits at x,y without padding, matching the bare width and
            // lineHeight used for sizing.
            String label = "Speed: ";
            drawContext.text(textRenderer, label, x, y, textColor, true);
            drawContext.text(textRenderer, speedValStr, x + textRenderer.width(label), y, textColor, true);
        }
        drawContext.pose().popMatrix();
    }
}
