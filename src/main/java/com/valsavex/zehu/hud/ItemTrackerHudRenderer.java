/*
 * Draws a HUD panel listing how many of each configured item and each potion (grouped by display
 * name) the player carries, with a red, fading " (-n)" after a row whose count just dropped.
 * tick(), called on each client tick, recounts the inventory, compares against the previous tick's
 * counts, and on a decrease stores the negative difference in changeAmounts and starts a 40-tick
 * countdown in changeTicks. extractRenderState reads those shared static maps to draw and fade the
 * delta. getItemsToRender builds the rows, from the live inventory or from fixed samples while
 * HudLayoutScreen is the open screen, and the width and height getters measure that same list so
 * the background fits the rows.
 */
package com.valsavex.zehu.hud;

import com.valsavex.zehu.config.HudLayoutScreen;
import com.valsavex.zehu.config.ModConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PotionItem;

public class ItemTrackerHudRenderer implements HudElement {

    /**
     * One HUD row: stack supplies the icon, name and count the label, uniqueId is the key into
     * changeTicks and changeAmounts (a configured item id or "potion:" plus the display name), and
     * isPotion selects which text-visibility option applies.
     */
    public static class TrackedItemInstance {
        public final ItemStack stack;
        public final String name;
        public final int count;
        public final String uniqueId;
        public final boolean isPotion;

        public TrackedItemInstance(ItemStack stack, String name, int count, String uniqueId, boolean isPotion) {
            this.stack = stack;
            this.name = name;
            this.count = count;
            this.uniqueId = uniqueId;
            this.isPotion = isPotion;
        }
    }

    /**
     * Per-key counts from the previous tick; cleared when there is no player or tracking is off,
     * so the next tick only seeds values and reports no change.
     */
    private static final Map<String, Integer> lastCounts = new HashMap<>();
    /**
     * Last negative delta per key; entries stay after their countdown ends and are read only while
     * changeTicks for the key is above zero.
     */
    private static final Map<String, Integer> changeAmounts = new HashMap<>();
    /**
     * Remaining display ticks per key; decremented down to 0 each tick but never removed.
     */
    private static final Map<String, Integer> changeTicks = new HashMap<>();

    /**
     * Client tick for tracking item consumption.
     */
    public static void tick() {
        Minecraft client = Minecraft.getInstance();
        // With no player, only lastCounts is reset; running countdowns are not decremented until a
        // player exists again.
        if (client.player == null) {
            lastCounts.clear();
            return;
        }

        ModConfig config = ModConfig.get();

        if (!config.itemTrackerEnabled) {
            // Cleared as well, so counts from before tracking was turned off are not compared
            // with those after it is turned on again.
            lastCounts.clear();
            return;
        }

        // Decay change ticks cooldown
        for (String key : new ArrayList<>(changeTicks.keySet())) {
            // Iterates over a copy of the key set while writing new values back for existing keys.
            int t = changeTicks.get(key);
            if (t > 0) {
                changeTicks.put(key, t - 1);
            }
        }

        Map<String, Integer> currentCounts = new HashMap<>();

        // Track manual item IDs
        for (String itemId : config.trackedItemIds) {
            Item item = BuiltInRegistries.ITEM.get(Identifier.tryParse(itemId)).map(Holder::value).orElse(null);
            // Ids that do not resolve to an item get no entry in currentCounts, so any old
            // lastCounts entry for them is dropped at the end of the tick.
            if (item == null) continue;
            int count = getItemCount(client.player, item);
            // A configured item is recorded even at count 0, so using the last one still registers
            // as a drop.
            currentCounts.put(itemId, count);
        }

        // Track potions dynamically in the inventory
        if (config.trackPotions) {
            // Potion stacks are summed by display name, e.g. stacks of 2 and 1 with the same name
            // become 3 under one "potion:" key.
            int size = client.player.getInventory().getContainerSize();
            for (int i = 0; i < size; i++) {
                ItemStack stack = client.player.getInventory().getItem(i);
                if (!stack.isEmpty() && stack.getItem() instanceof PotionItem) {
                    String name = stack.getHoverName().getString();
                    String uniqueId = "potion:" + name;
                    currentCounts.put(uniqueId, currentCounts.getOrDefault(uniqueId, 0) + stack.getCount());
                }
            }
        }

        // Compare current counts with last counts
        for (Map.Entry<String, Integer> entry : currentCounts.entrySet()) {
            String key = entry.getKey();
            int currentCount = entry.getValue();

            Integer lastCountObj = lastCounts.get(key);
            if (lastCountObj != null) {
                int lastCount = lastCountObj;
                if (currentCount < lastCount) {
                    // Always negative here, e.g. last 5 and current 3 give -2, shown as " (-2)"
                    // for 40 ticks.
                    int diff = currentCount - lastCount;
                    changeAmounts.put(key, diff);
                    changeTicks.put(key, 40); // 40 ticks cooldown (2 seconds)
                } else if (currentCount > lastCount) {
                    // A rise cancels any delta still on display; an unchanged count leaves the
                    // countdown running.
                    changeTicks.put(key, 0); // Reset countdown
                }
            }
            lastCounts.put(key, currentCount);
        }

        // Clean up mappings for entries no longer present
        lastCounts.keySet().removeIf(k -> !currentCounts.containsKey(k));
    }

