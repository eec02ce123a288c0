// Stand-in of Forge's IItemHandler: numbered slots that automation, such as a hopper, fills or empties.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandler {
    int getSlots();

    ItemStack getStackInSlot(int slot);

    /**
     * What did not fit is handed back; with simulate nothing changes.
     */
    ItemStack insertItem(int slot, ItemStack stack, boolean simulate);

    ItemStack extractItem(int slot, int amount, boolean simulate);
}
