/*
 * A searchable item picker that toggles which item ids are kept in the config's tracked list. The
 * constructor collects every registered item whose default stack is non-empty. Each frame
 * re-filters that list when the search text has changed, then draws an 11 by 5 grid starting at
 * the current scroll row. Beside it sits a panel showing the first seven tracked items. Clicks in
 * the grid toggle an item, clicks in the panel remove one, and each change is saved immediately.
 * Rendering and click handling compute the same cell positions separately, so a layout change must
 * be made in both.
 */
package com.valsavex.zehu.config;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.DefaultTooltipPositioner;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.lwjgl.glfw.GLFW;

public class ItemSelectScreen extends Screen {
    /**
     * Screen restored by both the Done button and Escape.
     */
    private final Screen parent;
    private EditBox searchBox;
    /**
     * Index of the first visible grid row, kept between 0 and the filtered row count minus five.
     */
    private int scrollRow = 0;
    private List<Item> allItems = new ArrayList<>();
    private List<Item> filteredItems = new ArrayList<>();
    /**
     * Survives re-initialisation: init builds a fresh search box and copies this value back into
     * it. The render pass also compares against it to notice edits.
     */
    private String lastSearchQuery = "";

    public ItemSelectScreen(Screen parent) {
        super(Component.literal("Add Items to Track"));
        this.parent = parent;
        for (Item item : BuiltInRegistries.ITEM) {
            // Items whose default stack is empty are left out of the grid.
            if (!new ItemStack(item).isEmpty()) {
                allItems.add(item);
            }
        }
        this.filteredItems = new ArrayList<>(allItems);
    }

    @Override
    protected void init() {
        this.searchBox = new EditBox(this.font, this.width / 2 - 100, 45, 200, 20, Component.literal("Search..."));
        this.searchBox.setValue(lastSearchQuery);
        this.addWidget(this.searchBox);
        this.setInitialFocus(this.searchBox);

        this.addRenderableWidget(Button.builder(Component.literal("Done"), button -> {
            this.minecraft.gui.setScreen(parent);
        }).bounds(this.width / 2 - 50, this.height - 40, 100, 20).build());
        
        // Reapplies the restored query, so the filtered list and scroll clamp match it after a
        // resize as well as on first open.
        updateFilteredItems();
    }

