package net.minecraft.client.gui;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.components.BossHealthOverlay;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;

/**
 * Stand-in for the game's in-game HUD. It draws the elements that mods added to the HUD registry,
 * in their order, and holds the boss bar overlay.
 */
public class Hud {
    private final BossHealthOverlay bossOverlay = new BossHealthOverlay();

    public BossHealthOverlay getBossOverlay() {
        return bossOverlay;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        // The game's own layers, such as the hotbar, are not drawn.
        for (HudElement element : HudElementRegistry.elements().values()) {
            element.extractRenderState(graphics, deltaTracker);
        }
    }

    public static Identifier getMobEffectSprite(Holder<MobEffect> effect) {
        Identifier id = BuiltInRegistries.MOB_EFFECT.getKey(effect.value());
        return Identifier.fromNamespaceAndPath(id.getNamespace(), "mob_effect/" + id.getPath());
    }
}
