/*
 * Draws a movement-key overlay (W/A/S/D, with optional Shift, Ctrl, Space and mouse buttons) that
 * lights up each box while its key or button is held. getKeyWidth and getKeyHeight give the
 * unscaled layout size from the same config flags that extractRenderState uses to decide which
 * rows to draw, so the size used for positioning matches what is drawn. extractRenderState scales
 * the pose, resolves a top-left origin, then calls renderKeyBox once per visible key, row by row.
 * The scale is pushed and popped around all of this so it does not carry over to other HUD
 * drawing.
 */
package com.valsavex.zehu.hud;

import com.valsavex.zehu.config.HudLayoutScreen;
import com.valsavex.zehu.config.ModConfig;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public class KeyHudRenderer implements HudElement {

    /**
     * The 64 is three 20-wide keys plus two 2-pixel gaps. The 97 adds the 33-pixel left column (a
     * 31-wide Shift/Ctrl box plus a 2-pixel gap), which is reserved if either of those keys is
     * shown.
     */
    public static int getKeyWidth() {
        ModConfig config = ModConfig.get();
        if (!config.keyShowShift && !config.keyShowCtrl)
            return 64;
        return 97;
    }

    /**
     * Each optional row adds its box height plus a 2-pixel gap: the Ctrl/Space row is 16+2, and
     * the mouse row is 14+2, or 24+2 when the CPS line is shown. With every flag on, the height is
     * 42+18+26 = 86.
     */
    public static int getKeyHeight() {
        ModConfig config = ModConfig.get();
        int h = 42; // W row and A/S/D row with spacing
        if (config.keyShowCtrl || config.keyShowSpace)
            h += 18;
        if (config.keyShowMouse)
            h += config.keyShowCps ? 26 : 16;
        return h;
    }

    /**
     * Strips one leading '#', parses the rest as hex and forces the alpha byte to 0xFF, so
     * "#FF8800" gives 0xFFFF8800 and any alpha digits given are overwritten. Any parse failure,
     * including a null string (its NullPointerException is caught here), returns defaultColor.
     */
    public static int parseHexColor(String hex, int defaultColor) {
        try {
            if (hex.startsWith("#"))
                hex = hex.substring(1);
            return (int) Long.parseLong(hex, 16) | 0xFF000000;
        } catch (Exception ignored) {
        }
        return defaultColor;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker) {
        ModConfig config = ModConfig.get();
        if (!config.keyEnabled)
            return;
        // The layout editor screen is expected to draw its own preview while editing, so the live
        // overlay is skipped.
        if (HudLayoutScreen.isEditing)
            return;

        Minecraft client = Minecraft.getInstance();
        if (client.getWindow() == null)
            return;

        HudTracker.updateClicks();

        int screenWidth = client.getWindow().getGuiScaledWidth();
        int screenHeight = client.getWindow().getGuiScaledHeight();

        // Scale follows the screen's width relative to the reference width, with a floor of 0.35.
        // For example, a 480-wide screen with refWidth 960 and keyScale 1.0 gives scaleX 0.5.
        double multiplier = Math.max(0.35, (double) screenWidth / config.refWidth);
        float scaleX = config.keyScale * (float) multiplier;
        float scaleY = config.keyScaleY * (float) multiplier;

        // Every coordinate after this is in scaled units, so screen-pixel positions below are
        // divided by the scale.
        guiGraphics.pose().pushMatrix();
        guiGraphics.pose().scale(scaleX, scaleY);

        int w = getKeyWidth();
        int h = getKeyHeight();

        int baseX, baseY;
        // A non-negative relative position places the overlay's center at that fraction of the
        // screen. For example, relX 0.5, width 480, w 97 and scaleX 0.5 give (240 - 24.25) / 0.5 =
        // 431.5, rounded to 432, which centers the 48.5-pixel-wide overlay at 240. Negative values
        // fall through to absolute pixels, then to the default.
        if (config.keyRelativeX >= 0 && config.keyRelativeY >= 0) {
            double centerX = config.keyRelativeX * screenWidth;
            double centerY = config.keyRelativeY * screenHeight;
            baseX = (int) Math.round((centerX - (w * scaleX) / 2.0) / scaleX);
            baseY = (int) Math.round((centerY - (h * scaleY) / 2.0) / scaleY);
        } else if (config.keyX >= 0 && config.keyY >= 0) {
            baseX = Math.round(config.keyX / scaleX);
            baseY = Math.round(config.keyY / scaleY);
        } else {
            // The default puts the overlay's right edge 4 screen pixels from the right and its top
            // 4 pixels down.
            baseX = Math.round((screenWidth - 4) / scaleX - w);
            baseY = Math.round(4 / scaleY);
        }

        // Check key states
        boolean wDown = client.options.keyUp.isDown();
        boolean aDown = client.options.keyLeft.isDown();
        boolean sDown = client.options.keyDown.isDown();
        boolean dDown = client.options.keyRight.isDown();
        boolean shiftDown = client.options.keyShift.isDown();
        boolean ctrlDown = client.options.keySprint.isDown();
        boolean spaceDown = client.options.keyJump.isDown();

        // Both optional left-column keys share one pad, so A/S/D and the W key above S stay in the
        // same columns when only one of them is shown.
        int leftPad = (config.keyShowShift || config.keyShowCtrl) ? 33 : 0;

        // --- Row 1 (High Box) ---
        renderKeyBox(guiGraphics, client.font, "W", null, baseX + leftPad + 22, baseY, 20, 20, wDown, config);

        // --- Row 2 (Main Box) ---
        int currentY = 22;
        if (config.keyShowShift) {
            renderKeyBox(guiGraphics, client.font, "Shift", null, baseX, baseY + currentY, 31, 20, shiftDown, config);
        }
        renderKeyBox(guiGraphics, client.font, "A", null, baseX + leftPad, baseY + currentY, 20, 20, aDown, config);
        renderKeyBox(guiGraphics, client.font, "S", null, baseX + leftPad + 22, baseY + currentY, 20, 20, sDown,
                config);
        renderKeyBox(guiGraphics, client.font, "D", null, baseX + leftPad + 44, baseY + currentY, 20, 20, dDown,
                config);

        // Each 20-high row advances by 22, leaving a 2-pixel gap.
        currentY += 22;

        // Optional Row 3
        if (config.keyShowCtrl || config.keyShowSpace) {
            if (config.keyShowCtrl) {
                renderKeyBox(guiGraphics, client.font, "Ctrl", null, baseX, baseY + currentY, 31, 16, ctrlDown, config);
            }
            if (config.keyShowSpace) {
                renderKeyBox(guiGraphics, client.font, "SPACE", null, baseX + leftPad, baseY + currentY, 64, 16,
                        spaceDown, config);
            }
            // The step is 16 + 2, which matches the 18 that getKeyHeight adds for this row.
            currentY += 18;
        }

        // Optional Row 4
        if (config.keyShowMouse) {
            boolean lmbDown = client.mouseHandler.isLeftPressed();
            boolean rmbDown = client.mouseHandler.isRightPressed();
            int mouseH = config.keyShowCps ? 24 : 14;

            String lmbSub = config.keyShowCps ? HudTracker.getLeftCps() + " CPS" : null;
            String rmbSub = config.keyShowCps ? HudTracker.getRightCps() + " CPS" : null;

            renderKeyBox(guiGraphics, client.font, "LMB", lmbSub, baseX + leftPad, baseY + currentY, 31, mouseH,
                    lmbDown, config);
            renderKeyBox(guiGraphics, client.font, "RMB", rmbSub, baseX + leftPad + 33, baseY + currentY, 31, mouseH,
                    rmbDown, config);
        }

        guiGraphics.pose().popMatrix();
    }

    // subLabel is optional CPS text displayed for LMB/RMB
    private void renderKeyBox(GuiGraphicsExtractor ctx, Font font, String label, String subLabel,
            int x, int y, int w, int h, boolean pressed, ModConfig config) {
        // A pressed key always uses the pressed fill and ignores the style. An unpressed key with
        // style NONE gets no background, only text.
        ModConfig.Style style = config.keyStyle;

        if (pressed) {
            int prBgColor = parseHexColor(config.keyPressedBgColor, 0xFFFFFFFF);
            // Pressed background uses the configured color with a fixed alpha
            int bg = (prBgColor & 0x00FFFFFF) | 0x90000000;
            ctx.fill(x, y, x + w, y + h, bg);
        } else if (style != ModConfig.Style.NONE) {
            if (style == ModConfig.Style.GLASS_LIGHT) {
                // Light Glass background & border
                ctx.fill(x, y, x + w, y + h, 0x25FFFFFF);
                int borderColor = 0x4DFFFFFF;
                // Each border is four 1-pixel strips drawn inside the box edges, so the box never
                // grows past w by h.
                ctx.fill(x, y, x + w, y + 1, borderColor);
                ctx.fill(x, y + h - 1, x + w, y + h, borderColor);
                ctx.fill(x, y, x + 1, y + h, borderColor);
                ctx.fill(x + w - 1, y, x + w, y + h, borderColor);
            } else if (style == ModConfig.Style.GLASS_DARK) {
                // Dark Glass background, no border
                ctx.fill(x, y, x + w, y + h, 0x60000000);
            } else if (style == ModConfig.Style.MODERN_GLASS) {
                // Glass background
                ctx.fill(x, y, x + w, y + h, 0xD50B0B12);
                // Glowing gradient glass border
                int borderTopLeft = 0x5000E5FF;
                int borderBottomRight = 0x507C4DFF;
                ctx.fillGradient(x, y, x + w, y + 1, borderTopLeft, borderBottomRight); // Top edge
                ctx.fillGradient(x, y, x + 1, y + h, borderTopLeft, borderTopLeft); // Left edge
                ctx.fillGradient(x, y + h - 1, x + w, y + h, borderTopLeft, borderBottomRight); // Bottom edge
                ctx.fillGradient(x + w - 1, y, x + w, y + h, borderBottomRight, borderBottomRight); // Right edge
            } else {
                // Dark background & border
                ctx.fill(x, y, x + w, y + h, 0x85000000);
                int borderColor = 0x30FFFFFF;
                ctx.fill(x, y, x + w, y + 1, borderColor);
                ctx.fill(x, y + h - 1, x + w, y + h, borderColor);
                ctx.fill(x, y, x + 1, y + h, borderColor);
                ctx.fill(x + w - 1, y, x + w, y + h, borderColor);
            }
        }

        // If the pressed text color fails to parse, it falls back to black, and the unpressed one
        // falls back to white.
        int color = pressed ? parseHexColor(config.keyPressedTextColor, 0xFF000000)
                : parseHexColor(config.keyTextColor, 0xFFFFFFFF);
        int textW = font.width(label);

        if (subLabel != null) {
            // Draw main key letter in upper half
            ctx.text(font, label, x + (w - textW) / 2, y + 3, color, !pressed);

            // Draw scaled-down CPS label in lower half (smaller font)
            int subColor = pressed ? 0xFF555555 : 0xFFAAAAAA;
            float subScale = 0.75f;
            int subW = font.width(subLabel);
            // Centering uses the width after scaling: a 40-pixel CPS string at 0.75 takes 30
            // pixels, so in a 31-wide box it starts at x + 0.5.
            float scaledW = subW * subScale;
            float scaledX = x + (w - scaledW) / 2f;
            float scaledY = y + 14;

            ctx.pose().pushMatrix();
            // The translate is applied before the scale, so the sub-label's origin is given in box
            // units and only its glyphs shrink.
            ctx.pose().translate(scaledX, scaledY);
            ctx.pose().scale(subScale, subScale);
            ctx.text(font, subLabel, 0, 0, subColor, !pressed);
            ctx.pose().popMatrix();
        } else {
            // Single centered label
            ctx.text(font, label, x + (w - textW) / 2, y + (h - font.lineHeight) / 2 + 1, color, !pressed);
        }
    }
}
