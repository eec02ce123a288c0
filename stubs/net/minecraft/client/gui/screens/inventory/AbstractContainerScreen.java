// Stand-in of Minecraft 1.20.1's AbstractContainerScreen: draws the background, buttons, the
// menu's own (non-inventory) slots and the labels; hover shows one slot's tooltip.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected int f_97726_ = 176;
    protected int f_97727_ = 166;
    protected int f_97731_;
    protected int f_97735_;
    protected int f_97736_;
    protected final T f_97732_;
    protected final Component f_169604_;
    protected Slot f_97734_;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.f_97732_ = menu;
        this.f_169604_ = Component.m_237113_("Inventory");
        this.f_97731_ = f_97727_ - 94;
    }

    @Override
    protected void m_7856_() {
        f_97735_ = (width - f_97726_) / 2;
        f_97736_ = (height - f_97727_) / 2;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_7286_(graphics, partialTick, mouseX, mouseY);
        super.render(graphics, mouseX, mouseY, partialTick);
        for (Slot slot : f_97732_.f_38839_) {
            ItemStack stack = slot.m_7993_();
            // Player inventory slots and empty slots are skipped and the rest printed as text;
            // Minecraft draws every slot.
            if (slot.container instanceof Inventory || stack.m_41619_()) continue;
            graphics.m_280614_(f_96547_, Component.m_237113_("slot " + slot.f_40219_ + ": " + stack.m_41613_() + "x " + stack.m_41786_().getString()), slot.x, slot.y, 0xFFFFFF, false);
        }
        m_280003_(graphics, mouseX, mouseY);
    }

    /**
     * With the mouse over that slot of the menu.
     */
    public void hover(GuiGraphics graphics, int slotId) {
        f_97734_ = f_97732_.f_38839_.get(slotId);
        m_280072_(graphics, f_97735_ + f_97734_.x, f_97736_ + f_97734_.y);
        f_97734_ = null;
    }

    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(f_96547_, f_96539_, 8, 6, 0x404040, false);
        graphics.m_280614_(f_96547_, f_169604_, 8, f_97731_, 0x404040, false);
    }

    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {
        // Unlike Minecraft, a carried item does not suppress the tooltip, and its lines are asked
        // for with a null player.
        if (f_97734_ != null && !f_97734_.m_7993_().m_41619_()) graphics.m_280666_(f_96547_, f_97734_.m_7993_().getTooltipLines(null), mouseX, mouseY);
    }
}