    /**
     * Sums stack sizes over every slot index up to getContainerSize whose item is exactly this
     * item, e.g. 64 + 12 = 76.
     */
    private static int getItemCount(Player player, Item item) {
        int count = 0;
        int size = player.getInventory().getContainerSize();
        for (int i = 0; i < size; i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (!stack.isEmpty() && stack.getItem() == item) {
                count += stack.getCount();
            }
        }
        return count;
    }

    private static boolean isLayoutScreenActive() {
        return Minecraft.getInstance().gui != null && Minecraft.getInstance().gui.screen() instanceof HudLayoutScreen;
    }

    /**
     * Rows come in config order for items, then potions in order of the first slot holding each
     * name; unlike tick, items with count 0 are left out here.
     */
    private static List<TrackedItemInstance> getItemsToRender() {
        List<TrackedItemInstance> list = new ArrayList<>();
        ModConfig config = ModConfig.get();
        Minecraft client = Minecraft.getInstance();

        if (isLayoutScreenActive()) {
            // Default physical items
            list.add(new TrackedItemInstance(new ItemStack(Items.GOLDEN_APPLE), Component.translatable(Items.GOLDEN_APPLE.getDescriptionId()).getString(), 4, "minecraft:golden_apple", false));
            list.add(new TrackedItemInstance(new ItemStack(Items.ENDER_PEARL), Component.translatable(Items.ENDER_PEARL.getDescriptionId()).getString(), 16, "minecraft:ender_pearl", false));
            // Default potion strip item
            if (config.trackPotions) {
                list.add(new TrackedItemInstance(new ItemStack(Items.SPLASH_POTION), "Splash Potion of Healing II", 3, "potion:healing", true));
            }
            return list;
        }

        if (client.player == null) return list;

        // Normal physical items
        for (String itemId : config.trackedItemIds) {
            Item item = BuiltInRegistries.ITEM.get(Identifier.tryParse(itemId)).map(Holder::value).orElse(null);
            if (item == null) continue;

            int count = getItemCount(client.player, item);
            if (count > 0) {
                String name = Component.translatable(item.getDescriptionId()).getString();
                list.add(new TrackedItemInstance(new ItemStack(item), name, count, itemId, false));
            }
        }

        // Potion inventory group/strip
        if (config.trackPotions) {
            // LinkedHashMap keeps first-seen slot order; the copied first stack of each name
            // supplies the icon.
            Map<String, PotionGroup> potionGroups = new LinkedHashMap<>();
            int size = client.player.getInventory().getContainerSize();
            for (int i = 0; i < size; i++) {
                ItemStack stack = client.player.getInventory().getItem(i);
                if (!stack.isEmpty() && stack.getItem() instanceof PotionItem) {
                    String name = stack.getHoverName().getString();
                    if (potionGroups.containsKey(name)) {
                        potionGroups.get(name).count += stack.getCount();
                    } else {
                        potionGroups.put(name, new PotionGroup(stack.copy(), stack.getCount()));
                    }
                }
            }

            for (Map.Entry<String, PotionGroup> entry : potionGroups.entrySet()) {
                String name = entry.getKey();
                PotionGroup pg = entry.getValue();
                String uniqueId = "potion:" + name;
                list.add(new TrackedItemInstance(pg.stack, name, pg.count, uniqueId, true));
            }
        }

        return list;
    }

    /**
     * Mutable accumulator for one potion name while the inventory is scanned.
     */
    private static class PotionGroup {
        final ItemStack stack;
        int count;
        PotionGroup(ItemStack stack, int count) {
            this.stack = stack;
            this.count = count;
        }
    }

