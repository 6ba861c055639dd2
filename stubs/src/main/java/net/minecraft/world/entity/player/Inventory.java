package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for the player's 36 inventory slots.
 */
public class Inventory {
    private final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));

    public int getContainerSize() {
        return items.size();
    }

    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    /** Puts the stack in the first empty slot; false when the inventory is full. */
    public boolean add(ItemStack stack) {
        int slot = items.indexOf(ItemStack.EMPTY);
        if (slot < 0) return false;
        items.set(slot, stack);
        return true;
    }

    /** Takes up to count of the item, from the first slots on. */
    public void remove(Item item, int count) {
        for (int i = 0; i < items.size() && count > 0; i++) {
            ItemStack stack = items.get(i);
            if (stack.isEmpty() || stack.getItem() != item) continue;
            int taken = Math.min(count, stack.getCount());
            count -= taken;
            stack.setCount(stack.getCount() - taken);
            if (stack.isEmpty()) items.set(i, ItemStack.EMPTY);
        }
    }
}
