package net.minecraft.client.player;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.PlayerSkin;

/**
 * Stand-in for a player as the client sees it, with a skin named after the player.
 */
public abstract class AbstractClientPlayer extends Player {
    protected AbstractClientPlayer(String name) {
        super(name);
    }

    public PlayerSkin getSkin() {
        return new PlayerSkin(Identifier.fromNamespaceAndPath("minecraft", "skins/" + getPlainName().toLowerCase()));
    }
}
