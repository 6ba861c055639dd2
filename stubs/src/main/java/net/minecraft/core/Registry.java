package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Stand-in for a game registry: values by id, in registration order.
 */
public class Registry<T> implements Iterable<T> {
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();

    /**
     * Always uses the minecraft namespace and silently replaces an id registered twice; the game's
     * registries reject a duplicate key.
     */
    public Holder.Reference<T> register(String path, T value) {
        Identifier id = Identifier.fromNamespaceAndPath("minecraft", path);
        Holder.Reference<T> holder = new Holder.Reference<>(new ResourceKey<>(id), value);
        byId.put(id, holder);
        return holder;
    }

    public Optional<Holder.Reference<T>> get(Identifier id) {
        return Optional.ofNullable(id == null ? null : byId.get(id));
    }

    public Identifier getKey(T value) {
        for (Holder.Reference<T> ref : byId.values()) {
            if (ref.value() == value) return ref.key().identifier();
        }
        return null;
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().stream().map(Holder.Reference::value).iterator();
    }
}
