/*
 * Draws a "Combo: N" counter whose value comes from HudTracker.getCombo(), using the same
 * resolution-based scaling and three positioning modes as the boss bar. getComboWidth and
 * getComboHeight return the unscaled box size for the current style and combo value.
 * extractRenderState calls them inside the scaled matrix for placement and panel size, so they
 * must match what each branch draws. Only CAPSULE, TELEMETRY, GLASS_LIGHT and GLASS_DARK get a
 * panel; any other style draws bare text.
 */
package com.valsavex.zehu.hud;

import com.valsavex.zehu.config.HudLayoutScreen;
import com.valsavex.zehu.config.ModConfig;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Renderiza el contador de Combo personalizado.
 */
public class ComboHudRenderer implements HudElement {

    /**
     * The width depends on the live combo value, so the box grows with the digit count. For combo
     * 12, the panel styles measure "Combo: 12" plus 12 pixels of padding.
     */
    public static int getComboWidth() {
        Minecraft client = Minecraft.getInstance();
        ModConfig config = ModConfig.get();
        int combo = HudTracker.getCombo();
        String text = "Combo: " + combo;
        int textW = client.font.width(text);

        if (config.comboStyle == ModConfig.FpsStyle.CAPSULE || config.comboStyle == ModConfig.FpsStyle.GLASS_LIGHT || config.comboStyle == ModConfig.FpsStyle.GLASS_DARK) {
            return textW + 12; // 6px padding horizontal por lado
        } else if (config.comboStyle == ModConfig.FpsStyle.TELEMETRY) {
            int labelW = 22;
            // TELEMETRY reserves 4 + 22 + 2 = 28 pixels before the value, matching the x+28 where
            // the value is drawn, then adds 6 pixels after the digits.
            return 4 + labelW + 2 + client.font.width(String.valueOf(combo)) + 6;
        }

        return textW;
    }

