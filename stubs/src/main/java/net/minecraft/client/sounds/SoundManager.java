package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

/**
 * Stand-in for the game's sound manager. There is no audio device; a played sound is dropped.
 */
public class SoundManager {
    public void play(SimpleSoundInstance sound) {
    }
}
