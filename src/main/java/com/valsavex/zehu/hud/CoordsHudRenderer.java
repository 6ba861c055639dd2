package com.valsavex.zehu.hud;

import com.valsavex.zehu.config.HudLayoutScreen;
import com.valsavex.zehu.config.ModConfig;

import java.util.Optional;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.Mth;
import net.minecraft.world.level.biome.Biome;

/**
 * Renders a custom stylized coordinate and rotation/orientation window.
 * Supports multiple styles, configurable positioning, and responsive scaling.
 */
public class CoordsHudRenderer implements HudElement {
    
    /**
     * Holds one snapshot of what is shown, so the width and the drawn text are built from the same
     * kind of values.
     */
    private static class CoordsData {
        double x, y, z;
        float yaw;
        Direction dir;
        String biome;
    }

    private static String getBiomeName(Minecraft client) {
        if (client.level == null || client.player == null) {
            return "Unknown";
        }
        BlockPos pos = client.player.blockPosition();
        Holder<Biome> biomeHolder = client.level.getBiome(pos);
        
        // Dynamically fetch biome name using the backing resource identifier
        Optional<ResourceKey<Biome>> keyOpt = biomeHolder.unwrapKey();
        if (keyOpt.isPresent()) {
            ResourceKey<Biome> key = keyOpt.get();
            Identifier id = key.identifier();
            // Builds a translation key of the form biome.namespace.path; if no translation exists,
            // getString returns the key itself, which is how a miss is detected.
            String transKey = "biome." + id.getNamespace() + "." + id.getPath();
            String translated = Component.translatable(transKey).getString();
            if (!translated.equals(transKey)) {
                return translated;
            }
            // Fallback to capitalizing the path if no translation is found
            String path = id.getPath().replace('_', ' ');
            // This assumes a non-empty path; an empty path would make charAt throw.
            return Character.toUpperCase(path.charAt(0)) + path.substring(1);
        }
        
        return "Unknown";
    }

    private static CoordsData getCoordsData(Minecraft client) {
        CoordsData data = new CoordsData();
        if (client.player != null && client.level != null) {
            data.x = client.player.getX();
            data.y = client.player.getY();
            data.z = client.player.getZ();
            data.yaw = client.player.getYRot();
            data.dir = client.player.getDirection();
            data.biome = getBiomeName(client);
        } else {
            // Placeholder values if not in a world
            data.x = 124.5;
            data.y = 64.0;
            data.z = -245.3;
            data.yaw = -90.0f; // Facing East
            data.dir = Direction.NORTH;
            data.biome = "Plains";
        }
        return data;
    }

    /**
     * The width is measured from the text actually shown, but never narrower than the sample
     * strings, so the box stops resizing as the numbers change.
     */
    public static int getCoordsWidth() {
        Minecraft client = Minecraft.getInstance();
        ModConfig config = ModConfig.get();
        Font font = client.font;
        
        CoordsData data = getCoordsData(client);
        String coordsText = String.format("XYZ: %.1f / %.1f / %.1f", data.x, data.y, data.z);
        int maxW = font.width(coordsText);
        
        // Never narrower than the sample coordinates, so the box keeps its width as they change
        maxW = Math.max(maxW, font.width("XYZ: -9999.9 / 999.0 / -9999.9"));
        
        if (config.coordsShowDirection) {
            float wrappedYaw = Mth.wrapDegrees(data.yaw);
            // Turns an enum name such as NORTH into North.
            String dirName = data.dir.name().substring(0, 1) + data.dir.name().substring(1).toLowerCase();
            String dirText = String.format("Facing: %s (%.1f°)", dirName, wrappedYaw);
            int dirW = font.width(dirText);
            // The same floor for the facing line, sized for the widest direction and angle
            int minDirW = font.width("Facing: South (-179.9°)");
            maxW = Math.max(maxW, Math.max(dirW, minDirW));
        }
        
        if (config.coordsShowBiome) {
            String biomeText = "Biome: " + data.biome;
            maxW = Math.max(maxW, font.width(biomeText));
        }
        
        // Account style paddings
        if (config.coordsStyle == ModConfig.FpsStyle.CAPSULE || config.coordsStyle == ModConfig.FpsStyle.GLASS_LIGHT || config.coordsStyle == ModConfig.FpsStyle.GLASS_DARK) {
            // These paddings must match the textX offsets in extractRenderState, or the text will
            // spill past the background.
            return maxW + 12; // 6px left padding + 6px right padding
        } else if (config.coordsStyle == ModConfig.FpsStyle.TELEMETRY) {
            // TELEMETRY puts the text at x+28, after the accent bar, the label and the divider,
            // plus 6 units of right padding.
            return maxW + 28 + 6; // Sidebar bar + labels block + padding
        } else {
            return maxW; // Minimal zero padding
        }
    }

