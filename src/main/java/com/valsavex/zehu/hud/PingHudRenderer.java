/*
 * Draws the player's network latency as "Ping: Nms" in one of several box styles. getPingWidth and
 * getPingHeight measure the box for the current style and ping value, and extractRenderState uses
 * those sizes to resolve the position before drawing the background and text for the same style.
 * The pose is scaled by a screen-relative factor for the whole draw and restored at the end.
 */
package com.valsavex.zehu.hud;

import com.valsavex.zehu.config.HudLayoutScreen;
import com.valsavex.zehu.config.ModConfig;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public class PingHudRenderer implements HudElement {

    /**
     * The capsule and glass styles add 6 pixels of padding on each side of the text. The telemetry
     * style drops the "Ping: " prefix and reserves 28 pixels for its label and divider, plus 6 of
     * right padding. Any other style is the bare text width.
     */
    public static int getPingWidth() {
        Minecraft client = Minecraft.getInstance();
        ModConfig config = ModConfig.get();
        int ping = HudTracker.getPing();
        String text = "Ping: " + ping + "ms";
        int textW = client.font.width(text);
        if (config.pingStyle == ModConfig.FpsStyle.CAPSULE
                || config.pingStyle == ModConfig.FpsStyle.GLASS_LIGHT
                || config.pingStyle == ModConfig.FpsStyle.GLASS_DARK)
            return textW + 12;
        else if (config.pingStyle == ModConfig.FpsStyle.TELEMETRY)
            return 28 + client.font.width(ping + "ms") + 6;
        return textW;
    }

    /**
     * The boxed styles add 3 pixels above and below the text, and telemetry adds 4, matching the
     * text y offsets used when drawing.
     */
    public static int getPingHeight() {
        Minecraft client = Minecraft.getInstance();
        ModConfig config = ModConfig.get();
        if (config.pingStyle == ModConfig.FpsStyle.CAPSULE
                || config.pingStyle == ModConfig.FpsStyle.GLASS_LIGHT
                || config.pingStyle == ModConfig.FpsStyle.GLASS_DARK)
            return client.font.lineHeight + 6;
        else if (config.pingStyle == ModConfig.FpsStyle.TELEMETRY)
            return client.font.lineHeight + 8;
        return client.font.lineHeight;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker) {
        ModConfig config = ModConfig.get();
        if (!config.pingEnabled)
            return;
        // The layout editor screen is expected to draw its own preview while editing, so nothing
        // is drawn here.
        if (HudLayoutScreen.isEditing)
            return;

        Minecraft client = Minecraft.getInstance();
        if (client.getWindow() == null)
            return;

        int ping = HudTracker.getPing();

        Font font = client.font;

        int screenWidth = client.getWindow().getGuiScaledWidth();
        int screenHeight = client.getWindow().getGuiScaledHeight();

        // This uses the same width-based scale as the other HUD elements, with a floor of 0.35 so
        // a very narrow window cannot shrink the text without limit.
        double multiplier = Math.max(0.35, (double) screenWidth / config.refWidth);
        float scaleX = config.pingScale * (float) multiplier;
        float scaleY = config.pingScaleY * (float) multiplier;

        guiGraphics.pose().pushMatrix();
        guiGraphics.pose().scale(scaleX, scaleY);

        int w = getPingWidth();
        int h = getPingHeight();
        int x, y;
        // A non-negative relative position centers the box at that fraction of the screen. The
        // center is in screen pixels and is converted back to scaled units by dividing by the
        // scale.
        if (config.pingRelativeX >= 0 && config.pingRelativeY >= 0) {
            double centerX = config.pingRelativeX * screenWidth;
            double centerY = config.pingRelativeY * screenHeight;
            x = (int) Math.round((centerX - (w * scaleX) / 2.0) / scaleX);
            y = (int) Math.round((centerY - (h * scaleY) / 2.0) / scaleY);
        } else if (config.pingX >= 0 && config.pingY >= 0) {
            x = Math.round(config.pingX / scaleX);
            y = Math.round(config.pingY / scaleY);
        } else {
            // The default sits 4 screen pixels from the left and 52 pixels down.
            x = Math.round(4 / scaleX);
            y = Math.round(52 / scaleY);
        }

        int textColor = FpsHudRenderer.parseHexColor(config.pingTextColor, 0xFFFFFFFF);
        // The value uses the same color as the label. It is a separate variable only at the call
        // sites.
        int valueColor = textColor;

        if (config.pingStyle == ModConfig.FpsStyle.CAPSULE) {
            guiGraphics.fill(x, y, x + w, y + h, 0xC00A0A10); // Capsule BG
            int borderColor = 0x40FFFFFF; // Capsule Border
            guiGraphics.fill(x, y, x + w, y + 1, borderColor);
            guiGraphics.fill(x, y + h - 1, x + w, y + h, borderColor);
            guiGraphics.fill(x, y, x + 1, y + h, borderColor);
            guiGraphics.fill(x + w - 1, y, x + w, y + h, borderColor);

            String text = "Ping: ";
            // The label and the value are drawn as two strings, with the value placed right after
            // the measured width of "Ping: ". The joined width matches what getPingWidth measured.
            guiGraphics.text(font, text, x + 6, y + 3, textColor, true);
            guiGraphics.text(font, ping + "ms", x + 6 + font.width(text), y + 3, valueColor, true);
        } else if (config.pingStyle == ModConfig.FpsStyle.TELEMETRY) {
            // The background starts at x+2, so it does not overlap the 2-pixel accent bar drawn at
            // the left edge.
            guiGraphics.fill(x + 2, y, x + w, y + h, 0xD50A0A12); // Modern BG
            guiGraphics.fill(x, y, x + 2, y + h, 0xFF00E5FF); // Cyan accent
            guiGraphics.text(font, "PNG", x + 6, y + 4, textColor, false);
            // A 1-pixel divider at x+24, inset 2 pixels top and bottom, separates the label from
            // the value, which starts at x+28.
            guiGraphics.fill(x + 24, y + 2, x + 25, y + h - 2, 0x30FFFFFF); // Modern Divider
            guiGraphics.text(font, ping + "ms", x + 28, y + 4, valueColor, true);
        } else if (config.pingStyle == ModConfig.FpsStyle.GLASS_LIGHT) {
            int bg = 0x25FFFFFF;
            guiGraphics.fill(x, y, x + w, y + h, bg);
            int borderColor = 0x4DFFFFFF;
            guiGraphics.fill(x, y, x + w, y + 1, borderColor);
            guiGraphics.fill(x, y + h - 1, x + w, y + h, borderColor);
            guiGraphics.fill(x, y, x + 1, y + h, borderColor);
            guiGraphics.fill(x + w - 1, y, x + w, y + h, borderColor);

            String text = "Ping: ";
            guiGraphics.text(font, text, x + 6, y + 3, textColor, true);
            guiGraphics.text(font, ping + "ms", x + 6 + font.width(text), y + 3, valueColor, true);
        } else if (config.pingStyle == ModConfig.FpsStyle.GLASS_DARK) {
            int bg = 0x60000000;
            guiGraphics.fill(x, y, x + w, y + h, bg);

            String text = "Ping: ";
            guiGraphics.text(font, text, x + 6, y + 3, textColor, true);
            guiGraphics.text(font, ping + "ms", x + 6 + font.width(text), y + 3, valueColor, true);
        } else {
            // Plain text without background
            String text = "Ping: ";
            guiGraphics.text(font, text, x, y, textColor, true);
            guiGraphics.text(font, ping + "ms", x + font.width(text), y, valueColor, true);
        }

        guiGraphics.pose().popMatrix();
    }
}
