package net.minecraft.world.item;

/**
 * Stand-in for the potion items.
 */
public class PotionItem extends Item {
    public PotionItem() {
        super(0);
    }
}
