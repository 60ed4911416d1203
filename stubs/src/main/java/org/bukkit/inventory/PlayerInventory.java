// Stand-in for the Bukkit 1.21 API: a player's 36 slots, the first 9 of them the hotbar.
package org.bukkit.inventory;

import java.util.HashMap;

public class PlayerInventory {

    private final ItemStack[] contents = new ItemStack[36];
    private int heldItemSlot;

    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftOver = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            // Bukkit fills matching stacks first; this takes an empty slot.
            int slot = firstEmpty();
            if (slot < 0) {
                leftOver.put(i, items[i]);
            } else {
                contents[slot] = items[i];
            }
        }
        return leftOver;
    }

    public int firstEmpty() {
        for (int slot = 0; slot < contents.length; slot++) {
            if (contents[slot] == null) {
                return slot;
            }
        }
        return -1;
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }

    public void setItem(int slot, ItemStack item) {
        contents[slot] = item;
    }

    public ItemStack getItemInMainHand() {
        // Empty gives null here; Bukkit gives air.
        return contents[heldItemSlot];
    }

    public void setHeldItemSlot(int slot) {
        heldItemSlot = slot;
    }
}
