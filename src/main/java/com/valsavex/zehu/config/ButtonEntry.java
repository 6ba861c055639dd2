/*
 * A clickable button row for a Cloth Config list that holds no value. It draws a centred label in
 * a framed box and runs a callback when clicked. Rendering stores the row's on-screen rectangle,
 * and mouseClicked hit-tests against that stored rectangle, so clicks line up with the row as it
 * was last drawn. The value-related overrides report no value, no default, no error and no edits,
 * and save does nothing, so the entry never changes what the config screen saves.
 */
package com.valsavex.zehu.config;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

public class ButtonEntry extends AbstractConfigListEntry<Void> {
    private final Component text;
    private final Runnable onClick;
    /**
     * Bounds from the most recent render; mouseClicked has no other way to know where this row
     * sits.
     */
    private int lastX, lastY, lastW, lastH;

    public ButtonEntry(Component text, Runnable onClick) {
        super(Component.literal(""), false);
        this.text = text;
        this.onClick = onClick;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
        this.lastX = x;
        this.lastY = y;
        this.lastW = entryWidth;
        this.lastH = entryHeight;
        
        // Inclusive on all four edges, matching the hit test in mouseClicked, so the hover look
        // and the clickable area agree.
        boolean inside = mouseX >= x && mouseX <= x + entryWidth && mouseY >= y && mouseY <= y + entryHeight;
        
        // Background - transparent glass look
        int bg = inside ? 0xD00B0B14 : 0x40000000;
        g.fill(x, y, x + entryWidth, y + entryHeight, bg);
        
        // Border / Glow - gradient outline on hover
        if (inside) {
            int borderLeft = 0xFF00E5FF; // Bright Cyan
            int borderRight = 0xFF7C4DFF; // Purple
            // The top and bottom edges fade from cyan to purple, while the left edge is solid cyan
            // and the right solid purple, so the sides meet the gradients' ends in matching
            // colours.
            g.fillGradient(x, y, x + entryWidth, y + 1, borderLeft, borderRight);
            g.fill(x, y, x + 1, y + entryHeight, borderLeft);
            g.fillGradient(x, y + entryHeight - 1, x + entryWidth, y + entryHeight, borderLeft, borderRight);
            g.fill(x + entryWidth - 1, y, x + entryWidth, y + entryHeight, borderRight);
        } else {
            // Subtle border for non-hover
            int borderColor = 0x30FFFFFF; // Faded white
            g.fill(x, y, x + entryWidth, y + 1, borderColor);
            g.fill(x, y + entryHeight - 1, x + entryWidth, y + entryHeight, borderColor);
            g.fill(x, y, x + 1, y + entryHeight, borderColor);
            g.fill(x + entryWidth - 1, y, x + entryWidth, y + entryHeight, borderColor);
        }

        Minecraft client = Minecraft.getInstance();
        // Centres the label: a row 200 wide with a label 60 wide gives tx = x + 70; integer
        // division rounds an odd remainder down.
        int tx = x + (entryWidth - client.font.width(text)) / 2;
        int ty = y + (entryHeight - client.font.lineHeight) / 2;
        int textColor = inside ? 0xFF00E5FF : 0xFFFFFFFF;
        g.text(client.font, text, tx, ty, textColor, true);
    }

    @Override
    public Void getValue() { return null; }

    @Override
    public Optional<Void> getDefaultValue() { return Optional.empty(); }

    @Override
    public Optional<Component> getError() { return Optional.empty(); }

    @Override
    public boolean isEdited() { return false; }

    @Override
    public List<NarratableEntry> narratables() { return Collections.emptyList(); }

    @Override
    public List<? extends GuiEventListener> children() { return Collections.emptyList(); }

    @Override
    public void save() {}

    @Override
    public boolean isRequiresRestart() { return false; }

    @Override
    public AbstractConfigListEntry<Void> setOriginal(Void original) { return this; }

    /**
     * Fixed row height the list uses to lay this entry out.
     */
    @Override
    public int getItemHeight() { return 22; }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean isDoubleClick) {
        double mx = event.x();
        double my = event.y();
        // Uses the rectangle saved by the last render. The sound plays before the callback runs,
        // and returning true stops the click from reaching other entries.
        if (mx >= lastX && mx <= lastX + lastW && my >= lastY && my <= lastY + lastH) {
            Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
            onClick.run();
            return true;
        }
        return false;
    }
}