    private void updateFilteredItems() {
        String query = searchBox.getValue().trim().toLowerCase();
        if (query.isEmpty()) {
            filteredItems = new ArrayList<>(allItems);
        } else {
            filteredItems = allItems.stream()
                .filter(item -> {
                    // The query is matched against both the lower-cased translated name and the
                    // lower-cased registry id, so text from either the shown name or the
                    // namespaced id finds the item.
                    String name = Component.translatable(item.getDescriptionId()).getString().toLowerCase();
                    String id = BuiltInRegistries.ITEM.getKey(item).toString().toLowerCase();
                    return name.contains(query) || id.contains(query);
                })
                .collect(Collectors.toList());
        }
        // Clamps the scroll so the last page still fills the grid. For example, 100 items give
        // ceil(100/11) = 10 rows and a maximum scroll of 5. By contrast, 23 items give 3 rows and
        // a negative bound, so the scroll is 0.
        int maxRows = (int) Math.ceil(filteredItems.size() / 11.0);
        this.scrollRow = Math.max(0, Math.min(this.scrollRow, maxRows - 5));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        g.fill(0, 0, this.width, this.height, 0x60000000);
        
        // The query is polled each frame rather than through an edit callback; filtering reruns
        // only when the text differs from the last value seen.
        if (!searchBox.getValue().equals(lastSearchQuery)) {
            lastSearchQuery = searchBox.getValue();
            updateFilteredItems();
        }

        int pX1 = this.width / 2 - 240;
        int pX2 = this.width / 2 + 240;
        int pY1 = 20;
        int pY2 = this.height - 50;
        
        g.fill(pX1, pY1, pX2, pY2, 0xEE09090D);
        g.fillGradient(pX1, pY1, pX2, pY1 + 1, 0xFF00E5FF, 0xFF7C4DFF);
        g.fillGradient(pX1, pY2 - 1, pX2, pY2, 0xFF00E5FF, 0xFF7C4DFF);

        g.text(this.font, "§b§l⚡ ADD ITEMS TO TRACK", pX1 + 15, pY1 + 12, 0xFFFFFFFF, true);
        g.text(this.font, "Search:", this.width / 2 - 150, 51, 0xFFAAAAAA, true);
        this.searchBox.extractRenderState(g, mouseX, mouseY, delta);

        int startX = this.width / 2 - 220;
        int startY = 75;
        Item hoveredItem = null;

        // Five visible rows of eleven 18-pixel cells on a 20-pixel pitch; indices past the end of
        // the filtered list leave their cells empty.
        for (int row = 0; row < 5; row++) {
            int actualRow = row + scrollRow;
            for (int col = 0; col < 11; col++) {
                int index = actualRow * 11 + col;
                if (index < filteredItems.size()) {
                    Item item = filteredItems.get(index);
                    int x = startX + col * 20;
                    int y = startY + row * 20;
                    boolean hovered = mouseX >= x && mouseX < x + 18 && mouseY >= y && mouseY < y + 18;

                    String itemId = BuiltInRegistries.ITEM.getKey(item).toString();
                    boolean isTracked = ModConfig.get().trackedItemIds.contains(itemId);
                    
                    // A tracked item gets a cyan fill and one-pixel outline wherever the mouse is,
                    // so the hover shade shows only on untracked items.
                    int bg = isTracked ? 0x8000E5FF : (hovered ? 0x60FFFFFF : 0x20FFFFFF);
                    g.fill(x, y, x + 18, y + 18, bg);
                    if (isTracked) {
                        g.fill(x, y, x + 18, y + 1, 0xFF00E5FF);
                        g.fill(x, y + 17, x + 18, y + 18, 0xFF00E5FF);
                        g.fill(x, y, x + 1, y + 18, 0xFF00E5FF);
                        g.fill(x + 17, y, x + 18, y + 18, 0xFF00E5FF);
                    }
                    
                    g.item(new ItemStack(item), x + 1, y + 1);
                    if (hovered) hoveredItem = item;
                }
            }
        }

        int maxRows = (int) Math.ceil(filteredItems.size() / 11.0);
        // Drawn only when there is something to scroll, which also keeps the divisor maxRows - 5
        // at 1 or more.
        if (maxRows > 5) {
            int sbX = startX + 220 + 2;
            int sbY = startY;
            int sbH = 5 * 20 - 2;
            g.fill(sbX, sbY, sbX + 4, sbY + sbH, 0x40FFFFFF);
            double progress = (double)scrollRow / (maxRows - 5);
            // The thumb is sized by the visible share and is never under 10 pixels. For example,
            // with 10 rows the 98-pixel track gives a 49-pixel thumb, which travels the remaining
            // 49 pixels.
            int thumbH = Math.max(10, (int)(sbH * (5.0 / maxRows)));
            int thumbY = sbY + (int)((sbH - thumbH) * progress);
            g.fill(sbX, thumbY, sbX + 4, thumbY + thumbH, 0xFF7C4DFF);
        }

        int trackedX = this.width / 2 + 100;
        int trackedY = 75;
        g.text(this.font, "§d§lTracked Items:", trackedX, 51, 0xFFFFFFFF, true);

        ModConfig c = ModConfig.get();
        for (int i = 0; i < Math.min(7, c.trackedItemIds.size()); i++) { // Show up to 7
            String itemId = c.trackedItemIds.get(i);
            int itemY = trackedY + i * 20;
            // An id that does not resolve to a registered item leaves its slot blank, but that
            // slot still counts toward the seven shown.
            Item item = BuiltInRegistries.ITEM.get(Identifier.tryParse(itemId)).map(Holder::value).orElse(null);
            if (item != null) {
                g.item(new ItemStack(item), trackedX, itemY);
                String name = Component.translatable(item.getDescriptionId()).getString();
                // Names wider than 90 pixels are cut to 80 and given an ellipsis.
                if (this.font.width(name) > 90) name = this.font.plainSubstrByWidth(name, 80) + "...";
                boolean isHovered = mouseX >= trackedX && mouseX < trackedX + 120 && mouseY >= itemY && mouseY < itemY + 18;
                g.text(this.font, isHovered ? "§c[REMOVE]" : name, trackedX + 20, itemY + 4, 0xFFFFFFFF, true);
            }
        }
        
        if (c.trackedItemIds.size() > 7) {
            // Placed at trackedY + 140, the slot just below the seventh row.
            g.text(this.font, "§7+ " + (c.trackedItemIds.size() - 7) + " more...", trackedX + 20, trackedY + 140 + 4, 0xFFAAAAAA, true);
        }

        // Widgets such as Done draw after the grid, and the item tooltip after them, so the
        // tooltip sits on top.
        super.extractRenderState(g, mouseX, mouseY, delta);
        if (hoveredItem != null) {
            ItemStack hoveredStack = new ItemStack(hoveredItem);
            List<ClientTooltipComponent> tooltip = Screen.getTooltipFromItem(minecraft, hoveredStack).stream()
                    .map(Component::getVisualOrderText)
                    .map(ClientTooltipComponent::create)
                    .collect(Collectors.toList());
            g.tooltip(this.font, tooltip, mouseX, mouseY, DefaultTooltipPositioner.INSTANCE, null);
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean isDoubleClick) {
        // The search box is offered the click first and takes focus when it accepts it.
        if (this.searchBox != null && this.searchBox.mouseClicked(event, isDoubleClick)) {
            this.setFocused(this.searchBox);
            return true;
        }

        double mx = event.x();
        double my = event.y();

        // Grid Click (toggle tracking)
        int startX = this.width / 2 - 220;
        int startY = 75;
        for (int row = 0; row < 5; row++) {
            int actualRow = row + scrollRow;
            for (int col = 0; col < 11; col++) {
                int index = actualRow * 11 + col;
                if (index < filteredItems.size()) {
                    int x = startX + col * 20;
                    int y = startY + row * 20;
                    if (mx >= x && mx < x + 18 && my >= y && my < y + 18) {
                        Item item = filteredItems.get(index);
                        String itemId = BuiltInRegistries.ITEM.getKey(item).toString();
                        ModConfig c = ModConfig.get();
                        // Toggles by id; this remove call takes the String, so it removes by
                        // value.
                        if (c.trackedItemIds.contains(itemId)) {
                            c.trackedItemIds.remove(itemId);
                        } else {
                            c.trackedItemIds.add(itemId);
                        }
                        // Each toggle is written out immediately instead of when the screen
                        // closes.
                        ModConfig.save();
                        Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                        return true;
                    }
                }
            }
        }

        // Tracked Click (Remove)
        int trackedX = this.width / 2 + 100;
        int trackedY = 75;
        ModConfig c = ModConfig.get();
        for (int i = 0; i < Math.min(7, c.trackedItemIds.size()); i++) {
            int itemY = trackedY + i * 20;
            // The same 120 by 18 area that shows [REMOVE] while rendering.
            if (mx >= trackedX && mx < trackedX + 120 && my >= itemY && my < itemY + 18) {
                // remove(i) with an int drops the entry at that position, which matches displayed
                // slot i, including blank slots for unresolved ids.
                c.trackedItemIds.remove(i);
                ModConfig.save();
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
        }

        // The search box is skipped because it already declined this click; this loop is how the
        // click reaches the Done button.
        for (GuiEventListener listener : children()) {
            if (listener != searchBox && listener.mouseClicked(event, isDoubleClick)) {
                this.setFocused(listener);
                return true;
            }
        }

        return super.mouseClicked(event, isDoubleClick);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Scrolling up moves one row toward the top, while scrolling down is capped so the last
        // page stays full; the event is consumed either way.
        if (scrollY > 0) this.scrollRow = Math.max(0, this.scrollRow - 1);
        else if (scrollY < 0) {
            int maxRows = (int) Math.ceil(filteredItems.size() / 11.0);
            this.scrollRow = Math.min(Math.max(0, maxRows - 5), this.scrollRow + 1);
        }
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Escape returns to the parent screen before the search box or the default handling sees
        // the key.
        if (event.key() == GLFW.GLFW_KEY_ESCAPE) {
            this.minecraft.gui.setScreen(parent);
            return true;
        }
        // Other keys go to the search box next, then to the default handling.
        if (this.searchBox.keyPressed(event)) return true;
        return super.keyPressed(event);
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        // Typed characters go to the search box before the default handling.
        if (this.searchBox.charTyped(event)) return true;
        return super.charTyped(event);
    }
}
