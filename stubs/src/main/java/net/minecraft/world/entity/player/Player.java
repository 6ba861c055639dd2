package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;

/**
 * Stand-in for the game's player: a name and an inventory.
 */
public class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory();

    public Player(String name) {
        this.name = name;
    }

    public String getPlainName() {
        return name;
    }

    public Inventory getInventory() {
        return inventory;
    }
}