    /**
     * Gives e.g. "Ender Pearl: 16" with text shown, or just "16" without.
     */
    private static String getDisplayLabel(TrackedItemInstance inst, ModConfig config) {
        boolean showText = inst.isPotion ? config.itemTrackerShowPotionText : config.itemTrackerShowItemText;
        if (showText) {
            return inst.name + ": " + inst.count;
        } else {
            return String.valueOf(inst.count);
        }
    }

    private static String getWidthLabel(TrackedItemInstance inst, ModConfig config) {
        boolean showText = inst.isPotion ? config.itemTrackerShowPotionText : config.itemTrackerShowItemText;
        // For width measurement, count is represented as a 2-digit placeholder (e.g. 99) if it is under 100
        int countForWidth = inst.count >= 100 ? inst.count : 99;
        if (showText) {
            return inst.name + ": " + countForWidth;
        } else {
            return String.valueOf(countForWidth);
        }
    }

    /**
     * Returns the dynamic measured width of the entire HUD.
     */
    public static int getTrackerWidth() {
        // Returns 0 when there are no rows, so an empty tracker takes no space.
        ModConfig config = ModConfig.get();
        List<TrackedItemInstance> items = getItemsToRender();
        if (items.isEmpty()) {
            return 0;
        }
        return calculateTrackerWidthForItems(items, config);
    }

    /**
     * Takes the widest row as 20 for the icon column plus label text, plus a reserved " (-99)"
     * when usage is tracked, then adds style padding; e.g. text 60 and usage 30 give 110, plus 12
     * for CAPSULE is 122.
     */
    private static int calculateTrackerWidthForItems(List<TrackedItemInstance> items, ModConfig config) {
        Minecraft client = Minecraft.getInstance();
        int maxW = 0;
        for (TrackedItemInstance inst : items) {
            String label = getWidthLabel(inst, config);
            int textW = client.font.width(label);
            if (config.trackUsage) {
                textW += client.font.width(" (-99)");
            }
            int itemW = 20 + textW;
            if (itemW > maxW) {
                maxW = itemW;
            }
        }

        int padding = 0;
        if (config.itemTrackerStyle == ModConfig.FpsStyle.CAPSULE || 
            config.itemTrackerStyle == ModConfig.FpsStyle.GLASS_LIGHT || 
            config.itemTrackerStyle == ModConfig.FpsStyle.GLASS_DARK) {
            // Matches the 6-pixel left content offset applied when drawing; TELEMETRY's 8 covers
            // its 2-pixel bar and gap.
            padding = 12; // +6 left, +6 right
        } else if (config.itemTrackerStyle == ModConfig.FpsStyle.TELEMETRY) {
            padding = 16; // +8 bar width/spacing, +8 right
        }
        return maxW + padding;
    }

    /**
     * Returns a fixed editor width measured from sample items (golden apple, ender pearl and, if enabled, a potion).
     */
    public static int getEditorWidth() {
        // Measures the sample rows rather than the inventory, so the editor size stays fixed.
        ModConfig config = ModConfig.get();
        List<TrackedItemInstance> list = new ArrayList<>();
        list.add(new TrackedItemInstance(new ItemStack(Items.GOLDEN_APPLE), Component.translatable(Items.GOLDEN_APPLE.getDescriptionId()).getString(), 4, "minecraft:golden_apple", false));
        list.add(new TrackedItemInstance(new ItemStack(Items.ENDER_PEARL), Component.translatable(Items.ENDER_PEARL.getDescriptionId()).getString(), 16, "minecraft:ender_pearl", false));
        if (config.trackPotions) {
            list.add(new TrackedItemInstance(new ItemStack(Items.SPLASH_POTION), "Splash Potion of Healing II", 3, "potion:healing", true));
        }
        return calculateTrackerWidthForItems(list, config);
    }

    /**
     * Returns a fixed editor height for the sample rows (2 items, plus 1 potion row if enabled).
     */
    public static int getEditorHeight() {
        ModConfig config = ModConfig.get();
        int count = 2;
        if (config.trackPotions) count++;
        // Each row takes 20 pixels and the trailing 4-pixel gap of the last row is trimmed: 3 rows
        // give 56.
        int totalH = count * 20 - 4;
        int padding = 0;
        if (config.itemTrackerStyle == ModConfig.FpsStyle.CAPSULE || 
            config.itemTrackerStyle == ModConfig.FpsStyle.GLASS_LIGHT || 
            config.itemTrackerStyle == ModConfig.FpsStyle.GLASS_DARK) {
            // Matches the 4-pixel (or 5 for TELEMETRY) top content offset used when drawing.
            padding = 8; // +4 top, +4 bottom
        } else if (config.itemTrackerStyle == ModConfig.FpsStyle.TELEMETRY) {
            padding = 10; // +5 top, +5 bottom
        }
        return totalH + padding;
    }

