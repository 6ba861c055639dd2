package net.minecraft.resources;

/**
 * Stand-in for the game's registry key: the id of one registered value.
 */
public record ResourceKey<T>(Identifier identifier) {
}
