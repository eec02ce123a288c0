// Stand-in of Minecraft 1.20.1's Inventory: the 36 main slots, hotbar 0-8 first, and the selected
// hotbar slot.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final List<ItemStack> f_35974_ = new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_));
    public int selected;

    public ItemStack getSelected() {
        return f_35974_.get(selected);
    }

    @Override
    public ItemStack getItem(int slot) {
        return f_35974_.get(slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        f_35974_.set(slot, stack);
    }

    /**
     * Fills stacks of the same item and tag first, then free slots, each up to the stack limit. The
     * stack shrinks by what went in; true when all of it fitted.
     */
    public boolean add(ItemStack stack) {
        for (boolean free : new boolean[]{false, true}) {
            for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
                ItemStack slot = f_35974_.get(i);
                if (free != slot.m_41619_() || !free && !ItemStack.isSameItemSameTags(slot, stack)) continue;
                int moved = Math.min(stack.m_41613_(), stack.m_41741_() - slot.m_41613_());
                if (moved <= 0) continue;
                if (free) f_35974_.set(i, stack.m_255036_(moved));
                else slot.grow(moved);
                stack.m_41774_(moved);
            }
        }
        return stack.m_41619_();
    }
}
