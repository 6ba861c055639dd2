package me.shedaniel.clothconfig2.api;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

/**
 * Stand-in for Cloth Config's field builders, one generic builder for every kind of entry.
 * setMin and setMax apply to numbers, setEnumNameProvider to enum selectors.
 */
public class FieldBuilder<T> {
    final Component name;
    final FieldEntry.Kind kind;
    final T value;
    /** Reads the text of a text or number field; a NumberFormatException marks it invalid. */
    final Function<String, T> parser;
    /** The values an enum selector steps through. */
    final List<T> choices;
    T defaultValue, min, max;
    Consumer<T> saveConsumer = v -> {};
    Function<Enum<?>, Component> enumNameProvider = e -> Component.literal(e.name());

    FieldBuilder(Component name, FieldEntry.Kind kind, T value, Function<String, T> parser, List<T> choices) {
        this.name = name;
        this.kind = kind;
        this.value = value;
        this.parser = parser;
        this.choices = choices;
    }

    public FieldBuilder<T> setDefaultValue(T defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public FieldBuilder<T> setMin(T min) {
        this.min = min;
        return this;
    }

    public FieldBuilder<T> setMax(T max) {
        this.max = max;
        return this;
    }

    /** The stand-in shows no tooltips. */
    public FieldBuilder<T> setTooltip(Component tooltip) {
        return this;
    }

    public FieldBuilder<T> setEnumNameProvider(Function<Enum<?>, Component> enumNameProvider) {
        this.enumNameProvider = enumNameProvider;
        return this;
    }

    public FieldBuilder<T> setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public AbstractConfigListEntry<T> build() {
        return new FieldEntry<>(this);
    }
}