    public static int getCoordsHeight() {
        Minecraft client = Minecraft.getInstance();
        ModConfig config = ModConfig.get();
        Font font = client.font;
        
        int lines = 1;
        if (config.coordsShowDirection) lines++;
        if (config.coordsShowBiome) lines++;
        
        // Each additional line adds lineHeight plus 2 spacing; with 3 lines and a lineHeight of 9
        // this is 31. The draw loop uses the same step.
        int textH = lines * font.lineHeight + (lines - 1) * 2; // lineHeight + 2 spacing padding
        
        // Account box paddings
        if (config.coordsStyle == ModConfig.FpsStyle.CAPSULE || config.coordsStyle == ModConfig.FpsStyle.GLASS_LIGHT || config.coordsStyle == ModConfig.FpsStyle.GLASS_DARK) {
            return textH + 6; // 3px top padding + 3px bottom padding
        } else if (config.coordsStyle == ModConfig.FpsStyle.TELEMETRY) {
            return textH + 8; // 4px top padding + 4px bottom padding
        } else {
            return textH;
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker) {
        ModConfig config = ModConfig.get();
        if (!config.coordsEnabled) {
            return;
        }
        
        // Prevent drawing while the HudLayoutScreen editor is active
        if (HudLayoutScreen.isEditing) {
            return;
        }
        
        Minecraft client = Minecraft.getInstance();
        if (client.getWindow() == null) {
            return;
        }
        
        Font font = client.font;
        
        // Calculate screen bounds and scale
        int screenWidth = client.getWindow().getGuiScaledWidth();
        int screenHeight = client.getWindow().getGuiScaledHeight();
        
        // Uses the same floored width ratio as the compass, so every element scales together with
        // the window.
        double multiplier = Math.max(0.35, (double) screenWidth / config.refWidth);
        float scaleX = config.coordsScale * (float) multiplier;
        float scaleY = config.coordsScaleY * (float) multiplier;
        
        guiGraphics.pose().pushMatrix();
        // Apply scale compensation to scale text size nicely while keeping crispness
        guiGraphics.pose().scale(scaleX, scaleY);
        
        // The size is computed in unscaled units, and positions are converted into that same space
        // below.
        int w = getCoordsWidth();
        int h = getCoordsHeight();
        
        // Convert position to layout scale coordinates
        int x;
        int y;
        
        if (config.coordsRelativeX >= 0 && config.coordsRelativeY >= 0) {
            // Relative co-ordinate mapping (0.0 to 1.0 relative to screen dimensions)
            // Anchors at element center (ratio of screen size minus half element size)
            double centerX = config.coordsRelativeX * screenWidth;
            double centerY = config.coordsRelativeY * screenHeight;
            
            // Map absolute screen positions back into local coordinate layouts
            x = (int) Math.round((centerX - (w * scaleX) / 2.0) / scaleX);
            y = (int) Math.round((centerY - (h * scaleY) / 2.0) / scaleY);
        } else if (config.coordsX >= 0 && config.coordsY >= 0) {
            // Fall back to absolute static coordinates
            x = Math.round(config.coordsX / scaleX);
            y = Math.round(config.coordsY / scaleY);
        } else {
            // Default fallback position: bottom-left corner
            x = Math.round(4 / scaleX);
            // The scaled height is taken off in screen space, so the 4-unit gap from the bottom
            // holds at any scale.
            y = Math.round((screenHeight - h * scaleY - 4) / scaleY);
        }
        
        // The configured text colour, or white when it does not parse
        int textColor = FpsHudRenderer.parseHexColor(config.coordsTextColor, 0xFFFFFFFF);
        
        CoordsData data = getCoordsData(client);
        String coordsText = String.format("XYZ: %.1f / %.1f / %.1f", data.x, data.y, data.z);
        float wrappedYaw = Mth.wrapDegrees(data.yaw);
        String dirName = data.dir.name().substring(0, 1) + data.dir.name().substring(1).toLowerCase();
        String dirText = String.format("Facing: %s (%.1f°)", dirName, wrappedYaw);
        String biomeText = "Biome: " + data.biome;
        
        // Draw custom layouts via style configurations
        if (config.coordsStyle == ModConfig.FpsStyle.CAPSULE) {
            guiGraphics.fill(x, y, x + w, y + h, 0xC00A0A10);
            int borderColor = 0x40FFFFFF;
            guiGraphics.fill(x, y, x + w, y + 1, borderColor);
            guiGraphics.fill(x, y + h - 1, x + w, y + h, borderColor);
            guiGraphics.fill(x, y, x + 1, y + h, borderColor);
            guiGraphics.fill(x + w - 1, y, x + w, y + h, borderColor);
        } else if (config.coordsStyle == ModConfig.FpsStyle.TELEMETRY) {
            // Background dark box
            guiGraphics.fill(x + 2, y, x + w, y + h, 0xD50A0A12);
            // Cyan left accent bars
            guiGraphics.fill(x, y, x + 2, y + h, 0xFF00E5FF);
            // XYZ label and divider vertical line
            guiGraphics.text(font, "XYZ", x + 4, y + h / 2 - font.lineHeight / 2, textColor, false);
            // The divider at x+24 separates the XYZ label from the values, which start at x+28.
            guiGraphics.fill(x + 24, y + 2, x + 25, y + h - 2, 0x30FFFFFF);
        } else if (config.coordsStyle == ModConfig.FpsStyle.GLASS_LIGHT) {
            int bg = 0x25FFFFFF;
            guiGraphics.fill(x, y, x + w, y + h, bg);
            int borderColor = 0x4DFFFFFF;
            guiGraphics.fill(x, y, x + w, y + 1, borderColor);
            guiGraphics.fill(x, y + h - 1, x + w, y + h, borderColor);
            guiGraphics.fill(x, y, x + 1, y + h, borderColor);
            guiGraphics.fill(x + w - 1, y, x + w, y + h, borderColor);
        } else if (config.coordsStyle == ModConfig.FpsStyle.GLASS_DARK) {
            guiGraphics.fill(x, y, x + w, y + h, 0x60000000);
        }

        // Adjust inner padding coordinates based on the selected style
        int textX = x;
        if (config.coordsStyle == ModConfig.FpsStyle.CAPSULE || config.coordsStyle == ModConfig.FpsStyle.GLASS_LIGHT || config.coordsStyle == ModConfig.FpsStyle.GLASS_DARK) {
            textX += 6;
        } else if (config.coordsStyle == ModConfig.FpsStyle.TELEMETRY) {
            textX += 28;
        }
        
        // These top offsets mirror the padding in getCoordsHeight: 3 for the boxed styles, 4 for
        // TELEMETRY, none for MINIMAL.
        int textY = y + 3; // default minimal padding
        if (config.coordsStyle == ModConfig.FpsStyle.TELEMETRY) {
            textY = y + 4;
        } else if (config.coordsStyle == ModConfig.FpsStyle.MINIMAL) {
            textY = y;
        }

        // Draw actual stacked coordinates
        guiGraphics.text(font, coordsText, textX, textY, textColor, true);
        
        // Lines are stacked using the same lineHeight + 2 step as getCoordsHeight, so a hidden
        // direction line moves the biome line up.
        int currentLine = 1;
        if (config.coordsShowDirection) {
            guiGraphics.text(font, dirText, textX, textY + currentLine * (font.lineHeight + 2), textColor, true);
            currentLine++;
        }
        
        if (config.coordsShowBiome) {
            guiGraphics.text(font, biomeText, textX, textY + currentLine * (font.lineHeight + 2), textColor, true);
        }
        
        guiGraphics.pose().popMatrix();
    }
}
