/*
 * Keeps a terminal's owner and a two-slot inventory, one slot for a card and one for coins, and
 * turns coins into bank balance. insertCard and ejectCard move the card for the owner. Coins
 * arrive through the ITEM_HANDLER capability, which accepts nothing into the card slot and gives
 * nothing out. tryAutoDeposit runs on coin-slot changes, after card insertion and on every
 * serverTick. It converts the whole coin stack using CoinUtils values and credits the card owner
 * through BankAccountStorage. Owner and inventory are saved to and loaded from tags.
 */
package com.example.moneymod.block.entity;

import com.example.moneymod.item.BankCardItem;
import com.example.moneymod.util.BankAccountStorage;
import com.example.moneymod.util.CoinUtils;

import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

public class BankTerminalBlockEntity extends BlockEntity {
    /**
     * The handler is sized 2, so these are the only two slot indices, and the overrides and
     * card/coin methods all use them.
     */
    private static final int CARD_SLOT = 0;
    private static final int COIN_SLOT = 1;

    private static final String OWNER_UUID = "terminal_owner_uuid";
    private static final String OWNER_NAME = "terminal_owner_name";

    /**
     * A null ownerUuid means unowned; hasOwner and isOwner both rely on this.
     */
    private UUID ownerUuid;
    private String ownerName = "";

    private final ItemStackHandler inventory = new ItemStackHandler(2) {
        @Override
        protected void onContentsChanged(int slot) {
            // Skips depositing when there is no level or f_46443_ is true, the same guard
            // tryAutoDeposit uses. The card slot never triggers a deposit from here.
            BankTerminalBlockEntity.this.m_6596_();

            if (BankTerminalBlockEntity.this.f_58857_ == null || BankTerminalBlockEntity.this.f_58857_.f_46443_) {
                return;
            }

            if (slot == COIN_SLOT) {
                BankTerminalBlockEntity.this.tryAutoDeposit();
            }
        }

        @Override
        public boolean isItemValid(int slot, @Nonnull ItemStack stack) {
            if (slot == CARD_SLOT) {
                // E.g. an item whose CoinUtils value is 0 is refused for the coin slot. Any slot
                // index other than 0 or 1 accepts nothing.
                return stack.m_41720_() instanceof BankCardItem;
            }

            if (slot == COIN_SLOT) {
                return CoinUtils.getValue(stack.m_41720_()) > 0;
            }

            return false;
        }

        @Override
        public int getSlotLimit(int slot) {
            return slot == CARD_SLOT ? 1 : super.getSlotLimit(slot);
        }

        // The card can only be inserted by the owner by hand, not through automation.
        @Nonnull
        @Override
        public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate) {
            // insertCard fills the card slot with setStackInSlot, which does not go through
            // insertItem, so this refusal does not block it.
            if (slot == CARD_SLOT) {
                return stack;
            }

            return super.insertItem(slot, stack, simulate);
        }

