// Stand-in of Minecraft 1.20.1's AbstractContainerMenu: slots, synced data values and clicks. The
// server's menu brings its slots and data to the client's copy (remote) in broadcastChanges.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    public final int f_38840_;
    private final MenuType<?> menuType;
    private final List<ContainerData> dataSlots = new ArrayList<>();
    private ItemStack carried = ItemStack.f_41583_;
    public AbstractContainerMenu remote;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected void m_38884_(ContainerData data) {
        dataSlots.add(data);
    }

    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    public void m_38946_() {
        if (remote == null) return;
        for (int i = 0; i < f_38839_.size(); i++) {
            remote.f_38839_.get(i).set(f_38839_.get(i).m_7993_().m_41777_());
        }
        for (int i = 0; i < dataSlots.size(); i++) {
            for (int j = 0; j < dataSlots.get(i).getCount(); j++) {
                remote.dataSlots.get(i).m_8050_(j, dataSlots.get(i).m_6413_(j));
            }
        }
    }

    public boolean m_6366_(Player player, int id) {
        return false;
    }

    public abstract boolean m_6875_(Player player);

    public abstract ItemStack m_7648_(Player player, int index);

    /**
     * A pickup click takes the slot's stack onto the cursor, or puts the cursor's stack down, as the
     * slot allows.
     */
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        if (slotId < 0 || slotId >= f_38839_.size()) return;
        Slot slot = f_38839_.get(slotId);
        ItemStack inSlot = slot.m_7993_();
        if (carried.m_41619_() ? !inSlot.m_41619_() && slot.m_8010_(player) : slot.m_5857_(carried) && (inSlot.m_41619_() || slot.m_8010_(player))) {
            slot.set(carried);
            carried = inSlot;
        }
    }

    /**
     * Closing the menu puts the cursor's stack back into the inventory.
     */
    public void removed(Player player) {
        if (!carried.m_41619_() && !player.m_36356_(carried)) player.m_36176_(carried, false);
        carried = ItemStack.f_41583_;
    }
}