    public static int getComboHeight() {
        Minecraft client = Minecraft.getInstance();
        ModConfig config = ModConfig.get();

        if (config.comboStyle == ModConfig.FpsStyle.CAPSULE || config.comboStyle == ModConfig.FpsStyle.GLASS_LIGHT || config.comboStyle == ModConfig.FpsStyle.GLASS_DARK) {
            return client.font.lineHeight + 6; // 3px padding vertical por lado
        } else if (config.comboStyle == ModConfig.FpsStyle.TELEMETRY) {
            // The extra 8 pixels match the text being drawn at y+4.
            return client.font.lineHeight + 8; // 4px vertical padding por lado
        }

        return client.font.lineHeight;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker) {
        ModConfig config = ModConfig.get();
        if (!config.comboEnabled) return;
        // While the layout editor is open, this element draws nothing.
        if (HudLayoutScreen.isEditing) return;

        Minecraft client = Minecraft.getInstance();
        if (client.getWindow() == null) return;

        int combo = HudTracker.getCombo();
        Font font = client.font;
        int screenWidth = client.getWindow().getGuiScaledWidth();
        int screenHeight = client.getWindow().getGuiScaledHeight();

        // Same floored multiplier as the boss bar; combo scale and combo Y scale multiply it.
        double multiplier = Math.max(0.35, screenWidth / (double) config.refWidth);
        float scaleX = config.comboScale * (float) multiplier;
        float scaleY = config.comboScaleY * (float) multiplier;

        guiGraphics.pose().pushMatrix();
        guiGraphics.pose().scale(scaleX, scaleY);

        // Size is taken in unscaled units, consistent with the positions below, which are divided
        // by the scale.
        int w = getComboWidth();
        int h = getComboHeight();

        int x, y;
        // Relative centre fractions win over absolute pixels, and the default corner is used when
        // either value of a mode is negative.
        if (config.comboRelativeX >= 0 && config.comboRelativeY >= 0) {
            // Centrar en las coordenadas relativas si son válidas
            double centerX = config.comboRelativeX * screenWidth;
            double centerY = config.comboRelativeY * screenHeight;
            x = (int) Math.round((centerX - (w * scaleX) / 2.0) / scaleX);
            y = (int) Math.round((centerY - (h * scaleY) / 2.0) / scaleY);
        } else if (config.comboX >= 0 && config.comboY >= 0) {
            x = Math.round(config.comboX / scaleX);
            y = Math.round(config.comboY / scaleY);
        } else {
            // Posición por defecto (4, 20)
            x = Math.round(4f / scaleX);
            y = Math.round(20f / scaleY);
        }

        // The colour parse comes from FpsHudRenderer, with opaque white as the fallback.
        int textColor = FpsHudRenderer.parseHexColor(config.comboTextColor, 0xFFFFFFFF);
        int valueColor = textColor; // Al ser un combo, el valor toma el mismo color del texto para unidad.

        if (config.comboStyle == ModConfig.FpsStyle.CAPSULE) {
            guiGraphics.fill(x, y, x + w, y + h, 0xC00A0A10);
            int borderColor = 0x40FFFFFF;
            guiGraphics.fill(x, y, x + w, y + 1, borderColor);
            guiGraphics.fill(x, y + h - 1, x + w, y + h, borderColor);
            guiGraphics.fill(x, y, x + 1, y + h, borderColor);
            guiGraphics.fill(x + w - 1, y, x + w, y + h, borderColor);

            String text = "Combo: ";
            guiGraphics.text(font, text, x + 6, y + 3, textColor, true);
            guiGraphics.text(font, String.valueOf(combo), x + 6 + font.width(text), y + 3, valueColor, true);

        } else if (config.comboStyle == ModConfig.FpsStyle.TELEMETRY) {
            // The panel starts at x+2, leaving room for the 2-pixel accent strip drawn at x. The
            // label is unshadowed at x+6, a divider is at x+24, and the value is at x+28.
            guiGraphics.fill(x + 2, y, x + w, y + h, 0xD50A0A12);
            guiGraphics.fill(x, y, x + 2, y + h, 0xFF00E5FF);

            guiGraphics.text(font, "COMB", x + 6, y + 4, textColor, false);
            guiGraphics.fill(x + 24, y + 2, x + 25, y + h - 2, 0x30FFFFFF);
            guiGraphics.text(font, String.valueOf(combo), x + 28, y + 4, valueColor, true);

        } else if (config.comboStyle == ModConfig.FpsStyle.GLASS_LIGHT) {
            int bg = 0x25FFFFFF;
            guiGraphics.fill(x, y, x + w, y + h, bg);

            int borderColor = 0x4DFFFFFF;
            guiGraphics.fill(x, y, x + w, y + 1, borderColor);
            guiGraphics.fill(x, y + h - 1, x + w, y + h, borderColor);
            guiGraphics.fill(x, y, x + 1, y + h, borderColor);
            guiGraphics.fill(x + w - 1, y, x + w, y + h, borderColor);

            String text = "Combo: ";
            guiGraphics.text(font, text, x + 6, y + 3, textColor, true);
            guiGraphics.text(font, String.valueOf(combo), x + 6 + font.width(text), y + 3, valueColor, true);

        } else if (config.comboStyle == ModConfig.FpsStyle.GLASS_DARK) {
            // Unlike GLASS_LIGHT, this style has no border, though its width and height padding
            // are the same.
            int bg = 0x60000000;
            guiGraphics.fill(x, y, x + w, y + h, bg);

            String text = "Combo: ";
            guiGraphics.text(font, text, x + 6, y + 3, textColor, true);
            guiGraphics.text(font, String.valueOf(combo), x + 6 + font.width(text), y + 3, valueColor, true);

        } else {
            // Resto de estilos (sin fondo)
            String text = "Combo: ";
            // No padding here, which matches the bare text width and line height returned by the
            // size getters.
            guiGraphics.text(font, text, x, y, textColor, true);
            guiGraphics.text(font, String.valueOf(combo), x + font.width(text), y, valueColor, true);
        }

        guiGraphics.pose().popMatrix();
    }
}