        // Nothing can be pulled out through automation.
        @Nonnull
        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            return ItemStack.f_41583_;
        }
    };

    /**
     * Wraps the same inventory for capability callers. It is invalidated in invalidateCaps.
     */
    private final LazyOptional<IItemHandler> itemHandler = LazyOptional.of(() -> inventory);

    public BankTerminalBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.BANK_TERMINAL.get(), pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, BankTerminalBlockEntity terminal) {
        // Runs every tick, but tryAutoDeposit returns early unless both a bound card and coins are
        // present.
        terminal.tryAutoDeposit();
    }

    public void setOwner(ServerPlayer player) {
        // Overwrites any existing owner. The block only calls this on placement or when the
        // terminal has no owner.
        this.ownerUuid = player.m_20148_();
        this.ownerName = player.m_36316_().getName();
        this.m_6596_();
    }

    public boolean isOwner(Player player) {
        // Returns false for everyone while the terminal is unowned.
        return ownerUuid != null && ownerUuid.equals(player.m_20148_());
    }

    public boolean hasOwner() {
        return ownerUuid != null;
    }

    public Component getAccessDeniedMessage() {
        String name = ownerName == null || ownerName.isBlank() ? "the owner" : ownerName;
        return Component.m_237113_("Only " + name + " can use this bank terminal.");
    }

    public void insertCard(ItemStack heldCard, ServerPlayer player) {
        // The owner check is repeated here so it holds for any caller, not just the block's click
        // handler.
        if (!hasOwner() || !isOwner(player)) {
            player.m_5661_(getAccessDeniedMessage(), false);
            return;
        }

        if (!BankCardItem.isBound(heldCard)) {
            player.m_5661_(Component.m_237113_("Bind the bank card before putting it into the terminal."), false);
            return;
        }

        UUID cardOwnerUuid = BankCardItem.getOwnerUUID(heldCard);

        // The card's stored UUID must equal the terminal owner, so a terminal only ever takes its
        // owner's card.
        if (cardOwnerUuid == null || !cardOwnerUuid.equals(ownerUuid)) {
            player.m_5661_(Component.m_237113_("This terminal only accepts your own bank card."), false);
            return;
        }

        if (!inventory.getStackInSlot(CARD_SLOT).m_41619_()) {
            player.m_5661_(Component.m_237113_("This bank terminal already has a bank card inside."), false);
            return;
        }

        ItemStack cardForTerminal = heldCard.m_255036_(1);
        // This write notifies CARD_SLOT, which does not deposit, so tryAutoDeposit is called
        // explicitly at the end to flush coins already waiting.
        inventory.setStackInSlot(CARD_SLOT, cardForTerminal);
        heldCard.m_41774_(1);

        this.m_6596_();
        player.m_5661_(Component.m_237113_("Bank card inserted. Hopper coins will auto-deposit into your account."), false);
        tryAutoDeposit();
    }

    public void ejectCard(ServerPlayer player) {
        if (!hasOwner() || !isOwner(player)) {
            player.m_5661_(getAccessDeniedMessage(), false);
            return;
        }

        ItemStack card = inventory.getStackInSlot(CARD_SLOT);

        if (card.m_41619_()) {
            player.m_5661_(Component.m_237113_("There is no bank card in this terminal."), false);
            return;
        }

        // The slot is cleared before the card is handed over. If m_36356_ returns false, m_36176_
        // takes the card instead.
        inventory.setStackInSlot(CARD_SLOT, ItemStack.f_41583_);

        if (!player.m_36356_(card)) {
            player.m_36176_(card, false);
        }

        this.m_6596_();
        player.m_5661_(Component.m_237113_("Bank card removed from the terminal."), false);
    }

    public void tryAutoDeposit() {
        if (f_58857_ == null || f_58857_.f_46443_) {
            return;
        }

        ItemStack card = inventory.getStackInSlot(CARD_SLOT);
        ItemStack storedCoins = inventory.getStackInSlot(COIN_SLOT);

        // Coins wait in the slot until a bound card is present.
        if (card.m_41619_() || storedCoins.m_41619_() || !BankCardItem.isBound(card)) {
            return;
        }

        UUID cardOwnerUuid = BankCardItem.getOwnerUUID(card);

        if (cardOwnerUuid == null) {
            return;
        }

        int value = CoinUtils.getValue(storedCoins.m_41720_());

        if (value <= 0) {
            return;
        }

        // E.g. 12 coins worth 5 each give 60.
        int total = value * storedCoins.m_41613_();
        // Clearing the slot notifies COIN_SLOT and re-enters tryAutoDeposit, which stops at the
        // empty-coins check. The coins are removed before the account is credited.
        inventory.setStackInSlot(COIN_SLOT, ItemStack.f_41583_);
        this.m_6596_();

        // The money goes to the UUID stored on the card.
        BankAccountStorage.add(cardOwnerUuid, total);

        // An owner who is not found by this lookup is still credited but gets no capability sync
        // or message.
        ServerPlayer target = f_58857_.m_7654_() != null
                ? f_58857_.m_7654_().m_6846_().m_11259_(cardOwnerUuid)
                : null;

        if (target != null) {
            BankAccountStorage.syncToPlayerCapability(target);
            target.m_5661_(Component.m_237113_("$" + total + " was deposited into your bank account"), false);
        }
    }

    /**
     * Drops the card and any coins still inside, for when the terminal is removed.
     */
    public void dropContents(BlockPos pos) {
        // Every slot is passed to m_49840_ in turn, including empty ones.
        for (int slot = 0; slot < inventory.getSlots(); slot++) {
            Block.m_49840_(f_58857_, pos, inventory.getStackInSlot(slot));
        }
    }

    public Component getStatusMessage() {
        ItemStack card = inventory.getStackInSlot(CARD_SLOT);
        String ownerText = ownerName == null || ownerName.isBlank() ? "Unknown" : ownerName;

        if (card.m_41619_()) {
            return Component.m_237113_("Owner: " + ownerText + " | No bank card inserted.");
        }

        return Component.m_237113_("Owner: " + ownerText + " | Card inserted | Ready to auto-deposit hopper coins.");
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("inventory", inventory.serializeNBT());

        // The UUID is written only when the terminal is owned; the name is always written, as ""
        // when null.
        if (ownerUuid != null) {
            tag.m_128359_(OWNER_UUID, ownerUuid.toString());
        }
        tag.m_128359_(OWNER_NAME, ownerName == null ? "" : ownerName);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        inventory.deserializeNBT(tag.m_128469_("inventory"));

        // When the key is absent, ownerUuid keeps its current value. A malformed string makes the
        // terminal unowned, so the next click claims it.
        if (tag.m_128441_(OWNER_UUID)) {
            try {
                ownerUuid = UUID.fromString(tag.m_128461_(OWNER_UUID));
            } catch (IllegalArgumentException ignored) {
                ownerUuid = null;
            }
        }

        ownerName = tag.m_128461_(OWNER_NAME);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // Invalidating the wrapper means code holding the capability no longer reaches this
        // inventory once the entity's caps are invalidated.
        itemHandler.invalidate();
    }

    @Nonnull
    @Override
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        // Every side gets the same inventory through ITEM_HANDLER; other capabilities go to super.
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            return itemHandler.cast();
        }

        return super.getCapability(cap, side);
    }
}
