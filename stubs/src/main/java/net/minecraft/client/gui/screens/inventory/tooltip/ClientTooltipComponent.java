package net.minecraft.client.gui.screens.inventory.tooltip;

/**
 * Stand-in for one line of a tooltip.
 */
public record ClientTooltipComponent(String text) {
    public static ClientTooltipComponent create(String text) {
        return new ClientTooltipComponent(text);
    }
}
