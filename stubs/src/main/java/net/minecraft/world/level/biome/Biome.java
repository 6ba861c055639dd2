package net.minecraft.world.level.biome;

/**
 * Stand-in for a biome; the HUD reads only its key.
 */
public class Biome {
}
