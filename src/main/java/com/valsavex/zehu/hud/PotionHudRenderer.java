/*
 * Lists the player's active status effects as rows, each with an icon, a translated name with a
 * level, and the remaining time. getEffectsToRender builds the list shown, adding two sample
 * effects when none are active while the layout screen is open. The width and height getters size
 * the panel from that list, 20 pixels per row. extractRenderState resolves the position, draws one
 * shared background for the chosen style, then draws each row, shrinking any text that is too wide
 * for its column.
 */
package com.valsavex.zehu.hud;

import com.valsavex.zehu.config.HudLayoutScreen;
import com.valsavex.zehu.config.ModConfig;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

public class PotionHudRenderer implements HudElement {

    private static String getAmplifierRoman(int amp) {
        return switch (amp) {
            case 0 -> "I";
            case 1 -> "II";
            case 2 -> "III";
            case 3 -> "IV";
            case 4 -> "V";
            default -> String.valueOf(amp + 1);
        };
    }

    /**
     * Converts at 20 ticks per second and truncates partial seconds. For example, 3600 ticks gives
     * "3:00" and 59 ticks gives "0:02". Effects with infinite duration show an infinity sign
     * instead.
     */
    private static String formatDuration(MobEffectInstance effect) {
        if (effect.isInfiniteDuration())
            return "\u221E";
        int ticks = effect.getDuration();
        int totalSecs = ticks / 20;
        int mins = totalSecs / 60;
        int secs = totalSecs % 60;
        return String.format("%d:%02d", mins, secs);
    }

    /**
     * Returns a new list each call, so adding placeholders never touches the player's own effect
     * collection.
     */
    private static List<MobEffectInstance> getEffectsToRender(Minecraft client) {
        List<MobEffectInstance> list = new ArrayList<>();
        if (client.player != null) {
            list.addAll(client.player.getActiveEffects());
        }

        // Show placeholder effects while the HUD editor is open and none are active,
        // so the element stays draggable
        if (list.isEmpty() && client.gui != null && client.gui.screen() instanceof HudLayoutScreen) {
            list.add(new MobEffectInstance(MobEffects.SPEED, 3600, 1));
            list.add(new MobEffectInstance(MobEffects.STRENGTH, 1800, 0));
        }

        return list;
    }

    /**
     * The width is fixed and does not depend on text length; long text is shrunk at draw time
     * instead. It is 0 when there is nothing to draw.
     */
    public static int getPotionWidth() {
        Minecraft client = Minecraft.getInstance();
        List<MobEffectInstance> effects = getEffectsToRender(client);
        if (effects.isEmpty())
            return 0;
        return 100; // Capsule width including icon
    }

    /**
     * Each call rebuilds the effect list, so the height always tracks the current number of
     * effects: for example, 3 effects give 60.
     */
    public static int getPotionHeight() {
        Minecraft client = Minecraft.getInstance();
        List<MobEffectInstance> effects = getEffectsToRender(client);
        if (effects.isEmpty())
            return 0;
        return effects.size() * 20;
    }

    /**
     * The editor size is fixed at two 20-pixel rows, matching the two placeholder effects.
     */
    public static int getEditorWidth() {
        return 100;
    }

    public static int getEditorHeight() {
        return 40;
    }

