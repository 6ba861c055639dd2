package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game's text component: a literal string or a translation key. Keys are looked
 * up in the en_us.json language files of the game and of every mod on the class path, and fall
 * back to the key itself, as in the game.
 */
public class Component {
    private static Map<String, String> language;

    private final String text;
    private final boolean translatable;

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static Component literal(String text) {
        return new Component(text, false);
    }

    public static Component translatable(String key) {
        return new Component(key, true);
    }

    public String getString() {
        return translatable ? language().getOrDefault(text, text) : text;
    }

    /** The text as it is drawn; the stand-in draws plain strings. */
    public String getVisualOrderText() {
        return getString();
    }

    @Override
    public String toString() {
        return getString();
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            Map<String, String> map = new HashMap<>();
            ClassLoader loader = Component.class.getClassLoader();
            Gson gson = new Gson();
            try {
                load(loader, gson, "minecraft", map);
                for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
                    try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        load(loader, gson, gson.fromJson(reader, JsonObject.class).get("id").getAsString(), map);
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot read the language files", e);
            }
            language = map;
        }
        return language;
    }

    private static void load(ClassLoader loader, Gson gson, String namespace, Map<String, String> map) throws IOException {
        try (InputStream in = loader.getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            if (in == null) return;
            JsonObject json = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            json.entrySet().forEach(e -> map.put(e.getKey(), e.getValue().getAsString()));
        }
    }
}
