package net.minecraft.client.gui.components;

import com.valsavex.zehu.mixin.BossHealthOverlayAccessor;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.world.BossEvent;

/**
 * Stand-in for the game's boss bar overlay: the boss bars shown, by id. It implements the mod's
 * BossHealthOverlayAccessor, which is what Mixin does to the real class when the mod's mixin
 * config (zehu.mixins.json) loads.
 */
public class BossHealthOverlay implements BossHealthOverlayAccessor {
    private final Map<UUID, LerpingBossEvent> events = new LinkedHashMap<>();

    @Override
    public Map<UUID, LerpingBossEvent> getEvents() {
        return events;
    }

    @Override
    public void invokeDrawBar(GuiGraphicsExtractor graphics, int x, int y, BossEvent event) {
        extractBar(graphics, x, y, event);
    }

    private void extractBar(GuiGraphicsExtractor graphics, int x, int y, BossEvent event) {
        String color = event.getColor().name().toLowerCase();
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, Identifier.fromNamespaceAndPath("minecraft", "boss_bar/" + color + "_background"), x, y, 182, 5);
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, Identifier.fromNamespaceAndPath("minecraft", "boss_bar/" + color + "_progress"), x, y, (int) (event.getProgress() * 182), 5);
    }
}
