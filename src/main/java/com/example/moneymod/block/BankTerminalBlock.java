/*
 * Routes a terminal block's events to its BankTerminalBlockEntity, which holds all the state.
 * m_6402_ makes the placing ServerPlayer the owner, and m_6227_ lets the first clicker of an
 * unowned terminal claim it. m_6227_ then checks ownership before it inserts a held bank card,
 * ejects the card on an empty hand, or shows a status line. m_6810_ drops the entity's contents
 * when the block type changes. m_142354_ ties BankTerminalBlockEntity.serverTick to the registered
 * BANK_TERMINAL type, so deposits are retried on each tick.
 */
package com.example.moneymod.block;

import com.example.moneymod.block.entity.BankTerminalBlockEntity;
import com.example.moneymod.block.entity.ModBlockEntities;
import com.example.moneymod.item.ModItems;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Block for the terminal. Owner, card and coins live in BankTerminalBlockEntity; this class only
 * passes placement, clicks and removal on to it.
 */
public class BankTerminalBlock extends BaseEntityBlock implements EntityBlock {
    public BankTerminalBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);

        // Ownership is set only when m_5776_() is false, the placer is a ServerPlayer and the
        // entity at pos is a terminal. Any other placement leaves the terminal unowned until
        // someone claims it in m_6227_.
        if (!level.m_5776_() && placer instanceof ServerPlayer player && level.m_7702_(pos) instanceof BankTerminalBlockEntity terminal) {
            terminal.setOwner(player);
        }
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // A broken or replaced terminal drops the card and coins inside, so they don't vanish with
        // the block entity.
        if (state.m_60734_() != newState.m_60734_() && level.m_7702_(pos) instanceof BankTerminalBlockEntity terminal) {
            terminal.dropContents(pos);
        }
        // dropContents runs before the super call, while the entity at pos is still the one whose
        // slots are being read.
        super.m_6810_(state, level, pos, newState, movedByPiston);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        ItemStack held = player.m_21120_(hand);

        // Without a terminal entity there is nothing to act on, so PASS lets other handling take
        // the click.
        if (!(level.m_7702_(pos) instanceof BankTerminalBlockEntity terminal)) {
            return InteractionResult.PASS;
        }

        // While m_5776_() is true, the click is reported with m_19078_(true) and no state changes;
        // every change below happens only on the other side.
        if (level.m_5776_()) {
            return InteractionResult.m_19078_(true);
        }

        // Claiming comes first so that the isOwner check just below passes for the claimer.
        if (!terminal.hasOwner() && player instanceof ServerPlayer claimingPlayer) {
            terminal.setOwner(claimingPlayer);
        }

        // A non-owner gets the owner's name in a message, and SUCCESS consumes the click.
        if (!terminal.isOwner(player)) {
            player.m_5661_(terminal.getAccessDeniedMessage(), false);
            return InteractionResult.SUCCESS;
        }

        ServerPlayer serverPlayer = (ServerPlayer) player;

        // insertCard repeats the owner check and also checks binding and the empty slot; SUCCESS
        // is returned whatever it decides.
        if (held.m_150930_(ModItems.BANK_CARD.get())) {
            terminal.insertCard(held, serverPlayer);
            return InteractionResult.SUCCESS;
        }

        // An empty hand ejects the card. Any other held item falls through to the status message
        // and m_19078_(false).
        if (held.m_41619_()) {
            terminal.ejectCard(serverPlayer);
            return InteractionResult.SUCCESS;
        }

        player.m_5661_(terminal.getStatusMessage(), false);
        return InteractionResult.m_19078_(false);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // A new entity starts unowned; its owner is set later by m_6402_ or m_6227_.
        return new BankTerminalBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        return m_152132_(type, ModBlockEntities.BANK_TERMINAL.get(), BankTerminalBlockEntity::serverTick);
    }
}
