package com.valsavex.zehu.hud;

import com.valsavex.zehu.config.HudLayoutScreen;
import com.valsavex.zehu.config.ModConfig;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class ArmourHudRenderer implements HudElement {

    private static final int SLOT_SIZE = 16;
    private static final Identifier HOTBAR_SPRITE = Identifier.fromNamespaceAndPath("minecraft", "hud/hotbar");

    /** Returns the current armor widget width based on config. */
    public static int getArmorWidth() {
        ModConfig config = ModConfig.get();
        if (config.vertical) {
            return 22;
        } else {
            // Horizontal: 4 slots of 20 plus 1px on each side
            return 82;
        }
    }

    /** Returns the current armor widget height based on config. */
    public static int getArmorHeight() {
        ModConfig config = ModConfig.get();
        // This text test must match hasText in extractRenderState and showText in
        // renderDurabilityDisplay, or the reported height will not match what is drawn.
        boolean hasText = config.durabilityDisplay == ModConfig.DurabilityDisplay.NUMBER ||
                          config.durabilityDisplay == ModConfig.DurabilityDisplay.PERCENTAGE ||
                          config.durabilityDisplay == ModConfig.DurabilityDisplay.BAR_NUMBER;

        if (config.vertical) {
            return 4 * 20 + 2; // 4 slots of 20 plus 1px on each side
        } else {
            // The 8 extra pixels match the slot offset in extractRenderState, which makes room for
            // durability text drawn above each icon.
            return hasText ? 30 : 22;
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker) {
        ModConfig config = ModConfig.get();
        if (!config.enabled) {
            return;
        }

        // Hide the HUD widget while it is being repositioned in the config GUI
        if (HudLayoutScreen.isEditing) {
            return;
        }

        Minecraft client = Minecraft.getInstance();
        LocalPlayer player = client.player;

        // Allow preview if the HUD Layout config screen is currently open
        boolean isPreview = (player == null) || (client.gui != null && client.gui.screen() instanceof HudLayoutScreen);
        if (player == null && !isPreview) {
            return;
        }

        int screenWidth = client.getWindow().getGuiScaledWidth();
        int screenHeight = client.getWindow().getGuiScaledHeight();

        // Fetch armor items (either actual player items or mock preview items)
        ItemStack[] armor;
        if (isPreview) {
            armor = getMockArmorItems();
        } else {
            // Slot order is FEET, LEGS, CHEST, HEAD. renderSlot and renderEmptySlotSilhouette map
            // indices to silhouettes on this basis, and the mock array follows the same order.
            armor = new ItemStack[]{
                player.getItemBySlot(EquipmentSlot.FEET),
                player.getItemBySlot(EquipmentSlot.LEGS),
                player.getItemBySlot(EquipmentSlot.CHEST),
                player.getItemBySlot(EquipmentSlot.HEAD)
            };
        }

        // Reversal changes the display order only. renderSlot undoes it with 3 - itemIndex so an
        // empty slot still shows the right silhouette.
        if (config.reversed) {
            ItemStack[] reversed = new ItemStack[4];
            for (int i = 0; i < 4; i++) {
                reversed[i] = armor[3 - i];
            }
            armor = reversed;
        }

        int totalW = getArmorWidth();
        int totalH = getArmorHeight();

        // Scale with the screen width relative to the reference width, never below 0.35.
        double multiplier = Math.max(0.35, (double) screenWidth / config.refWidth);
        float scaleX = config.scale * (float) multiplier;
        float scaleY = config.scaleY * (float) multiplier;

        // Every draw call until the matching pop works in unscaled widget units; pop must run on
        // every path after this push, so no early return may be added in between.
        guiGraphics.pose().pushMatrix();
        guiGraphics.pose().scale(scaleX, scaleY);

        // Calculate starting coordinates in transformed unscaled space
        int baseX, baseY;
        // Relative coordinates take precedence over absolute ones; a negative value on either axis
        // turns that mode off, and if both modes are off the default placement is used.
        if (config.armorRelativeX >= 0.0 && config.armorRelativeY >= 0.0) {
            // Relative position is the widget's center as a fraction of the screen size
            double centerScreenX = config.armorRelativeX * screenWidth;
            double centerScreenY = config.armorRelativeY * screenHeight;
            // Relative placement puts the widget centre at the configured fraction of the screen;
            // subtracting half the scaled size and dividing by the scale turns it into a top-left
            // corner in pose space. Example: screenWidth 400, armorRelativeX 0.5, totalW 82,
            // scaleX 2 gives (200 - 82) / 2 = 59.
            baseX = (int) Math.round((centerScreenX - (totalW * scaleX / 2.0)) / scaleX);
            baseY = (int) Math.round((centerScreenY - (totalH * scaleY / 2.0)) / scaleY);
        } else if (config.armorX >= 0 && config.armorY >= 0) {
            // Absolute coordinates are in scaled-pixel space — divide back to unscaled
            baseX = Math.round(config.armorX / scaleX);
            baseY = Math.round(config.armorY / scaleY);
        } else {
            // Default placement: bottom center, above the hotbar
            int unscaledScreenW = (int) (screenWidth / scaleX);
            int unscaledScreenH = (int) (screenHeight / scaleY);
            baseX = (unscaledScreenW - totalW) / 2;
            // The 31-pixel hotbar clearance is given in screen pixels, so it is divided by scaleY
            // to keep the gap above the hotbar the same at every scale.
            baseY = unscaledScreenH - (int) (31.0f / scaleY) - totalH;
        }

        boolean hasText = config.durabilityDisplay == ModConfig.DurabilityDisplay.NUMBER ||
                          config.durabilityDisplay == ModConfig.DurabilityDisplay.PERCENTAGE ||
                          config.durabilityDisplay == ModConfig.DurabilityDisplay.BAR_NUMBER;

        // Only the slots shift down to leave room for the text. The background height stays at 22
        // in horizontal mode, so the 30-pixel height from getArmorHeight covers the 8 pixels of
        // text room plus the strip.
        int slotBaseY = baseY;
        if (!config.vertical && hasText) {
            slotBaseY += 8; // Top padding to leave space for the number text above the icons
        }

        int bgH = config.vertical ? totalH : 22;
        renderBackground(guiGraphics, config.style, baseX, slotBaseY, totalW, bgH);
        renderItems(guiGraphics, armor, config, baseX, slotBaseY);

        guiGraphics.pose().popMatrix();
    }

    /**
     * Renders the background container for the armor widget.
     */
    private void renderBackground(GuiGraphicsExtractor ctx, ModConfig.Style style,
                                  int x, int y, int w, int h) {
        if (style == ModConfig.Style.NONE) {
            return;
        }

        ModConfig config = ModConfig.get();

        if (style == ModConfig.Style.HOTBAR) {
            // Unscaled pixel colors (ARGB)
            int bg          = 0xF0101010;   // very dark gray with 94% opacity
            int borderLight = 0xFF3C3C3C;   // light gray-white highlight
            int borderDark  = 0xFF0A0A0A;   // deep pitch-black outline

            // Draw background fill rect
            ctx.fill(x, y, x + w, y + h, bg);

            // Draw outer frame highlight (top and left)
            ctx.fill(x, y, x + w, y + 1, borderLight); // Top
            ctx.fill(x, y, x + 1, y + h, borderLight); // Left

            // Draw outer frame shadow (bottom and right)
            ctx.fill(x, y + h - 1, x + w, y + h, borderDark); // Bottom
            ctx.fill(x + w - 1, y, x + w, y + h, borderDark); // Right

            // Draw inner slot dividers (SLOT_PITCH = 20, at the bottom right shadow edge of each slot).
            int SLOT_PITCH = 20;
            if (config.vertical) {
                // Horizontal lines for vertical layout
                for (int i = 1; i < 4; i++) {
                    // Slots are 20 units apart, so the dark and light lines sit at offsets 20, 40
                    // and 60 from the top or left.
                    int dy = y + i * SLOT_PITCH;
                    ctx.fill(x + 1, dy, x + w - 1, dy + 1, borderDark);
                    ctx.fill(x + 1, dy + 1, x + w - 1, dy + 2, borderLight);
                }
            } else {
                // Vertical dividers for horizontal layout
                for (int i = 1; i < 4; i++) {
                    int dx = x + i * SLOT_PITCH;
                    ctx.fill(dx, y + 1, dx + 1, y + h - 1, borderDark);
                    ctx.fill(dx + 1, y + 1, dx + 2, y + h - 1, borderLight);
                }
            }

        } else if (style == ModConfig.Style.VANILLA) {
            // Which dimension is currently the "length" of the widget?
            int drawW = config.vertical ? h : w;
            // The hotbar sprite is always 22 units thick. In vertical mode, width and length trade
            // places through the rotation, so the widget height is used as the length.
            int drawH = 22;
            
            ctx.pose().pushMatrix();
            ctx.pose().translate(x, y);
            if (config.vertical) {
                ctx.pose().rotate((float) (Math.PI / 2.0));
                // After a quarter-turn rotation the sprite would lie to the left of the origin.
                // Shifting by -22 along the rotated axis brings the strip back to start at (x, y).
                ctx.pose().translate(0, -drawH);
            }
            
            // Sprite is 182x22; draw it cut to the widget length minus the 3px right cap
            ctx.blitSprite(RenderPipelines.GUI_TEXTURED, HOTBAR_SPRITE, 182, 22, 0, 0, 0, 0, drawW - 3, drawH, 0xFFFFFFFF);
            // Right cap 3px wide
            ctx.blitSprite(RenderPipelines.GUI_TEXTURED, HOTBAR_SPRITE, 182, 22, 179, 0, drawW - 3, 0, 3, drawH, 0xFFFFFFFF);
            
            ctx.pose().popMatrix();
        } else if (style == ModConfig.Style.MODERN_GLASS) {
            int bg = 0xD50B0B12;
            ctx.fill(x, y, x + w, y + h, bg);
            
            int borderTopLeft = 0x5000E5FF; // Semi-transparent cyan
            int borderBottomRight = 0x507C4DFF; // Semi-transparent purple
            
            // Top cap & sides gradient look
            ctx.fillGradient(x, y, x + w, y + 1, borderTopLeft, borderBottomRight);
            ctx.fillGradient(x, y, x + 1, y + h, borderTopLeft, borderTopLeft);
            ctx.fillGradient(x, y + h - 1, x + w, y + h, borderTopLeft, borderBottomRight);
            ctx.fillGradient(x + w - 1, y, x + w, y + h, borderBottomRight, borderBottomRight);
        } else if (style == ModConfig.Style.COMPACT) {
            int bg = 0x85000000; // Dark tinted background
            ctx.fill(x, y, x + w, y + h, bg);
            
            int borderColor = 0x30FFFFFF; // Subtle white border
            ctx.fill(x, y, x + w, y + 1, borderColor);     // Top
            ctx.fill(x, y + h - 1, x + w, y + h, borderColor); // Bottom
            ctx.fill(x, y, x + 1, y + h, borderColor);     // Left
            ctx.fill(x + w - 1, y, x + w, y + h, borderColor); // Right
        } else if (style == ModConfig.Style.GLASS_LIGHT) {
            int bg = 0x25FFFFFF; // Bright frosted background
            ctx.fill(x, y, x + w, y + h, bg);

            int borderColor = 0x4DFFFFFF; // Bright semi-transparent white border
            ctx.fill(x, y, x + w, y + 1, borderColor);     // Top
            ctx.fill(x, y + h - 1, x + w, y + h, borderColor); // Bottom
            ctx.fill(x, y, x + 1, y + h, borderColor);     // Left
            ctx.fill(x + w - 1, y, x + w, y + h, borderColor); // Right
        } else if (style == ModConfig.Style.GLASS_DARK) {
            int bg = 0x60000000; // Transparent dark greyish-black background
            ctx.fill(x, y, x + w, y + h, bg);
        }
    }

    /**
     * Draws each armor piece at the designated 16x16 grid location.
     */
    private void renderItems(GuiGraphicsExtractor ctx, ItemStack[] armor, ModConfig config, int baseX, int baseY) {
        int PADDING = 3;
        // The pitch of 20 and the padding of 3 must match the 20-unit divider spacing in
        // renderBackground and the sizes from getArmorWidth and getArmorHeight, or the icons will
        // drift out of their cells.
        int SLOT_PITCH = SLOT_SIZE + 4; // 20
        for (int i = 0; i < armor.length; i++) {
            int x, y;
            if (config.vertical) {
                // Top-to-bottom vertical layout
                x = baseX + PADDING;
                y = baseY + i * SLOT_PITCH + PADDING;
            } else {
                // Left-to-right horizontal layout
                x = baseX + i * SLOT_PITCH + PADDING;
                y = baseY + PADDING;
            }
            renderSlot(ctx, armor[i], x, y, config, i);
        }
    }

    private void renderSlot(GuiGraphicsExtractor ctx, ItemStack stack, int x, int y, ModConfig config, int itemIndex) {
        if (stack.isEmpty()) {
            // Empty slots are left blank when the style is NONE. Otherwise the silhouette is drawn
            // over the background.
            if (config.style != ModConfig.Style.NONE) {
                // Map the visual slot index back to the armor slot index when the layout is reversed.
                //  slotIdx 0 = FEET, 1 = LEGS, 2 = CHEST, 3 = HEAD
                int slotIdx = config.reversed ? 3 - itemIndex : itemIndex;
                renderEmptySlotSilhouette(ctx, x, y, slotIdx);
            }
            return;
        }

        ctx.item(stack, x, y);
        renderDurabilityDisplay(ctx, stack, x, y, config);
        renderEffects(ctx, stack, x, y, config, itemIndex);
    }

    /**
     * Renders a vanilla container slot silhouette at the slot coordinates.
     * @param slotIndex The index of the slot (0=FEET, 1=LEGS, 2=CHEST, 3=HEAD).
     */
    private void renderEmptySlotSilhouette(GuiGraphicsExtractor ctx, int x, int y, int slotIndex) {
        // Resolve the vanilla GUI slot texture asset (e.g., container/slot/helmet).
        //  idx 0 (EquipmentSlot.FEET) -> container/slot/boots
        //  idx 1 (EquipmentSlot.LEGS) -> container/slot/leggings
        //  idx 2 (EquipmentSlot.CHEST) -> container/slot/chestplate
        //  idx 3 (EquipmentSlot.HEAD) -> container/slot/helmet
        Identifier sprite = switch (slotIndex) {
            case 0 -> Identifier.fromNamespaceAndPath("minecraft", "container/slot/boots");
            case 1 -> Identifier.fromNamespaceAndPath("minecraft", "container/slot/leggings");
            case 2 -> Identifier.fromNamespaceAndPath("minecraft", "container/slot/chestplate");
            case 3 -> Identifier.fromNamespaceAndPath("minecraft", "container/slot/helmet");
            default -> null;
        };

        if (sprite != null) {
            ctx.blitSprite(RenderPipelines.GUI_TEXTURED, sprite, x, y, SLOT_SIZE, SLOT_SIZE);
        }
    }

    /**
     * Render durability bars and/or numerical/percentage values.
     */
    private void renderDurabilityDisplay(GuiGraphicsExtractor ctx, ItemStack stack, int x, int y, ModConfig config) {
        if (!stack.isDamageableItem()) {
            return;
        }

        int maxDamage = stack.getMaxDamage();
        int damage = stack.getDamageValue();
        int remaining = maxDamage - damage;
        // maxDamage is positive here because isDamageableItem passed. percent is the fraction of
        // durability left; for example, 485 damage on a 528-max item gives about 0.08.
        float percent = (float) remaining / maxDamage;

        boolean showBar = config.durabilityDisplay == ModConfig.DurabilityDisplay.BAR ||
                          config.durabilityDisplay == ModConfig.DurabilityDisplay.BAR_NUMBER;
        boolean showText = config.durabilityDisplay == ModConfig.DurabilityDisplay.NUMBER ||
                           config.durabilityDisplay == ModConfig.DurabilityDisplay.PERCENTAGE ||
                           config.durabilityDisplay == ModConfig.DurabilityDisplay.BAR_NUMBER;

        Font font = Minecraft.getInstance().font;

        // --- Draw Durability Bar (Horizontal) ---
        if (showBar) {
            int barWidth = 13;
            int barHeight = 2;
            int barX = x + 2;
            int barY = y + 13;

            ctx.fill(barX, barY, barX + barWidth, barY + barHeight, 0xFF000000);
            // At full durability, filled equals barWidth (13). The coloured line is 1 unit high
            // above a 2-unit black backing, so a dark line always shows beneath it.
            int filled = Math.round(barWidth * percent);
            ctx.fill(barX, barY, barX + filled, barY + 1, getDurabilityColor(percent));
        }

        // --- Draw Durability Text (scaled down) ---
        if (showText) {
            String text;
            if (config.durabilityDisplay == ModConfig.DurabilityDisplay.PERCENTAGE) {
                int percentValue = Math.round(percent * 100);
                text = percentValue + "%";
            } else {
                text = String.valueOf(remaining);
            }

            float textScale = 0.75f;
            int textW = font.width(text);

            if (config.vertical) {
                float renderW = textW * textScale;
                // The text is measured in font units and multiplied by the text scale. To the
                // right, it starts 4 units past the 16-unit icon; to the left, it ends 4 units
                // before the icon.
                float textX = config.durabilityTextRight ? (x + SLOT_SIZE + 4) : (x - renderW - 4); // 4 units padding
                float textY = y + 4;

                int color = parseHexColor(config.armorTextColor, 0xFFFFFFFF);
                drawScaledString(ctx, font, text, textX, textY, color, textScale, true);
            } else {
                float renderW = textW * textScale;
                // The text is centred over the 16-unit icon (centre at x + 8) and sits 10 units
                // above its top, inside the 8 units of padding plus the slot inset.
                float textX = x + 8 - (renderW / 2.0f);
                float textY = y - 10;

                int color = parseHexColor(config.armorTextColor, 0xFFFFFFFF);
                drawScaledString(ctx, font, text, textX, textY, color, textScale, true);
            }
        }
    }

    /**
     * Helper to parse hex ARGB or RGB strings (e.g. "#FFFFFF") into integers.
     */
    public static int parseHexColor(String hex, int defaultColor) {
        try {
            if (hex.startsWith("#")) {
                hex = hex.substring(1);
            }
            // Always enforce full alpha for color parsing from hex
            return (int) Long.parseLong(hex, 16) | 0xFF000000;
        } catch (Exception e) {
            return defaultColor;
        }
    }

    /**
     * Helper to draw scaled text accurately in this rendering pipeline.
     */
    private void drawScaledString(GuiGraphicsExtractor ctx, Font font, String text, float targetX, float targetY, int color, float scale, boolean shadow) {
        ctx.pose().pushMatrix();
        ctx.pose().scale(scale, scale);
        // Coordinates are divided by the scale so that, after scaling, the text lands at the
        // requested point; the cast to int drops the fractional part.
        ctx.text(font, text, (int) (targetX / scale), (int) (targetY / scale), color, shadow);
        ctx.pose().popMatrix();
    }

    /**
     * Render low durability warning effects (pulsing glow and warning indicator).
     */
    private void renderEffects(GuiGraphicsExtractor ctx, ItemStack stack, int x, int y, ModConfig config, int itemIndex) {
        if (!stack.isDamageableItem()) {
            return;
        }

        int remaining = stack.getMaxDamage() - stack.getDamageValue();
        // Both the warning switch and the threshold must allow it. The effect is independent of
        // durabilityDisplay, so it also appears when no bar or text is shown.
        boolean lowDurability = config.warningEnabled && isLowDurability(remaining, stack.getMaxDamage(), config);

        // --- Pulsing Rectangular Warning ---
        if (lowDurability) {
            // Glow color pulse: the red channel fades between 0xA0 and 0xFF
            float pulse = (float) (Math.sin(System.currentTimeMillis() / 150.0) * 0.5 + 0.5); // [0.0, 1.0]
            int red = (int) (0xA0 + pulse * (0xFF - 0xA0));
            int glowColor = 0xFF000000 | (red << 16);

            // Draw rectangular border highlight around the slot
            drawOutline(ctx, x, y, glowColor);

            // Draw '!' indicator badge at the top-right corner of the slot
            Font font = Minecraft.getInstance().font;
            // The badge covers x+11 to x+17 and y-2 to y+4, so it overhangs the slot's top-right
            // corner by 1 to 2 pixels, past the 1-pixel outline.
            ctx.fill(x + 11, y - 2, x + 17, y + 4, 0xFFFF2222); // Red badge
            ctx.text(font, "!", x + 13, y - 2, 0xFFFFFFFF, false); // White '!' symbol
        }
    }

    private void drawOutline(GuiGraphicsExtractor ctx, int x, int y, int color) {
        // Top edge
        ctx.fill(x - 1, y - 1, x + SLOT_SIZE + 1, y, color);
        // Bottom edge
        ctx.fill(x - 1, y + SLOT_SIZE, x + SLOT_SIZE + 1, y + SLOT_SIZE + 1, color);
        // Left edge
        ctx.fill(x - 1, y, x, y + SLOT_SIZE, color);
        // Right edge
        ctx.fill(x + SLOT_SIZE, y, x + SLOT_SIZE + 1, y + SLOT_SIZE, color);
    }

    /**
     * Determines the color of the durability bar based on the remaining percentage.
     */
    private int getDurabilityColor(float percent) {
        // The bounds are strict, so exactly 50% is yellow, 25% is orange and 10% is red.
        if (percent > 0.5f) {
            return 0xFF00E676; // Green
        } else if (percent > 0.25f) {
            return 0xFFFFD600; // Gold / Yellow
        } else if (percent > 0.1f) {
            return 0xFFFF8800; // Orange
        } else {
            return 0xFFFF1744; // Red / Warning
        }
    }

    /**
     * Checks if the item has fallen below the low durability threshold under current settings.
     */
    private boolean isLowDurability(int remaining, int maxDamage, ModConfig config) {
        if (config.warningThresholdIsPercent) {
            // In percent mode the threshold is compared as 0 to 100, and an item exactly at the
            // threshold counts as low.
            float percent = ((float) remaining / maxDamage) * 100f;
            return percent <= config.warningThreshold;
        } else {
            return remaining <= config.warningThreshold;
        }
    }

    /**
     * Returns a set of mock stacks to preview the HUD in the layout editor.
     */
    private ItemStack[] getMockArmorItems() {
        ItemStack helmet = new ItemStack(Items.DIAMOND_HELMET);
        ItemStack chestplate = new ItemStack(Items.DIAMOND_CHESTPLATE);
        chestplate.setDamageValue(150); // Partial wear
        ItemStack leggings = new ItemStack(Items.DIAMOND_LEGGINGS);
        // 485 damage leaves the preview leggings low enough to show the warning effect under
        // typical thresholds; the boots are left empty so a silhouette also appears.
        leggings.setDamageValue(485); // Low durability preview
        ItemStack boots = ItemStack.EMPTY; // Empty slot preview
        // The order matches the live array (FEET first) so that reversal and silhouette mapping
        // behave the same in preview.
        return new ItemStack[]{boots, leggings, chestplate, helmet};
    }
}
