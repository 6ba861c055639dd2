package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;

/**
 * Stand-in for the loaded world: its players and the one biome that covers it.
 */
public class ClientLevel {
    private final List<AbstractClientPlayer> players = new ArrayList<>();
    public Identifier biome = Identifier.fromNamespaceAndPath("minecraft", "plains");

    public ClientLevel(AbstractClientPlayer localPlayer) {
        players.add(localPlayer);
    }

    public List<AbstractClientPlayer> players() {
        return players;
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        // Ignores pos and returns the same biome for every position, unlike the game, where it
        // varies by position.
        return new Holder.Reference<>(new ResourceKey<>(biome), new Biome());
    }
}
