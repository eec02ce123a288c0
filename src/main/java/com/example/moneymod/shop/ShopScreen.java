/*
 * Client screen for ShopMenu. It draws the 54-slot chest background and a row of six buttons that
 * pass ids 0–5 through m_105208_. It also shows the selected buy amount and a tooltip for listed
 * items with price, seller and the cost of the selected amount. It never changes listings itself;
 * purchases happen when ShopMenu handles the slot click.
 */
package com.example.moneymod.shop;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class ShopScreen extends AbstractContainerScreen<ShopMenu> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("minecraft", "textures/gui/container/generic_54.png");

    public ShopScreen(ShopMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97726_ = 176;
        this.f_97727_ = 222;
        // 222 - 94 = 128, and m_280003_ draws f_169604_ one pixel above this.
        this.f_97731_ = this.f_97727_ - 94;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
    
        // All six buttons share one 16-pixel row 4 pixels below f_97736_, at x offsets 8, 28, 54,
        // 77, 100 and 127 from f_97735_.
        int y = f_97736_ + 4;
        int h = 16;
        int small = 18;
    
        // Each button's id must match a case in ShopMenu.m_6366_, which returns false for an id it
        // does not know.
        m_142416_(Button.m_253074_(Component.m_237113_("<"), btn -> sendButton(0))
                .m_252987_(f_97735_ + 8, y, small, h)
                .m_253136_());
    
        m_142416_(Button.m_253074_(Component.m_237113_(">"), btn -> sendButton(1))
                .m_252987_(f_97735_ + 28, y, small, h)
                .m_253136_());
    
        m_142416_(Button.m_253074_(Component.m_237113_("1"), btn -> sendButton(2))
                .m_252987_(f_97735_ + 54, y, 20, h)
                .m_253136_());
    
        m_142416_(Button.m_253074_(Component.m_237113_("5"), btn -> sendButton(3))
                .m_252987_(f_97735_ + 77, y, 20, h)
                .m_253136_());
    
        m_142416_(Button.m_253074_(Component.m_237113_("10"), btn -> sendButton(4))
                .m_252987_(f_97735_ + 100, y, 24, h)
                .m_253136_());
    
        m_142416_(Button.m_253074_(Component.m_237113_("All"), btn -> sendButton(5))
                .m_252987_(f_97735_ + 127, y, 34, h)
                .m_253136_());
    }
    
    private void sendButton(int id) {
        if (this.f_96541_ != null && this.f_96541_.f_91072_ != null) {
            this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, id);
        }
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.m_280218_(TEXTURE, f_97735_, f_97736_, 0, 0, f_97726_, f_97727_);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(this.f_96547_, this.f_96539_, 8, 6, 0x404040, false);
        // ALL_AMOUNT or more is shown as "All" rather than 999999.
        String amountText = this.f_97732_.getSelectedAmount() >= ShopMenu.ALL_AMOUNT
        ? "All"
        : String.valueOf(this.f_97732_.getSelectedAmount());

        graphics.m_280614_(this.f_96547_,
        Component.m_237113_("Buy: " + amountText),
        70, 6, 0xFFFF55, false);
        graphics.m_280614_(this.f_96547_, this.f_169604_, 8, this.f_97731_ - 1, 0x404040, false);
    }

    @Override
    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {
        // Only grid slots get the shop tooltip. Other slots, and grid stacks without the listing
        // key, fall through to the default tooltip at the end.
        if (this.f_97734_ != null && this.f_97734_.f_40219_ >= 0 && this.f_97734_.f_40219_ < ShopMenu.TOP_SLOTS) {
            ItemStack stack = this.f_97734_.m_7993_();
            if (!stack.m_41619_()) {
                CompoundTag tag = stack.m_41783_();
                if (tag != null && tag.m_128441_("shop_listing_id")) {
                    List<Component> lines = new ArrayList<>();
                    lines.add(stack.m_41786_());
                    // This is the listing's full price from the tag, not the cost of the selected
                    // amount.
                    lines.add(Component.m_237113_("Price: $" + tag.m_128451_("shop_price")).m_130940_(ChatFormatting.GOLD));
                    lines.add(Component.m_237113_("Stack: " + stack.m_41613_()).m_130940_(ChatFormatting.GRAY));
                    String owner = tag.m_128461_("shop_owner_name");
                    if (!owner.isEmpty()) lines.add(Component.m_237113_("Seller: " + owner).m_130940_(ChatFormatting.GRAY));
                    int selected = this.f_97732_.getSelectedAmount();
                    // Treats the displayed count as what remains: with All selected and 32 shown,
                    // buyAmount is 32.
                    int buyAmount = Math.min(selected, stack.m_41613_());
                    // The cost comes from the listing found in ShopStorage.LISTINGS. When no
                    // listing with that id is found there, the line shows $0.
                    ShopListing listing = ShopStorage.findById(tag.m_128461_("shop_listing_id"));
                    int cost = listing == null ? 0 : listing.getBuyCost(buyAmount);
                    String selectedText = selected >= ShopMenu.ALL_AMOUNT ? "All" : String.valueOf(selected);
                    lines.add(Component.m_237113_("Buy " + selectedText + " for $" + cost).m_130940_(ChatFormatting.YELLOW));
                    lines.add(Component.m_237113_("Click item to buy").m_130940_(ChatFormatting.AQUA));
                    graphics.m_280666_(this.f_96547_, lines, mouseX, mouseY);
                    return;
                }
            }
        }
        super.m_280072_(graphics, mouseX, mouseY);
    }
}
