package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;

/**
 * Stand-in for the game's sound instance.
 */
public record SimpleSoundInstance(SoundEvent sound, float pitch) {
    public static SimpleSoundInstance forUI(SoundEvent sound, float pitch) {
        // Keeps only sound and pitch, no volume.
        return new SimpleSoundInstance(sound, pitch);
    }
}
