package com.valsavex.zehu.config;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvents;
import org.lwjgl.glfw.GLFW;

public class HudLayoutScreen extends Screen {

    /**
     * Static, so the flag is shared by every instance and outlives this screen; removed() clears
     * it on every close path.
     */
    public static boolean isEditing = false;

    private final Screen parent;

    // Panel State
    private boolean showPanel = false;
    /**
     * -1 means no popup is open; any other value makes keyPressed ignore everything but ESCAPE.
     */
    private int activePopup = -1;

    // Drag State
    private int dragTarget = -1;

    // Resize Drag State
    private int resizeTarget = -1;
    private int resizeHandle = -1;

    // Magnetic Snapping State
    private int snapGuideX = Integer.MIN_VALUE;
    private int snapGuideY = Integer.MIN_VALUE;

    @Override
    public boolean mouseReleased(MouseButtonEvent click) {
        // Positions are saved only when a drag or resize actually ended, so ordinary clicks cause
        // no write.
        if (dragTarget >= 0 || resizeTarget >= 0) {
            dragTarget = -1;
            resizeTarget = -1;
            resizeHandle = -1;
            snapGuideX = Integer.MIN_VALUE;
            snapGuideY = Integer.MIN_VALUE;
            saveAllPos();
            return true;
        }
        // Guides are cleared on every release, so a stale guide never stays on screen after the
        // mouse lets go.
        snapGuideX = Integer.MIN_VALUE;
        snapGuideY = Integer.MIN_VALUE;
        return false;
    }

    @Override
    public void removed() {
        // Closing by any route, not only ESCAPE, ends edit mode and saves, so positions are kept
        // even when the screen is replaced from outside.
        isEditing = false;
        saveAllPos();
    }

    // Whether magnetic snapping is enabled
    private boolean magneticSnapping = true;

