/*
 * Every kind of entry shares one class and one row layout, whereas Cloth Config has a separate
 * entry class for each kind.
 */
package me.shedaniel.clothconfig2.api;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * Stand-in for Cloth Config's value entries: a label on the left and the value on the right half
 * of the row. A click on the row flips a toggle, steps an enum (wrapping) or focuses a text field;
 * a click on a slider's value area picks the value under the mouse.
 */
class FieldEntry<T> extends AbstractConfigListEntry<T> {
    enum Kind { TOGGLE, ENUM, TEXT, SLIDER }

    private final FieldBuilder<T> spec;
    private final EditBox box;
    /** The current value; for a text field, the value it started with. */
    private T value;
    private boolean focused;
    /** Bounds from the last render, for hit testing. */
    private int lastX, lastY, lastW, lastH;

    FieldEntry(FieldBuilder<T> spec) {
        // Restart is never required here, whereas Cloth Config's field builders can set
        // requireRestart.
        super(spec.name, false);
        this.spec = spec;
        this.value = spec.value;
        this.box = spec.kind == Kind.TEXT ? new EditBox(Minecraft.getInstance().font, 0, 0, 0, 0, spec.name) : null;
        if (box != null) box.setValue(String.valueOf(value));
    }

    /**
     * No reset button is drawn, unlike Cloth Config rows, which offer a reset to the default
     * value.
     */
    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int index, int y, int x, int entryWidth, int entryHeight,
            int mouseX, int mouseY, boolean hovered, float tickDelta) {
        lastX = x;
        lastY = y;
        lastW = entryWidth;
        lastH = entryHeight;
        Font font = Minecraft.getInstance().font;
        int textY = y + (entryHeight - font.lineHeight) / 2;
        int valueX = x + entryWidth / 2;
        g.text(font, getFieldName(), x, textY, getError().isPresent() ? 0xFFFF5555 : 0xFFFFFFFF, true);
        g.fill(valueX, y + 2, x + entryWidth, y + entryHeight - 2, focused || hovered ? 0xFF505050 : 0xFF303030);
        if (spec.kind == Kind.SLIDER) {
            double part = (number(value) - number(spec.min)) / (number(spec.max) - number(spec.min));
            int barEnd = valueX + (int) (part * (x + entryWidth - valueX));
            g.fill(valueX, y + entryHeight - 4, barEnd, y + entryHeight - 2, 0xFFFFFFFF);
        }
        String shown = switch (spec.kind) {
            case TOGGLE -> (Boolean) value ? "Yes" : "No";
            case ENUM -> spec.enumNameProvider.apply((Enum<?>) value).getString();
            case TEXT -> box.getValue() + (focused ? "_" : "");
            case SLIDER -> String.valueOf(value);
        };
        g.text(font, shown, valueX + 4, textY, 0xFFE0E0E0, true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean mouseClicked(MouseButtonEvent event, boolean isDoubleClick) {
        double mx = event.x(), my = event.y();
        int valueX = lastX + lastW / 2;
        if (event.button() != 0 || mx < lastX || mx >= lastX + lastW || my < lastY || my >= lastY + lastH) return false;
        switch (spec.kind) {
            case TOGGLE -> value = (T) Boolean.valueOf(!(Boolean) value);
            case ENUM -> value = spec.choices.get((spec.choices.indexOf(value) + 1) % spec.choices.size());
            // A slider only takes a single left click on its value half, while Cloth Config's
            // slider can also be dragged.
            case SLIDER -> {
                if (mx < valueX) return false;
                int min = (Integer) spec.min, max = (Integer) spec.max;
                int picked = min + (int) Math.round((mx - valueX) / (lastX + lastW - valueX) * (max - min));
                value = (T) Integer.valueOf(Math.max(min, Math.min(max, picked)));
            }
            case TEXT -> { }
        }
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        return box != null && box.keyPressed(event);
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        return box != null && box.charTyped(event);
    }

    @Override
    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    /** A text field that does not parse keeps the value it started with. */
    @Override
    public T getValue() {
        try {
            return box != null ? spec.parser.apply(box.getValue()) : value;
        } catch (NumberFormatException e) {
            return value;
        }
    }

    @Override
    public Optional<T> getDefaultValue() {
        return Optional.ofNullable(spec.defaultValue);
    }

    @Override
    public Optional<Component> getError() {
        T current;
        try {
            current = box != null ? spec.parser.apply(box.getValue()) : value;
        } catch (NumberFormatException e) {
            return Optional.of(Component.literal("Not a number: " + box.getValue()));
        }
        if (!(current instanceof Number)) return Optional.empty();
        double n = number(current);
        // Written so that NaN is out of range too.
        if (spec.min != null && !(n >= number(spec.min))) {
            return Optional.of(Component.literal("Must be at least " + spec.min));
        }
        if (spec.max != null && !(n <= number(spec.max))) {
            return Optional.of(Component.literal("Must be at most " + spec.max));
        }
        return Optional.empty();
    }

    @Override
    public void save() {
        spec.saveConsumer.accept(getValue());
    }

    private static double number(Object value) {
        return ((Number) value).doubleValue();
    }
}
