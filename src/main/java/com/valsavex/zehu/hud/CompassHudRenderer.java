/*
 * Draws a compass strip HUD element each frame. It reads the config, scales by screen width and
 * places a fixed 200×40 box by a relative, absolute or default position. It then fills a style
 * background and draws the heading, ticks every 15 degrees within ±55 degrees, and optional face
 * markers for other players. Every early return comes before the pose push, and the single push is
 * popped at the end, so the matrix stack stays balanced. The static size getters expose the same
 * box size the drawing uses.
 */
package com.valsavex.zehu.hud;

import com.valsavex.zehu.config.HudLayoutScreen;
import com.valsavex.zehu.config.ModConfig;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.PlayerFaceExtractor;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;

/**
 * Renders a minimalist compass strip displaying the player's current orientation
 * with cardinal ticks and a centered degree indicator.
 */
public class CompassHudRenderer implements HudElement {
    
    /**
     * Fixed width in unscaled units; the tick mapping and fade below both work from the half-width
     * of 100.
     */
    public static int getCompassWidth() {
        return 200;
    }
    
    public static int getCompassHeight() {
        return 40;
    }

    /**
     * Returns without drawing when the compass is disabled, the layout editor is open or there is
     * no window.
     */
    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker) {
        ModConfig config = ModConfig.get();
        if (!config.compassEnabled) {
            return;
        }
        
        // Do not render under edit screen
        if (HudLayoutScreen.isEditing) {
            return;
        }
        
        Minecraft client = Minecraft.getInstance();
        if (client.getWindow() == null) {
            return;
        }
        
        Font font = client.font;
        
        int screenWidth = client.getWindow().getGuiScaledWidth();
        int screenHeight = client.getWindow().getGuiScaledHeight();
        
        // Calculate responsive scale
        double multiplier = Math.max(0.35, (double) screenWidth / config.refWidth);
        // The scale is the configured scale times screenWidth / refWidth, floored at 0.35. For
        // example, width 480 with refWidth 960 gives 0.5, so a compassScale of 1.0 yields scaleX
        // 0.5.
        float scaleX = config.compassScale * (float) multiplier;
        float scaleY = config.compassScaleY * (float) multiplier;
        
        // From here on, coordinates are in unscaled box units, so screen positions are divided by
        // the scale.
        guiGraphics.pose().pushMatrix();
        guiGraphics.pose().scale(scaleX, scaleY);
        
        int w = getCompassWidth();
        int h = getCompassHeight();
        
        int x;
        int y;
        
        // The relative position is used only when both fractions are non-negative; a negative
        // value in either falls through to the absolute position, then to the default.
        if (config.compassRelativeX >= 0 && config.compassRelativeY >= 0) {
            double centerX = config.compassRelativeX * screenWidth;
            double centerY = config.compassRelativeY * screenHeight;
            
            // Centers the box on the relative point. With ratio 0.5, width 480 and scale 0.5: 240
            // minus 200·0.5/2 = 190, then /0.5 gives 380 local, so the box spans screen 190–290.
            x = (int) Math.round((centerX - w * scaleX / 2.0) / scaleX);
            y = (int) Math.round((centerY - h * scaleY / 2.0) / scaleY);
        } else {
            if (config.compassX >= 0 && config.compassY >= 0) {
                x = Math.round(config.compassX / scaleX);
                y = Math.round(config.compassY / scaleY);
            } else {
                // Default: center horizontally, 15px from top
                x = (int) Math.round((screenWidth - w * scaleX) / 2.0 / scaleX);
                y = Math.round(15 / scaleY);
            }
        }
        
        // Draw background (if applicable)
        int textColor = FpsHudRenderer.parseHexColor(config.compassTextColor, 0xFFFFFFFF);
        
        // Any style not matched here gets no background, only text and ticks.
        if (config.compassStyle == ModConfig.FpsStyle.CAPSULE) {
            guiGraphics.fill(x, y, x + w, y + h, 0xC00A0A10);
            int borderColor = 0x40FFFFFF;
            guiGraphics.fill(x, y, x + w, y + 1, borderColor);
            guiGraphics.fill(x, y + h - 1, x + w, y + h, borderColor);
            guiGraphics.fill(x, y, x + 1, y + h, borderColor);
            guiGraphics.fill(x + w - 1, y, x + w, y + h, borderColor);
        } else if (config.compassStyle == ModConfig.FpsStyle.TELEMETRY) {
            guiGraphics.fill(x + 2, y, x + w, y + h, 0xD50A0A12);
            guiGraphics.fill(x, y, x + 2, y + h, 0xFF00E5FF);
        } else if (config.compassStyle == ModConfig.FpsStyle.GLASS_LIGHT) {
            int bg = 0x25FFFFFF;
            guiGraphics.fill(x, y, x + w, y + h, bg);
            int borderColor = 0x4DFFFFFF;
            guiGraphics.fill(x, y, x + w, y + 1, borderColor);
            guiGraphics.fill(x, y + h - 1, x + w, y + h, borderColor);
            guiGraphics.fill(x, y, x + 1, y + h, borderColor);
            guiGraphics.fill(x + w - 1, y, x + w, y + h, borderColor);
        } else if (config.compassStyle == ModConfig.FpsStyle.GLASS_DARK) {
            guiGraphics.fill(x, y, x + w, y + h, 0x60000000);
        }
        
        // With no player the heading stays 0, so the strip still draws.
        float currentYaw = 0;
        if (client.player != null) {
            currentYaw = client.player.getYRot();
        }
        
        // Normalize yaw to [0, 360)
        float degrees = ((currentYaw % 360) + 360) % 360;
        
        // Draw center degree number
        String centerText = String.format("%d", Math.round(degrees));
        // Math.round can show 360 for headings from 359.5 up, even though degrees itself is below
        // 360.
        int centerTextW = font.width(centerText);
        int centerX = x + w / 2;
        
        guiGraphics.text(font, centerText, centerX - centerTextW / 2, y + 2, textColor, true);
        // Small directional down-arrow below
        guiGraphics.text(font, "▼", centerX - font.width("▼") / 2, y + 10, textColor, true);
        
        // Compass range details
        double visibleAngleRange = 55.0; // ±55 degrees visible
        
        // Snaps the window outward to multiples of 15. At heading 100: floor(45/15)·15 = 45 and
        // ceil(155/15)·15 = 165. Near 0 or 360 the bounds can go negative or past 360, which the
        // wrapping below absorbs.
        int startAngle = (int) Math.floor((degrees - visibleAngleRange) / 15.0) * 15;
        int endAngle = (int) Math.ceil((degrees + visibleAngleRange) / 15.0) * 15;
        
        for (int angle = startAngle; angle <= endAngle; angle += 15) {
            // wrapDegrees keeps diff within ±180, so an angle such as 360 at heading 350 yields
            // +10 rather than a large offset.
            double diff = angle - degrees;
            // Handle circular wrap-around (e.g. 350 to 10 degrees)
            diff = Mth.wrapDegrees((float) diff);
            
            // Check if visible
            if (Math.abs(diff) <= visibleAngleRange) {
                // Maps ±55 degrees onto ±100 units; a diff of 27.5 lands 50 units right of center.
                double offsetX = (diff / visibleAngleRange) * (w / 2.0);
                double tickX = centerX + offsetX;
                
                // Pad against borders
                if (tickX >= x + 4 && tickX <= x + w - 4) {
                    // Alpha fade mask on the edges (fade effect)
                    double dist = Math.abs(tickX - centerX);
                    double alpha = 1.0;
                    // Past 50 units the alpha falls linearly and reaches 0 at 96 units, the same
                    // 4-unit edge pad as the check above. For example, dist 73 gives alpha 0.5.
                    if (dist > 50.0) {
                        alpha = 1.0 - ((dist - 50.0) / ((w / 2.0 - 50.0) - 4.0));
                        alpha = Math.max(0.0, Math.min(1.0, alpha));
                    }
                    
                    // Ticks top out at half opacity (128) and labels at full opacity; both replace
                    // the text colour's own alpha.
                    int tickColor = ((int)(alpha * 128) << 24) | (textColor & 0x00FFFFFF);
                    int labelColor = ((int)(alpha * 255) << 24) | (textColor & 0x00FFFFFF);
                    
                    // Tick mark: height 6 px
                    guiGraphics.fill((int)tickX, y + 18, (int)tickX + 1, y + 24, tickColor);
                    
                    // Map to Cardinal / Degree Strings
                    int wrappedAngle = ((angle % 360) + 360) % 360;
                    String labelText;
                    // Names follow the yaw convention where 0 faces south and 90 west. The
                    // 15-degree steps hit every multiple of 45, and the other steps show the
                    // number.
                    if (wrappedAngle == 0) labelText = "S";
                    else if (wrappedAngle == 45) labelText = "SW";
                    else if (wrappedAngle == 90) labelText = "W";
                    else if (wrappedAngle == 135) labelText = "NW";
                    else if (wrappedAngle == 180) labelText = "N";
                    else if (wrappedAngle == 225) labelText = "NE";
                    else if (wrappedAngle == 270) labelText = "E";
                    else if (wrappedAngle == 315) labelText = "SE";
                    else labelText = String.valueOf(wrappedAngle);
                    
                    int labelW = font.width(labelText);
                    // The label is centered on its tick, just below the 6-unit tick mark at y+18
                    // to y+24.
                    guiGraphics.text(font, labelText, (int)(tickX - labelW / 2.0), y + 26, labelColor, true);
                }
            }
        }
        
        // Draw online players referenced on compass
        if (config.compassShowPlayers && client.level != null && client.player != null) {
            // Skips the local player and any invisible player, so neither gets a marker.
            for (Player otherPlayer : client.level.players()) {
                if (otherPlayer == client.player) continue;
                if (otherPlayer.isInvisible()) continue;
                
                // Calculate angle from current player to other player
                double diffX = otherPlayer.getX() - client.player.getX();
                double diffZ = otherPlayer.getZ() - client.player.getZ();
                
                // In Minecraft, Yaw 0 is South (positive Z). Yaw 90 is West (negative X).
                // Thus, compass degrees from Z+ orientation:
                double targetAngle = Math.toDegrees(Math.atan2(-diffX, diffZ));
                // atan2(-dx, dz) yields the same yaw convention as getYRot. A player purely at +Z
                // gives 0 (south); a player purely at −X gives 90 (west).
                targetAngle = (targetAngle % 360 + 360) % 360;
                
                double diff = targetAngle - degrees;
                diff = Mth.wrapDegrees((float) diff);
                
                if (Math.abs(diff) <= visibleAngleRange) {
                    double offsetX = (diff / visibleAngleRange) * (w / 2.0);
                    double tickX = centerX + offsetX;
                    
                    // Markers use a 6-unit pad, and the denominator of 44 makes the alpha reach 0
                    // at 94 units, matching it.
                    if (tickX >= x + 6 && tickX <= x + w - 6) {
                        // Apply gradient edges fading for multi-player markers
                        double dist = Math.abs(tickX - centerX);
                        double alpha = 1.0;
                        if (dist > 50.0) {
                            alpha = 1.0 - ((dist - 50.0) / ((w / 2.0 - 50.0) - 6.0));
                            alpha = Math.max(0.0, Math.min(1.0, alpha));
                        }
                        
                        // Nearly transparent markers are skipped. Only AbstractClientPlayer
                        // instances have a skin to draw.
                        if (alpha > 0.05) {
                            if (otherPlayer instanceof AbstractClientPlayer clientPlayer) {
                                // Draw tiny cyan frame and pole connected to skin head
                                int color = 0xFF00E5FF; // Cyan accent
                                int borderAlphaColor = ((int)(alpha * 255) << 24) | (color & 0x00FFFFFF);
                                
                                // Frame behind the skin head
                                guiGraphics.fill((int)tickX - 5, y + 4, (int)tickX + 5, y + 14, borderAlphaColor);
                                // Pole from the head down to the tick row
                                guiGraphics.fill((int)tickX, y + 14, (int)tickX + 1, y + 18, borderAlphaColor);
                                
                                // Draws the 8-unit face inset one unit inside the 10-unit cyan
                                // frame drawn above.
                                PlayerFaceExtractor.extractRenderState(guiGraphics, clientPlayer.getSkin(), (int)(tickX - 4.0), y + 5, 8);
                            }
                        }
                    }
                }
            }
        }
        
        // Pops the matrix pushed before scaling, so later HUD elements are unaffected by this
        // scale.
        guiGraphics.pose().popMatrix();
    }
}
