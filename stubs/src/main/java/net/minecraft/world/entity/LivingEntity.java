package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for the game's living entity: equipment, active effects and the hurt timer, which a
 * hit sets to 10 and each tick counts down, as in the game.
 */
public class LivingEntity extends Entity {
    public int hurtTime;
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return effects.values();
    }

    /**
     * Replaces any effect of the same type; the game merges them instead.
     */
    public void addEffect(MobEffectInstance effect) {
        effects.put(effect.getEffect(), effect);
    }

    public void hurt() {
        hurtTime = 10;
    }

    /**
     * One game tick: it starts by taking the position as the last-tick position, then the hurt
     * timer and the effect timers count down.
     */
    public void tick() {
        xo = getX();
        yo = getY();
        zo = getZ();
        if (hurtTime > 0) hurtTime--;
        effects.values().removeIf(effect -> !effect.tick());
    }
}
