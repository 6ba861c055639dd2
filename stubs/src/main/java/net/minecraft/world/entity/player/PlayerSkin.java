package net.minecraft.world.entity.player;

import net.minecraft.resources.Identifier;

/**
 * Stand-in for a player's skin: its texture id.
 */
public record PlayerSkin(Identifier texture) {
}
