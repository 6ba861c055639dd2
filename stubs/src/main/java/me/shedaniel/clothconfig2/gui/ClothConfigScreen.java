/*
 * Entries are drawn in one column that does not scroll, so rows below the window cannot be
 * reached, unlike Cloth Config's scrolling list.
 */
package me.shedaniel.clothconfig2.gui;

import java.util.List;
import java.util.Optional;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Stand-in for Cloth Config's settings screen: a row of tab buttons, the current tab's entries
 * one per row below them, and Save and Cancel at the bottom. Save does nothing while any entry of
 * any tab has an error; Cancel and Escape leave without saving.
 */
public class ClothConfigScreen extends Screen {
    private static final int ROW_WIDTH = 340;
    private static final int ROW_GAP = 2;

    private final Screen parent;
    private final List<ConfigCategory> categories;
    private final Runnable savingRunnable;
    private int tab;
    private int tabX, tabWidth, tabBottom;

    public ClothConfigScreen(Screen parent, Component title, List<ConfigCategory> categories, Runnable savingRunnable) {
        super(title);
        this.parent = parent;
        this.categories = categories;
        this.savingRunnable = savingRunnable;
    }

    @Override
    protected void init() {
        int x = 4, y = 20;
        for (int i = 0; i < categories.size(); i++) {
            Component name = categories.get(i).getCategoryKey();
            int w = font.width(name) + 10;
            // Tabs that do not fit wrap onto a new row of buttons, whereas Cloth Config keeps one
            // tab row and scrolls it sideways.
            if (x > 4 && x + w > width - 4) {
                x = 4;
                y += 22;
            }
            if (i == tab) {
                tabX = x;
                tabWidth = w;
            }
            int index = i;
            addRenderableWidget(Button.builder(name, b -> selectTab(index)).bounds(x, y, w, 20).build());
            x += w + 2;
        }
        tabBottom = y + 20;
        addRenderableWidget(Button.builder(Component.literal("Save"), b -> saveAll())
                .bounds(width / 2 - 104, height - 28, 100, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Cancel"), b -> onClose())
                .bounds(width / 2 + 4, height - 28, 100, 20).build());
        if (!categories.isEmpty()) categories.get(tab).getEntries().forEach(this::addWidget);
    }

    private void selectTab(int index) {
        tab = index;
        init(width, height);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        g.text(font, title, (width - font.width(title)) / 2, 6, 0xFFFFFFFF, true);
        super.extractRenderState(g, mouseX, mouseY, delta);
        if (categories.isEmpty()) return;
        g.fill(tabX, tabBottom, tabX + tabWidth, tabBottom + 2, 0xFFFFFFFF);
        int x = (width - ROW_WIDTH) / 2, y = tabBottom + 8;
        List<AbstractConfigListEntry<?>> entries = categories.get(tab).getEntries();
        for (int i = 0; i < entries.size(); i++) {
            int h = entries.get(i).getItemHeight();
            boolean hovered = mouseX >= x && mouseX < x + ROW_WIDTH && mouseY >= y && mouseY < y + h;
            entries.get(i).extractRenderState(g, i, y, x, ROW_WIDTH, h, mouseX, mouseY, hovered, delta);
            y += h + ROW_GAP;
        }
        firstError().ifPresent(error -> g.text(font, error, x, height - 42, 0xFFFF5555, true));
    }

    /** The first error of any tab, with the entry's name. */
    private Optional<String> firstError() {
        for (ConfigCategory category : categories) {
            for (AbstractConfigListEntry<?> entry : category.getEntries()) {
                Optional<Component> error = entry.getError();
                if (error.isPresent()) {
                    return Optional.of(entry.getFieldName().getString() + ": " + error.get().getString());
                }
            }
        }
        return Optional.empty();
    }

    private void saveAll() {
        // The Save button stays clickable and just ignores the click while an error exists, where
        // Cloth Config greys it out.
        if (firstError().isPresent()) return;
        categories.forEach(category -> category.getEntries().forEach(AbstractConfigListEntry::save));
        savingRunnable.run();
        minecraft.gui.setScreen(parent);
    }

    @Override
    public void onClose() {
        // Leaves at once, whereas Cloth Config asks for confirmation first when entries were
        // edited.
        minecraft.gui.setScreen(parent);
    }
}
