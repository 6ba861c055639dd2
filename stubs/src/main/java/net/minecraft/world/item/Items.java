package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;

/**
 * Stand-in for the game's items: the ones the mod and the start name, with the game's
 * durabilities.
 */
public class Items {
    public static final Item DIAMOND_HELMET = register("diamond_helmet", new Item(363));
    public static final Item DIAMOND_CHESTPLATE = register("diamond_chestplate", new Item(528));
    public static final Item DIAMOND_LEGGINGS = register("diamond_leggings", new Item(495));
    public static final Item DIAMOND_BOOTS = register("diamond_boots", new Item(429));
    public static final Item GOLDEN_APPLE = register("golden_apple", new Item(0));
    public static final Item ENDER_PEARL = register("ender_pearl", new Item(0));
    public static final Item POTION = register("potion", new PotionItem());
    public static final Item SPLASH_POTION = register("splash_potion", new PotionItem());

    private static Item register(String path, Item item) {
        return BuiltInRegistries.ITEM.register(path, item).value();
    }

    /** Loads this class, which registers the items. */
    public static void bootstrap() {
    }
}