    /**
     * Text that fits is drawn as is. Wider text is scaled down uniformly to maxW and shifted down
     * by half the lost line height, so it stays vertically centered. For example, a width of 100
     * with maxW 74 gives scale 0.74 and a shift of 9 × 0.26 / 2 ≈ 1.17 pixels.
     */
    private void drawAutoFitString(GuiGraphicsExtractor g, Font font, String text, float x, float y, int color,
            float maxW) {
        int textW = font.width(text);
        if (textW <= maxW) {
            g.text(font, text, (int) x, (int) y, color, true);
        } else {
            float scale = maxW / textW;
            g.pose().pushMatrix();
            g.pose().translate(x, y + (font.lineHeight * (1.0f - scale)) / 2.0f);
            g.pose().scale(scale, scale);
            g.text(font, text, 0, 0, color, true);
            g.pose().popMatrix();
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker) {
        ModConfig config = ModConfig.get();
        if (!config.potionEnabled)
            return;
        if (HudLayoutScreen.isEditing)
            return;

        Minecraft client = Minecraft.getInstance();
        if (client.getWindow() == null)
            return;

        List<MobEffectInstance> effects = getEffectsToRender(client);
        // Returning here when there are no effects skips drawing an empty zero-size panel.
        if (effects.isEmpty())
            return;

        Font font = client.font;

        int screenWidth = client.getWindow().getGuiScaledWidth();
        int screenHeight = client.getWindow().getGuiScaledHeight();

        double multiplier = Math.max(0.35, (double) screenWidth / config.refWidth);
        float scaleX = config.potionScale * (float) multiplier;
        float scaleY = config.potionScaleY * (float) multiplier;

        guiGraphics.pose().pushMatrix();
        guiGraphics.pose().scale(scaleX, scaleY);

        int w = getPotionWidth();
        int h = getPotionHeight();
        int x, y;
        // With a relative position, x centers the panel horizontally, and y is delegated to
        // HudLayoutUtil.getDynamicY along with the fixed editor size and the actual size.
        if (config.potionRelativeX >= 0 && config.potionRelativeY >= 0) {
            double centerX = config.potionRelativeX * screenWidth;
            x = (int) Math.round((centerX - (w * scaleX) / 2.0) / scaleX);
            y = HudLayoutUtil.getDynamicY(config.potionRelativeX, config.potionRelativeY, scaleX,
                    scaleY, getEditorWidth(), getEditorHeight(), w, h, screenWidth, screenHeight, true);
        } else if (config.potionX >= 0 && config.potionY >= 0) {
            x = Math.round(config.potionX / scaleX);
            y = Math.round(config.potionY / scaleY);
        } else {
            // The default sits 4 screen pixels from the right edge and 80 pixels down.
            x = Math.round((screenWidth - 4) / scaleX - w);
            y = Math.round(80 / scaleY);
        }

        int textColor = FpsHudRenderer.parseHexColor(config.potionTextColor, 0xFFFFFFFF);

        // Background
        if (config.potionStyle == ModConfig.FpsStyle.CAPSULE) {
            guiGraphics.fill(x, y, x + w, y + h, 0xC00A0A10);
            int borderColor = 0x40FFFFFF;
            guiGraphics.fill(x, y, x + w, y + 1, borderColor);
            guiGraphics.fill(x, y + h - 1, x + w, y + h, borderColor);
            guiGraphics.fill(x, y, x + 1, y + h, borderColor);
            guiGraphics.fill(x + w - 1, y, x + w, y + h, borderColor);
        } else if (config.potionStyle == ModConfig.FpsStyle.TELEMETRY) {
            guiGraphics.fill(x + 2, y, x + w, y + h, 0xD50A0A12);
            guiGraphics.fill(x, y, x + 2, y + h, 0xFF00E5FF);
        } else if (config.potionStyle == ModConfig.FpsStyle.GLASS_LIGHT) {
            int bg = 0x25FFFFFF;
            guiGraphics.fill(x, y, x + w, y + h, bg);
            int borderColor = 0x4DFFFFFF;
            guiGraphics.fill(x, y, x + w, y + 1, borderColor);
            guiGraphics.fill(x, y + h - 1, x + w, y + h, borderColor);
            guiGraphics.fill(x, y, x + 1, y + h, borderColor);
            guiGraphics.fill(x + w - 1, y, x + w, y + h, borderColor);
        } else if (config.potionStyle == ModConfig.FpsStyle.GLASS_DARK) {
            guiGraphics.fill(x, y, x + w, y + h, 0x60000000);
        }

        for (int i = 0; i < effects.size(); i++) {
            MobEffectInstance effect = effects.get(i);
            int rowY = y + i * 20;

            // Icon
            Identifier sprite = Hud.getMobEffectSprite(effect.getEffect());
            if (sprite != null) {
                // Each 18×18 icon sits 1 pixel inside its 20-pixel row. An effect without a sprite
                // just leaves the icon slot empty.
                guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, sprite, x + 1, rowY + 1, 18, 18);
            }

            String name = Component.translatable(effect.getEffect().value().getDescriptionId()).getString();
            if (effect.getAmplifier() > 0) {
                name += " " + getAmplifierRoman(effect.getAmplifier());
            }

            String duration = formatDuration(effect);

            // The text column starts at x+22, just past the icon, and ends 4 pixels before the
            // right edge: with w 100, that leaves 74 pixels.
            float maxTextW = w - 26;
            drawAutoFitString(guiGraphics, font, name, x + 22, rowY + 2, textColor, maxTextW);
            // The name sits at rowY+2 and the duration 9 pixels below it, so both lines fit in the
            // 20-pixel row.
            drawAutoFitString(guiGraphics, font, duration, x + 22, rowY + 11, 0xAAAAAAAA, maxTextW);
        }

        guiGraphics.pose().popMatrix();
    }
}
