package com.valsavex.zehu.config;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;

public class HudLayoutScreen extends Screen {

    private int dragTarget = -1;
    private int resizeTarget = -1;

    private void drawDesignGrid(GuiGraphicsExtractor g) {
        int GRID_SIZE = 20;
        int gridColor = 0x0CFFFFFF;
        for (int x = 0; x < this.width; x += GRID_SIZE) g.fill(x, 0, x + 1, this.height, gridColor);
        for (int y = 0; y < this.height; y += GRID_SIZE) g.fill(0, y, this.width, y + 1, gridColor);
    }

    private void drawPreview(GuiGraphicsExtractor g, double px, double py, int w, int h, int idx, float scX, float scY, int mouseX, int mouseY) {
        boolean isDragging = dragTarget == idx;
        boolean isResizing = resizeTarget == idx;
        // The hover test is skipped while this element is being dragged or resized, so the active
        // state always wins over the hover highlight.
        boolean inside = !isDragging && !isResizing && mouseX >= px && mouseX <= px + w && mouseY >= py && mouseY <= py + h;

        // Active element gets the accent border, hovered one a highlight, the rest a faint outline
        int border = (isDragging || isResizing) ? 0xFF00E5FF : (inside ? 0xFFFFFF55 : 0x40FFFFFF);
        drawModernBorder(g, (int) px, (int) py, w, h, border);

        // The fill, scale label and handles appear only for the active or hovered element; the
        // rest keep just the outline.
        if (isDragging || isResizing || inside) {
            g.fill((int) px, (int) py, (int) px + w, (int) py + h, 0x1500E5FF);
            // Scale is shown as whole percentages, truncated: 1.256f becomes "125%".
            String scaleText = String.format("Scale: %d%%, %d%%", (int)(scX * 100f), (int)(scY * 100f));
            // The label sits 10 pixels above the box, so an element at the top edge puts it off
            // screen.
            g.text(font, scaleText, (int) px + 2, (int) py - 10, 0xFFFFFF55, true);

            int handleColor = 0xFFFFFFFF;
            drawHandleSquare(g, (int) px, (int) py, handleColor);
            drawHandleSquare(g, (int) px + w, (int) py, handleColor);
            drawHandleSquare(g, (int) px, (int) py + h, handleColor);
            drawHandleSquare(g, (int) px + w, (int) py + h, handleColor);
            // Handles mark the four corners and the four edge midpoints; h / 2 rounds down, so an
            // odd height puts the side handles half a pixel high.
            drawHandleSquare(g, (int) px, (int) py + h / 2, handleColor);
            drawHandleSquare(g, (int) px + w, (int) py + h / 2, handleColor);
            drawHandleSquare(g, (int) px + w / 2, (int) py, handleColor);
            drawHandleSquare(g, (int) px + w / 2, (int) py + h, handleColor);
        }
    }

    /**
     * Draws a 4x4 fill centred on (cx, cy) with a 1-pixel black frame around it, 6x6 overall.
     */
    private void drawHandleSquare(GuiGraphicsExtractor g, int cx, int cy, int color) {
        g.fill(cx - 2, cy - 2, cx + 2, cy + 2, color);
        g.fill(cx - 3, cy - 3, cx + 3, cy - 2, 0xFF000000);
        g.fill(cx - 3, cy + 2, cx + 3, cy + 3, 0xFF000000);
        g.fill(cx - 3, cy - 2, cx - 2, cy + 2, 0xFF000000);
        g.fill(cx + 2, cy - 2, cx + 3, cy + 2, 0xFF000000);
    }

    /**
     * The border lies one pixel outside the box on every side, so it never covers the element's
     * own pixels.
     */
    private void drawModernBorder(GuiGraphicsExtractor g, int x, int y, int w, int h, int color) {
        g.fill(x - 1, y - 1, x + w + 1, y, color);
        g.fill(x - 1, y + h, x + w + 1, y + h + 1, color);
        g.fill(x - 1, y, x, y + h, color);
        g.fill(x + w, y, x + w + 1, y + h, color);
    }
}
