// Stand-in of Forge's ItemStackHandler: an IItemHandler over an array of stacks that honours
// isItemValid and getSlotLimit, reports each change, and saves to a tag.
package net.minecraftforge.items;

import java.util.Arrays;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandler {
    protected ItemStack[] stacks;

    public ItemStackHandler(int size) {
        stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.f_41583_);
    }

    @Override
    public int getSlots() {
        return stacks.length;
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        // A slot out of range throws the array's own exception, unlike Forge, which checks the
        // index and names the valid range.
        return stacks[slot];
    }

    public void setStackInSlot(int slot, ItemStack stack) {
        stacks[slot] = stack;
        onContentsChanged(slot);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.m_41619_() || !isItemValid(slot, stack)) return stack;
        ItemStack existing = stacks[slot];
        int limit = Math.min(getSlotLimit(slot), stack.m_41741_());
        if (!existing.m_41619_()) {
            if (!ItemStack.isSameItemSameTags(stack, existing)) return stack;
            limit -= existing.m_41613_();
        }
        if (limit <= 0) return stack;
        int moved = Math.min(limit, stack.m_41613_());
        if (!simulate) {
            if (existing.m_41619_()) stacks[slot] = stack.m_255036_(moved);
            else existing.grow(moved);
            onContentsChanged(slot);
        }
        return stack.m_255036_(stack.m_41613_() - moved);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack existing = stacks[slot];
        int taken = Math.min(amount, existing.m_41613_());
        if (taken <= 0) return ItemStack.f_41583_;
        if (!simulate) {
            stacks[slot] = existing.m_255036_(existing.m_41613_() - taken);
            onContentsChanged(slot);
        }
        return existing.m_255036_(taken);
    }

    public int getSlotLimit(int slot) {
        return 64;
    }

    public boolean isItemValid(int slot, ItemStack stack) {
        return true;
    }

    protected void onContentsChanged(int slot) {
    }

    public CompoundTag serializeNBT() {
        CompoundTag items = new CompoundTag();
        for (int i = 0; i < stacks.length; i++) {
            // Saves items in a tag keyed by slot number, unlike Forge, which writes a list whose
            // entries carry a Slot number.
            if (!stacks[i].m_41619_()) items.m_128365_(String.valueOf(i), stacks[i].save());
        }
        CompoundTag nbt = new CompoundTag();
        nbt.m_128405_("Size", stacks.length);
        nbt.m_128365_("Items", items);
        return nbt;
    }

    public void deserializeNBT(CompoundTag nbt) {
        stacks = new ItemStack[nbt.m_128441_("Size") ? nbt.m_128451_("Size") : stacks.length];
        CompoundTag items = nbt.m_128469_("Items");
        for (int i = 0; i < stacks.length; i++) stacks[i] = ItemStack.of(items.m_128469_(String.valueOf(i)));
    }
}
