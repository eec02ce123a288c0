/*
 * Runs the shop window. The top 6×9 grid shows up to 54 listings from ShopStorage.LISTINGS as
 * tagged display copies, and the player's inventory sits below it. A single data value holds how
 * many items a click buys, and ShopScreen's buttons change it through m_6366_. On the server, a
 * grid click finds the listing by its tag id, debits the buyer, hands over the items, credits the
 * seller and shrinks or removes the listing. refreshDisplay then rebuilds the grid.
 */
package com.example.moneymod.shop;

import com.example.moneymod.menu.ModMenus;
import com.example.moneymod.money.MoneyProvider;
import com.example.moneymod.util.BankAccountStorage;
import com.example.moneymod.util.OfflinePayments;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class ShopMenu extends AbstractContainerMenu {

    public static final int TOP_SLOTS = 6 * 9;
    /**
     * Sentinel for "buy all": it is large enough that Math.min with any remaining count yields the
     * whole stack.
     */
    public static final int ALL_AMOUNT = 999999;

    private static final int PLAYER_INV_START_Y = 140;

    private final Container display = new SimpleContainer(TOP_SLOTS);
    /**
     * Slot 0 holds the selected buy amount. The constructor sets it to 1 before passing it to
     * m_38884_.
     */
    private final ContainerData data = new SimpleContainerData(1);

    public ShopMenu(int id, Inventory inv) {
        super(ModMenus.SHOP_MENU.get(), id);
        this.data.m_8050_(0, 1);
        this.m_38884_(this.data);
        // Grid slots are added first, so menu slot ids 0–53 equal display indices. m_150399_
        // relies on this when it treats ids below TOP_SLOTS as listings.
        addShopSlots();
        addPlayerInventory(inv);
        refreshDisplay();
    }

    public ShopMenu(int id, Inventory inv, FriendlyByteBuf buf) {
        this(id, inv);
    }

    private void addShopSlots() {
        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 9; col++) {
                int index = col + row * 9;
                int x = 8 + col * 18;
                int y = 18 + row * 18;
                // Both overrides return false for every input. Buying happens in m_150399_, which
                // keeps server-side grid clicks away from the superclass.
                this.m_38897_(new Slot(display, index, x, y) {
                    @Override
                    public boolean m_5857_(ItemStack stack) {
                        return false;
                    }

                    @Override
                    public boolean m_8010_(Player player) {
                        return false;
                    }
                });
            }
        }
    }

    private void addPlayerInventory(Inventory inv) {
        // The three main rows use inventory indices 9–35. The bottom row uses 0–8 at y 198.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                int index = col + row * 9 + 9;
                int x = 8 + col * 18;
                int y = PLAYER_INV_START_Y + row * 18;
                this.m_38897_(new Slot(inv, index, x, y));
            }
        }

        for (int col = 0; col < 9; col++) {
            int x = 8 + col * 18;
            int y = PLAYER_INV_START_Y + 58;
            this.m_38897_(new Slot(inv, col, x, y));
        }
    }

    public void refreshDisplay() {
        for (int i = 0; i < TOP_SLOTS; i++) display.m_6836_(i, ItemStack.f_41583_);

        // Listings past the 54th stay in storage but get no slot.
        int max = Math.min(ShopStorage.LISTINGS.size(), TOP_SLOTS);

        for (int i = 0; i < max; i++) {
            display.m_6836_(i, ShopStorage.LISTINGS.get(i).createDisplayStack());
        }
    }

    public int getSelectedAmount() {
        // Never below 1, even when the stored value is 0 or less.
        return Math.max(1, data.m_6413_(0));
    }

    public void setSelectedAmount(int amount) {
        data.m_8050_(0, Math.max(1, amount));
        m_38946_();
    }

    @Override
    public boolean m_6366_(Player player, int id) {
        int current = getSelectedAmount();
    
        // Button ids come from ShopScreen: 0 steps down, 1 steps up, and 2–5 are presets. Stepping
        // down from All lands on 64, and stepping up from 64 or more jumps to All, so 63 → 64 →
        // All. Unknown ids return false.
        switch (id) {
            case 0 -> {
                if (current >= ALL_AMOUNT) setSelectedAmount(64);
                else setSelectedAmount(Math.max(1, current - 1));
            }
            case 1 -> {
                if (current >= ALL_AMOUNT) setSelectedAmount(ALL_AMOUNT);
                else if (current >= 64) setSelectedAmount(ALL_AMOUNT);
                else setSelectedAmount(current + 1);
            }
            case 2 -> setSelectedAmount(1);
            case 3 -> setSelectedAmount(5);
            case 4 -> setSelectedAmount(10);
            case 5 -> setSelectedAmount(ALL_AMOUNT);
            default -> {
                return false;
            }
        }
    
        return true;
    }

    @Override
    public boolean m_6875_(Player player) {
        return true;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }

    @Override
    public void m_150399_(int slotId, int dragType, ClickType clickType, Player player) {
        // Clicks outside the grid, and every click that is not from a ServerPlayer, keep the
        // default handling.
        if (slotId < 0 || slotId >= TOP_SLOTS || !(player instanceof ServerPlayer serverPlayer)) {
            super.m_150399_(slotId, dragType, clickType, player);
            return;
        }

        ItemStack stack = this.f_38839_.get(slotId).m_7993_();
        if (stack.m_41619_()) return;

        CompoundTag tag = stack.m_41783_();
        // Only stacks made by ShopListing.createDisplayStack carry this key, so an empty or
        // untagged slot does nothing.
        if (tag == null || !tag.m_128441_("shop_listing_id")) return;

        String id = tag.m_128461_("shop_listing_id");
        ShopListing listing = ShopStorage.findById(id);

        if (listing == null) {
            serverPlayer.m_213846_(Component.m_237113_("That item was already sold"));
            refreshDisplay();
            m_38946_();
            return;
        }

        int requested = getSelectedAmount();
        // With All selected, this buys whatever remains.
        int buyAmount = Math.min(requested, listing.getRemainingCount());

        if (buyAmount <= 0) return;

        int cost = listing.getBuyCost(buyAmount);

        // When the player has no money capability, ifPresent skips the whole purchase and sends no
        // message.
        serverPlayer.getCapability(MoneyProvider.MONEY).ifPresent(money -> {
            if (money.getBalance() < cost) {
                serverPlayer.m_213846_(Component.m_237113_("Not enough money"));
                return;
            }

            // The balance is checked and debited before any items are given, and the debit is
            // copied into BankAccountStorage so the next sync keeps it.
            money.addMoney(-cost);
            BankAccountStorage.captureFromPlayerCapability(serverPlayer);

            // Copied from the listing's stack before that stack is shrunk below, then set to the
            // amount bought.
            ItemStack reward = listing.item.m_41777_();
            reward.m_41764_(buyAmount);

            // If m_36356_ returns false, the reward is passed to m_36176_ instead.
            if (!serverPlayer.m_36356_(reward)) {
                serverPlayer.m_36176_(reward, false);
            }

            // The seller is credited the same cost the buyer paid. A listing with a blank ownerId
            // credits nobody.
            if (!listing.ownerId.isBlank()) {
                OfflinePayments.add(listing.ownerId, cost);
            }

            listing.item.m_41774_(buyAmount);

            // removeById saves when it removes the listing, so only the partial case calls save
            // here. Either way, the file gets the reduced count.
            if (listing.item.m_41619_() || listing.item.m_41613_() <= 0) {
                ShopStorage.removeById(id);
            } else {
                ShopStorage.save();
            }

            refreshDisplay();
            m_38946_();
            serverPlayer.m_213846_(Component.m_237113_("Bought " + buyAmount + " for $" + cost));
        });
    }
}
