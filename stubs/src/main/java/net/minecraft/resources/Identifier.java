package net.minecraft.resources;

/**
 * Stand-in for the game's namespaced id ("namespace:path"), as the mod and the stand-in
 * registries use it.
 */
public record Identifier(String namespace, String path) {

    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        // Unchecked here; the game throws on invalid characters.
        return new Identifier(namespace, path);
    }

    /** Parses "ns:path" or "path" (namespace minecraft); null for null or an invalid id. */
    public static Identifier tryParse(String id) {
        if (id == null) return null;
        int colon = id.indexOf(':');
        String namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        String path = id.substring(colon + 1);
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) return null;
        return new Identifier(namespace, path);
    }

    public String getNamespace() { return namespace; }

    public String getPath() { return path; }

    @Override
    public String toString() { return namespace + ":" + path; }
}
