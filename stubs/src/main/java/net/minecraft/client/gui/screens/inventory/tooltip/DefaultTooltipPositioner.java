package net.minecraft.client.gui.screens.inventory.tooltip;

/**
 * Stand-in for the game's tooltip placement next to the mouse.
 */
public class DefaultTooltipPositioner {
    public static final DefaultTooltipPositioner INSTANCE = new DefaultTooltipPositioner();
}
