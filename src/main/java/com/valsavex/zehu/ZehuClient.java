/*
 * Client-side setup for the mod. It loads the saved configuration first, before the tick callback
 * or any renderer is registered. It then registers one key mapping, hooks a callback onto the end
 * of every client tick, and appends thirteen HUD element renderers. Each tick, the callback
 * advances click, combo and item-tracker state, then opens the layout editor if the key was
 * pressed.
 */
package com.valsavex.zehu;

import com.mojang.blaze3d.platform.InputConstants;
import com.valsavex.zehu.config.HudLayoutScreen;
import com.valsavex.zehu.config.ModConfig;
import com.valsavex.zehu.hud.ArmourHudRenderer;
import com.valsavex.zehu.hud.BossBarHudRenderer;
import com.valsavex.zehu.hud.ComboHudRenderer;
import com.valsavex.zehu.hud.CompassHudRenderer;
import com.valsavex.zehu.hud.CoordsHudRenderer;
import com.valsavex.zehu.hud.CpsHudRenderer;
import com.valsavex.zehu.hud.FpsHudRenderer;
import com.valsavex.zehu.hud.HudTracker;
import com.valsavex.zehu.hud.ItemTrackerHudRenderer;
import com.valsavex.zehu.hud.KeyHudRenderer;
import com.valsavex.zehu.hud.PingHudRenderer;
import com.valsavex.zehu.hud.PotionHudRenderer;
import com.valsavex.zehu.hud.ReachHudRenderer;
import com.valsavex.zehu.hud.SpeedometerHudRenderer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

public class ZehuClient implements ClientModInitializer {
    /**
     * Assigned once in onInitializeClient and read by the tick callback; it is null until the
     * client initializer has run.
     */
    public static KeyMapping openLayoutKey;

    @Override
    public void onInitializeClient() {
        ModConfig.load();
        
        // Register Keybind
        KeyMapping.Category zehuCategory = KeyMapping.Category.register(Identifier.fromNamespaceAndPath("zehu", "zehu"));
        // Defaults to right shift, under a category registered just above; the translation key is
        // what names the binding in the controls screen.
        openLayoutKey = KeyMappingHelper.registerKeyMapping(
                new KeyMapping("key.zehu.open_layout", InputConstants.Type.KEYSYM, InputConstants.KEY_RSHIFT, zehuCategory));

        // Handle Keybind Press
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // These three updates run every tick whether or not a screen is open.
            HudTracker.updateClicks();
            HudTracker.updateCombo();
            ItemTrackerHudRenderer.tick();
            // The loop drains every press queued since the last tick, so stored presses cannot
            // carry over and open the screen later.
            while (openLayoutKey.consumeClick()) {
                // Opens only when no screen is showing, so presses made inside a menu, including
                // the layout editor itself, are consumed and ignored.
                if (client.gui.screen() == null) {
                    client.gui.setScreen(new HudLayoutScreen(null));
                }
            }
        });

        // Register HUDs
        HudElementRegistry.addLast(Identifier.fromNamespaceAndPath("zehu", "armour_hud"), new ArmourHudRenderer());
        // The armour element and each one after it are appended behind the previous registration,
        // so they draw in the order listed, later ones over earlier ones where they overlap.
        HudElementRegistry.addLast(Identifier.fromNamespaceAndPath("zehu", "fps"), new FpsHudRenderer());
        HudElementRegistry.addLast(Identifier.fromNamespaceAndPath("zehu", "keystrokes"), new KeyHudRenderer());
        HudElementRegistry.addLast(Identifier.fromNamespaceAndPath("zehu", "combo"), new ComboHudRenderer());
        HudElementRegistry.addLast(Identifier.fromNamespaceAndPath("zehu", "reach"), new ReachHudRenderer());
        HudElementRegistry.addLast(Identifier.fromNamespaceAndPath("zehu", "ping"), new PingHudRenderer());
        HudElementRegistry.addLast(Identifier.fromNamespaceAndPath("zehu", "cps"), new CpsHudRenderer());
        HudElementRegistry.addLast(Identifier.fromNamespaceAndPath("zehu", "potion"), new PotionHudRenderer());
        HudElementRegistry.addLast(Identifier.fromNamespaceAndPath("zehu", "coords"), new CoordsHudRenderer());
        HudElementRegistry.addLast(Identifier.fromNamespaceAndPath("zehu", "speedometer"), new SpeedometerHudRenderer());
        HudElementRegistry.addLast(Identifier.fromNamespaceAndPath("zehu", "item_tracker"), new ItemTrackerHudRenderer());
        HudElementRegistry.addLast(Identifier.fromNamespaceAndPath("zehu", "compass"), new CompassHudRenderer());
        HudElementRegistry.addLast(Identifier.fromNamespaceAndPath("zehu", "boss_bar"), new BossBarHudRenderer());
    }
}
