package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

/**
 * Stand-in for the game's sound event: an id only, since the stand-in plays nothing.
 */
public record SoundEvent(Identifier location) {
}