    @Override
    public boolean keyPressed(KeyEvent keyEvent) {
        // If an interactive popup is open, suppress global shortcuts and only allow
        // ESCAPE
        if (activePopup != -1) {
            if (keyEvent.key() == GLFW.GLFW_KEY_ESCAPE) {
                activePopup = -1;
                Minecraft.getInstance().getSoundManager()
                        .play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 0.8f));
                return true;
            }
            return false;
        }

        // Keyboard Shortcut toggles
        if (keyEvent.key() == GLFW.GLFW_KEY_L) {
            showPanel = !showPanel;
            Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 0.8f));
            return true;
        }
        if (keyEvent.key() == GLFW.GLFW_KEY_M) {
            magneticSnapping = !magneticSnapping;
            Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 0.8f));
            return true;
        }

        // Global ESCAPE handler
        if (keyEvent.key() == GLFW.GLFW_KEY_ESCAPE) {
            // Save before switching screens. removed() saves again, so saving twice is expected.
            saveAllPos();
            Minecraft.getInstance().gui.setScreen(parent);
            return true;
        }
        return false;
    }

    // ==========================================
    // 🧰 UI RENDERING HELPERS
    // ==========================================

    private void drawSidebarButton(GuiGraphicsExtractor ctx, String label, boolean enabled, int y, int mouseX, int mouseY,
            boolean rightSwitch) {
        // The button spans x 4 to 124 and is 20 pixels tall. The hover test includes both edges.
        boolean hovered = mouseX >= 4 && mouseX <= 124 && mouseY >= y && mouseY <= y + 20;
        int bg = hovered ? 0x4000E5FF : 0x20FFFFFF;
        ctx.fill(4, y, 124, y + 20, bg);

        int border = hovered ? 0xFF00E5FF : 0xFF3C3C3C;
        ctx.fill(4, y, 124, y + 1, border);
        ctx.fill(4, y + 19, 124, y + 20, border);
        ctx.fill(4, y, 5, y + 20, border);
        ctx.fill(123, y, 124, y + 20, border);

        int labelColor = enabled ? 0xFFFFFFFF : 0xFF888888;
        ctx.text(font, label, 10, y + 6, labelColor, true);

        if (rightSwitch) {
            // The switch sits at x 104 to 120, inside the button's right border at 123. The knob
            // is drawn on the right when enabled and on the left when disabled.
            int toggleX = 104;
            int toggleY = y + 5;
            int toggleW = 16;
            int toggleH = 10;
            ctx.fill(toggleX, toggleY, toggleX + toggleW, toggleY + toggleH, 0xFF121214);
            int toggleBorder = hovered ? 0xFF00E5FF : 0xFF3C3C3C;
            ctx.fill(toggleX, toggleY, toggleX + toggleW, toggleY + 1, toggleBorder);
            ctx.fill(toggleX, toggleY + toggleH - 1, toggleX + toggleW, toggleY + toggleH, toggleBorder);
            ctx.fill(toggleX, toggleY, toggleX + 1, toggleY + toggleH, toggleBorder);
            ctx.fill(toggleX + toggleW - 1, toggleY, toggleX + toggleW, toggleY + toggleH, toggleBorder);

            if (enabled) {
                ctx.fill(toggleX + toggleW - 7, toggleY + 2, toggleX + toggleW - 2, toggleY + toggleH - 2, 0xFF00E676);
            } else {
                ctx.fill(toggleX + 2, toggleY + 2, toggleX + 7, toggleY + toggleH - 2, 0xFF757575);
            }
        }
    }

    private void drawGearIcon(GuiGraphicsExtractor ctx, int x, int y, boolean hovered) {
        int color = hovered ? 0xFF00E5FF : 0xFFAAAAAA;
        ctx.fill(x + 4, y + 4, x + 8, y + 8, color);
        ctx.fill(x + 5, y + 5, x + 7, y + 7, 0x00000000);

        ctx.fill(x + 5, y + 2, x + 7, y + 4, color);
        ctx.fill(x + 5, y + 8, x + 7, y + 10, color);
        ctx.fill(x + 2, y + 5, x + 4, y + 7, color);
        ctx.fill(x + 8, y + 5, x + 10, y + 7, color);
        ctx.fill(x + 3, y + 3, x + 4, y + 4, color);
        ctx.fill(x + 8, y + 3, x + 9, y + 4, color);
        ctx.fill(x + 3, y + 8, x + 4, y + 9, color);
        ctx.fill(x + 8, y + 8, x + 9, y + 9, color);
    }

    private void drawPopupOption(GuiGraphicsExtractor ctx, String label, String value, int y, int mouseX, int mouseY) {
        // Popup rows are 200 pixels wide and centred on the screen.
        int optX1 = width / 2 - 100;
        int optX2 = width / 2 + 100;
        boolean hovered = mouseX >= optX1 && mouseX <= optX2 && mouseY >= y && mouseY <= y + 20;
        ctx.fill(optX1, y, optX2, y + 20, hovered ? 0x4000E5FF : 0x20FFFFFF);
        int border = hovered ? 0xFF00E5FF : 0xFF3C3C3C;
        ctx.fill(optX1, y, optX2, y + 1, border);
        ctx.fill(optX1, y + 19, optX2, y + 20, border);
        ctx.fill(optX1, y, optX1 + 1, y + 20, border);
        ctx.fill(optX2 - 1, y, optX2, y + 20, border);

        ctx.text(font, label, optX1 + 6, y + 6, 0xFFAAAAAA, true);
        int valW = font.width(value);
        ctx.text(font, value, optX2 - 6 - valW, y + 6, 0xFFFFFFFF, true);
    }

    private void drawPopupCoordinateOption(GuiGraphicsExtractor ctx, String label, int value, int y, int mouseX, int mouseY,
            String suffix) {
        int optX1 = width / 2 - 100;
        int optX2 = width / 2 + 100;
        boolean hovered = mouseX >= optX1 && mouseX <= optX2 && mouseY >= y && mouseY <= y + 20;
        ctx.fill(optX1, y, optX2, y + 20, hovered ? 0x4000E5FF : 0x20FFFFFF);
        int border = hovered ? 0xFF00E5FF : 0xFF3C3C3C;
        ctx.fill(optX1, y, optX2, y + 1, border);
        ctx.fill(optX1, y + 19, optX2, y + 20, border);
        ctx.fill(optX1, y, optX1 + 1, y + 20, border);
        ctx.fill(optX2 - 1, y, optX2, y + 20, border);

        ctx.text(font, label, optX1 + 6, y + 6, 0xFFAAAAAA, true);

        String resetPart = "[RESET] ";
        String valuePart = value + suffix;

        int valPartW = font.width(valuePart);
        int resetPartW = font.width(resetPart);

        // Calculate hit box for hover detection
        boolean hoveringReset = mouseX >= optX2 - 6 - valPartW - resetPartW && mouseX <= optX2 - 6 - valPartW && mouseY >= y
                && mouseY <= y + 20;

        int resetColor = hoveringReset ? 0xFFFF3333 : 0xFFFF8888;

        ctx.text(font, resetPart, optX2 - 6 - valPartW - resetPartW, y + 6, resetColor, true);
        ctx.text(font, valuePart, optX2 - 6 - valPartW, y + 6, 0xFFFFFFFF, true);
    }

    private void drawPopupColorOption(GuiGraphicsExtractor ctx, String label, String value, int y, int mouseX, int mouseY) {
        int optX1 = width / 2 - 100;
        int optX2 = width / 2 + 100;
        boolean hovered = mouseX >= optX1 && mouseX <= optX2 && mouseY >= y && mouseY <= y + 20;
        ctx.fill(optX1, y, optX2, y + 20, hovered ? 0x4000E5FF : 0x20FFFFFF);
        int border = hovered ? 0xFF00E5FF : 0xFF3C3C3C;
        ctx.fill(optX1, y, optX2, y + 1, border);
        ctx.fill(optX1, y + 19, optX2, y + 20, border);
        ctx.fill(optX1, y, optX1 + 1, y + 20, border);
        ctx.fill(optX2 - 1, y, optX2, y + 20, border);

        ctx.text(font, label, optX1 + 6, y + 6, 0xFFAAAAAA, true);

        String resetPart = "[RESET] ";
        // The colour is shown with a leading # and in upper case, whatever case it is stored in.
        String valuePart = "#" + value.toUpperCase();

        int valPartW = font.width(valuePart);
        int resetPartW = font.width(resetPart);

        boolean hoveringReset = mouseX >= optX2 - 6 - valPartW - resetPartW && mouseX <= optX2 - 6 - valPartW && mouseY >= y
                && mouseY <= y + 20;

        int resetColor = hoveringReset ? 0xFFFF3333 : 0xFFFF8888;

        ctx.text(font, resetPart, optX2 - 6 - valPartW - resetPartW, y + 6, resetColor, true);
        ctx.text(font, valuePart, optX2 - 6 - valPartW, y + 6, 0xFFFFFFFF, true);
    }

    // ==========================================
    // 🎯 CUSTOM CROSSHAIR RENDERER
    // ==========================================

    private void renderCrosshairPreview(GuiGraphicsExtractor ctx, ModConfig c) {
        int cx = width / 2;
        int cy = height / 2;
        int color = parseHexColor(c.crosshairColor);
        int s = c.crosshairSize;
        int g = c.crosshairGap;
        int t = c.crosshairThickness;
        // Integer division rounds down, so an odd thickness is off-centre by one pixel. With t =
        // 3, half_t is 1 and each bar covers cy-1 to cy+1.
        int half_t = t / 2;

        switch (c.crosshairStyle) {
            case DOT:
                ctx.fill(cx - t / 2, cy - t / 2, cx - t / 2 + t, cy - t / 2 + t, color);
                break;

            case CROSS:
                // Each arm starts g pixels from the centre and runs s pixels outward. The centre
                // square itself stays empty.
                ctx.fill(cx - g - s, cy - half_t, cx - g, cy - half_t + t, color);
                ctx.fill(cx + g, cy - half_t, cx + g + s, cy - half_t + t, color);
                ctx.fill(cx - half_t, cy - g - s, cx - half_t + t, cy - g, color);
                ctx.fill(cx - half_t, cy + g, cx - half_t + t, cy + g + s, color);
                break;

            case CIRCLE:
                ctx.fill(cx - t / 2, cy - t / 2, cx - t / 2 + t, cy - t / 2 + t, color);
                int radius = c.crosshairSize;
                // The ring is 36 dots placed every 10 degrees at a radius of crosshairSize. The
                // gap setting is not used here.
                for (int angle = 0; angle < 360; angle += 10) {
                    double rad = Math.toRadians(angle);
                    int px = (int) Math.round(cx + Math.cos(rad) * radius);
                    int py = (int) Math.round(cy + Math.sin(rad) * radius);
                    ctx.fill(px - t / 2, py - t / 2, px - t / 2 + t, py - t / 2 + t, color);
                }
                break;

            case ARROW:
                // Two diagonals of s + 1 steps each run from cx - s and cx + s down toward cx.
                // They meet about s/2 below the centre, forming a V.
                for (int i = 0; i <= s; i++) {
                    ctx.fill(cx - s + i - half_t, cy - s / 2 + i - half_t, cx - s + i - half_t + t,
                            cy - s / 2 + i - half_t + t, color);
                    ctx.fill(cx + s - i - half_t, cy - s / 2 + i - half_t, cx + s - i - half_t + t,
                            cy - s / 2 + i - half_t + t, color);
                }
                break;
        }
    }

    private int parseHexColor(String hex) {
        try {
            if (hex.startsWith("#")) hex = hex.substring(1);
            // Parsing as a long accepts 8-digit values above 0x7FFFFFFF. The OR then forces full
            // opacity, so "ff8800" becomes 0xFFFF8800 and any alpha given in the string is
            // overridden.
            return (int) Long.parseLong(hex, 16) | 0xFF000000;
        } catch (Exception e) {
            return 0xFF00FF00; // Default fallback green
        }
    }
}
