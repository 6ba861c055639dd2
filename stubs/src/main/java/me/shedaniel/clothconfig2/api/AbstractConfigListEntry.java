package me.shedaniel.clothconfig2.api;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

/**
 * Stand-in for Cloth Config's AbstractConfigListEntry: one row of a settings tab. The screen draws
 * it with its row geometry and sends it clicks, keys and characters; it does its own hit test.
 */
public abstract class AbstractConfigListEntry<T> implements GuiEventListener {
    private final Component fieldName;
    private final boolean requiresRestart;

    protected AbstractConfigListEntry(Component fieldName, boolean requiresRestart) {
        this.fieldName = fieldName;
        this.requiresRestart = requiresRestart;
    }

    public Component getFieldName() {
        return fieldName;
    }

    /** Draws the row at x, y in a box of entryWidth by entryHeight. */
    public abstract void extractRenderState(GuiGraphicsExtractor graphics, int index, int y, int x, int entryWidth,
            int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta);

    public abstract T getValue();

    public abstract Optional<T> getDefaultValue();

    /** Hands the value to its owner; the screen calls it on Save. */
    public abstract void save();

    /** An error blocks saving the whole screen. */
    public Optional<Component> getError() {
        return Optional.empty();
    }

    /** The stand-in does not track edits. */
    public boolean isEdited() {
        return false;
    }

    public boolean isRequiresRestart() {
        return requiresRestart;
    }

    public AbstractConfigListEntry<T> setOriginal(T original) {
        return this;
    }

    public int getItemHeight() {
        return 24;
    }

    public List<NarratableEntry> narratables() {
        return List.of();
    }

    public List<? extends GuiEventListener> children() {
        return List.of();
    }
}
