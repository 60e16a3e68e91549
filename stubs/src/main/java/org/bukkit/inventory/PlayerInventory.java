// Stand-in for the Minecraft server (CraftBukkit 1.7.10): a player's 36 slots and the one held.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
	private final ItemStack[] items = new ItemStack[36];
	private int heldSlot;

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	public int getSize() {
		return items.length;
	}

	public int getHeldItemSlot() {
		return heldSlot;
	}

	public void setHeldItemSlot(int slot) {
		heldSlot = slot;
	}

	/** The very stack in the held slot, or an AIR stack of amount 0 when that slot is empty. */
	public ItemStack getItemInHand() {
		return items[heldSlot] == null ? new ItemStack(Material.AIR, 0) : items[heldSlot];
	}

	/** Raises a slot holding the same item, else fills the first empty slot. */
	public void addItem(ItemStack... stacks) {
		for (ItemStack stack : stacks) {
			ItemStack same = null;
			int free = -1;
			for (int i = 0; i < items.length; i++) {
				if (items[i] == null) {
					free = free < 0 ? i : free;
				} else if (same == null && items[i].isSimilar(stack)) {
					same = items[i];
				}
			}
			if (same != null) {
				same.setAmount(same.getAmount() + stack.getAmount());
			} else if (free >= 0) {
				items[free] = stack;
			}
		}
	}
}