    /**
     * Returns the dynamic measured height of the entire HUD.
     */
    public static int getTrackerHeight() {
        ModConfig config = ModConfig.get();
        List<TrackedItemInstance> items = getItemsToRender();
        int N = items.size();
        if (N == 0) return 0;
        // Same formula as the editor height but over live rows; 2 rows give 36, plus 8 for a GLASS
        // style is 44.
        int totalH = N * 20 - 4;
        int padding = 0;
        if (config.itemTrackerStyle == ModConfig.FpsStyle.CAPSULE || 
            config.itemTrackerStyle == ModConfig.FpsStyle.GLASS_LIGHT || 
            config.itemTrackerStyle == ModConfig.FpsStyle.GLASS_DARK) {
            padding = 8; // +4 top, +4 bottom
        } else if (config.itemTrackerStyle == ModConfig.FpsStyle.TELEMETRY) {
            padding = 10; // +5 top, +5 bottom
        }
        return totalH + padding;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker) {
        ModConfig config = ModConfig.get();

        if (!config.itemTrackerEnabled) {
            return;
        }

        // Nothing is drawn while HudLayoutScreen.isEditing is set, even though the tracker is
        // enabled.
        if (HudLayoutScreen.isEditing) {
            return;
        }

        Minecraft client = Minecraft.getInstance();
        if (client.getWindow() == null) return;

        List<TrackedItemInstance> items = getItemsToRender();
        if (items.isEmpty()) return;

        Font font = client.font;

        int screenWidth = client.getWindow().getGuiScaledWidth();
        int screenHeight = client.getWindow().getGuiScaledHeight();
        // Scale follows screen width relative to refWidth, floored at 0.35; e.g. 480 wide with
        // refWidth 960 gives 0.5, times a configured scale of 1.0.
        double multiplier = Math.max(0.35, (double) screenWidth / config.refWidth);
        float scaleX = config.itemTrackerScale * (float) multiplier;
        float scaleY = config.itemTrackerScaleY * (float) multiplier;

        guiGraphics.pose().pushMatrix();
        guiGraphics.pose().scale(scaleX, scaleY);

        // Width and height are in unscaled units, because drawing happens inside the scaled pose;
        // both rebuild the row list.
        int w = getTrackerWidth();
        int h = getTrackerHeight();

        int x, y;
        // Relative X is the panel center as a fraction of screen width, converted back to unscaled
        // space; e.g. 0.5 on 480 with w 100 at scale 0.5 gives center 240, left edge 215, and x
        // 430.
        if (config.itemTrackerRelativeX >= 0 && config.itemTrackerRelativeY >= 0) {
            double centerX = config.itemTrackerRelativeX * screenWidth;
            x = (int) Math.round((centerX - (w * scaleX) / 2.0) / scaleX);

            // Vertical placement is delegated with both the editor and live sizes, so the panel
            // can be positioned from the fixed editor box.
            y = HudLayoutUtil.getDynamicY(config.itemTrackerRelativeX, config.itemTrackerRelativeY, scaleX, scaleY, getEditorWidth(), getEditorHeight(), w, h, screenWidth, screenHeight, false);
        } else if (config.itemTrackerX >= 0 && config.itemTrackerY >= 0) {
            // Absolute pixel positions are divided by scale because the pose already multiplies
            // coordinates.
            x = Math.round(config.itemTrackerX / scaleX);
            y = Math.round(config.itemTrackerY / scaleY);
        } else {
            // Default placement when no position is configured is 4, 132 in screen pixels.
            x = Math.round(4 / scaleX);
            y = Math.round(132 / scaleY);
        }

        // An unparseable color falls back to opaque white.
        int textColor = FpsHudRenderer.parseHexColor(config.itemTrackerTextColor, 0xFFFFFFFF);

        // Base rect offsets (content coordinates)
        int contentX = x;
        int contentY = y;

        if (config.itemTrackerStyle == ModConfig.FpsStyle.CAPSULE) {
            guiGraphics.fill(x, y, x + w, y + h, 0xC00A0A10);
            int borderColor = 0x40FFFFFF;
            guiGraphics.fill(x, y, x + w, y + 1, borderColor);
            guiGraphics.fill(x, y + h - 1, x + w, y + h, borderColor);
            guiGraphics.fill(x, y, x + 1, y + h, borderColor);
            guiGraphics.fill(x + w - 1, y, x + w, y + h, borderColor);
            // Content offsets equal half of the width padding and the top share of the height
            // padding computed above.
            contentX += 6;
            contentY += 4;
        } else if (config.itemTrackerStyle == ModConfig.FpsStyle.GLASS_LIGHT) {
            guiGraphics.fill(x, y, x + w, y + h, 0x25FFFFFF);
            int borderColor = 0x4DFFFFFF;
            guiGraphics.fill(x, y, x + w, y + 1, borderColor);
            guiGraphics.fill(x, y + h - 1, x + w, y + h, borderColor);
            guiGraphics.fill(x, y, x + 1, y + h, borderColor);
            guiGraphics.fill(x + w - 1, y, x + w, y + h, borderColor);
            contentX += 6;
            contentY += 4;
        } else if (config.itemTrackerStyle == ModConfig.FpsStyle.GLASS_DARK) {
            guiGraphics.fill(x, y, x + w, y + h, 0x60000000);
            contentX += 6;
            contentY += 4;
        } else if (config.itemTrackerStyle == ModConfig.FpsStyle.TELEMETRY) {
            // TELEMETRY draws a 2-pixel cyan bar on the left and the dark background beside it.
            guiGraphics.fill(x + 2, y, x + w, y + h, 0xD50A0A12);
            guiGraphics.fill(x, y, x + 2, y + h, 0xFF00E5FF);
            contentX += 8;
            contentY += 5;
        }

        // Render text first so it sits under the items
        for (int i = 0; i < items.size(); i++) {
            TrackedItemInstance inst = items.get(i);
            // The 20-pixel row pitch must match the height formula, or rows would overrun the
            // background.
            int itemY = contentY + i * 20;

            // Name and Count string text
            String label = getDisplayLabel(inst, config);
            // Text starts 20 pixels right of the icon column and 4 pixels below the row top.
            guiGraphics.text(font, label, contentX + 20, itemY + 4, textColor, true);

            // Render usage delta to the right if tracked
            boolean showUsage = config.trackUsage;
            boolean activeUsage = false;
            int changeAmt = 0;
            int fadeTicks = 0;

            if (showUsage) {
                // Layout previews show a fixed "(-1)" on the golden apple row at full opacity.
                if (isLayoutScreenActive() && inst.uniqueId.equals("minecraft:golden_apple")) {
                    activeUsage = true;
                    fadeTicks = 30; // forces a full opacity usage line during layout previews
                    changeAmt = -1;
                } else {
                    Integer ticks = changeTicks.get(inst.uniqueId);
                    if (ticks != null && ticks > 0) {
                        activeUsage = true;
                        fadeTicks = ticks;
                        Integer amt = changeAmounts.get(inst.uniqueId);
                        // Falls back to -1 if a countdown exists without a stored amount.
                        changeAmt = (amt != null) ? amt : -1;
                    }
                }
            }

            if (activeUsage) {
                // Full opacity for the first 20 of 40 ticks, then a linear fade; e.g. 10 ticks
                // left gives 0.5 and alpha 127.
                float opacity = Math.min(1.0f, fadeTicks / 20.0f);
                int alpha = (int) (opacity * 255);
                // Puts the computed alpha on top of a fixed red.
                int changeColor = (alpha << 24) | 0xFF3333;

                String usageText = " (" + changeAmt + ")";
                // Placed right after the measured label width, inside the space reserved by the "
                // (-99)" width allowance.
                guiGraphics.text(font, usageText, contentX + 20 + font.width(label), itemY + 4, changeColor, true);
            }
        }

        // Draw Item Icons last so they are rendered on top of the capsules!
        for (int i = 0; i < items.size(); i++) {
            TrackedItemInstance inst = items.get(i);
            int itemY = contentY + i * 20;

            // Each icon is drawn inside its own push and pop of the pose, so its transform cannot
            // carry into the next row.
            guiGraphics.pose().pushMatrix();
            guiGraphics.item(inst.stack, contentX, itemY);
            guiGraphics.pose().popMatrix();
        }

        // Restores the matrix pushed before scaling, so later HUD elements are not scaled.
        guiGraphics.pose().popMatrix();
    }
}
