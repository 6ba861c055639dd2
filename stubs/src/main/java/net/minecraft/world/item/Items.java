package net.minecraft.world.item;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * Stand-in for the game's items: the ones the mod and the start name, with the game's
 * durabilities, and then a plain item for each other item named in the game's en_us.json, so
 * that the item picker has more items than its grid shows.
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

    static {
        try (Reader reader = new InputStreamReader(Items.class.getResourceAsStream("/assets/minecraft/lang/en_us.json"),
                StandardCharsets.UTF_8)) {
            for (String key : new Gson().fromJson(reader, JsonObject.class).keySet()) {
                String path = key.substring(key.lastIndexOf('.') + 1);
                if (key.startsWith("item.minecraft.")
                        && BuiltInRegistries.ITEM.get(Identifier.fromNamespaceAndPath("minecraft", path)).isEmpty()) {
                    // Every other item gets durability 0 here, unlike the game, where tools,
                    // weapons and armour keep their own.
                    register(path, new Item(0));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the game's language file", e);
        }
    }

    private static Item register(String path, Item item) {
        return BuiltInRegistries.ITEM.register(path, item).value();
    }

    /** Loads this class, which registers the items. */
    public static void bootstrap() {
    }
}
