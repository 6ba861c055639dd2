package me.shedaniel.clothconfig2.api;

import java.util.List;

import net.minecraft.network.chat.Component;

/**
 * Stand-in for Cloth Config's ConfigEntryBuilder: each start call begins a new entry.
 */
public class ConfigEntryBuilder {
    /**
     * There is no public create() here, unlike Cloth Config's ConfigEntryBuilder.create(), so the
     * only instance comes from ConfigBuilder.entryBuilder().
     */
    ConfigEntryBuilder() {
    }

    public FieldBuilder<Boolean> startBooleanToggle(Component name, boolean value) {
        return new FieldBuilder<>(name, FieldEntry.Kind.TOGGLE, value, null, null);
    }

    public <E extends Enum<?>> FieldBuilder<E> startEnumSelector(Component name, Class<E> type, E value) {
        return new FieldBuilder<>(name, FieldEntry.Kind.ENUM, value, null, List.of(type.getEnumConstants()));
    }

    public FieldBuilder<Integer> startIntField(Component name, int value) {
        return new FieldBuilder<>(name, FieldEntry.Kind.TEXT, value, Integer::valueOf, null);
    }

    public FieldBuilder<Float> startFloatField(Component name, float value) {
        return new FieldBuilder<>(name, FieldEntry.Kind.TEXT, value, Float::valueOf, null);
    }

    public FieldBuilder<String> startTextField(Component name, String value) {
        return new FieldBuilder<>(name, FieldEntry.Kind.TEXT, value, text -> text, null);
    }

    public FieldBuilder<Integer> startIntSlider(Component name, int value, int min, int max) {
        return new FieldBuilder<>(name, FieldEntry.Kind.SLIDER, value, null, null).setMin(min).setMax(max);
    }
}
