/*
 * Mixin accessor that exposes the boss health overlay's private event map and bar-drawing method,
 * so other code can read active boss bars and draw one itself.
 */
package com.valsavex.zehu.mixin;

import java.util.Map;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.BossHealthOverlay;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.world.BossEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(BossHealthOverlay.class)
public interface BossHealthOverlayAccessor {
    /**
     * Returns the overlay's own map of boss events keyed by UUID, not a copy.
     */
    @Accessor("events")
    Map<UUID, LerpingBossEvent> getEvents();

    /**
     * Calls the private extractBar method, drawing one event's bar at x, y.
     */
    @Invoker("extractBar")
    void invokeDrawBar(GuiGraphicsExtractor graphics, int x, int y, BossEvent event);
}
