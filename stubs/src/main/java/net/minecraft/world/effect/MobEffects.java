package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;

/**
 * Stand-in for the game's effects: the ones the mod and the start name.
 */
public class MobEffects {
    public static final Holder<MobEffect> SPEED = BuiltInRegistries.MOB_EFFECT.register("speed", new MobEffect());
    public static final Holder<MobEffect> STRENGTH = BuiltInRegistries.MOB_EFFECT.register("strength", new MobEffect());

    /** Loads this class, which registers the effects. */
    public static void bootstrap() {
    }
}
