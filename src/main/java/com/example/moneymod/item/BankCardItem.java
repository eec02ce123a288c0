/*
 * Turns a bank card into a player's card the first time it is right-clicked, storing that player's
 * UUID and profile name in the stack's NBT tag. Later uses only show the owner, and the display
 * name and tooltip change once the card is bound. The static helpers isBound, getOwnerName and
 * getOwnerUUID let other code read the owner from any stack without needing the item instance.
 */
package com.example.moneymod.item;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class BankCardItem extends Item {
    /**
     * NBT keys for the owner's UUID as a string and the owner's profile name. isBound checks only
     * the UUID key.
     */
    public static final String OWNER_UUID = "bank_owner_uuid";
    public static final String OWNER_NAME = "bank_owner_name";

    public BankCardItem(Properties properties) {
        // Stack size is forced to 1, so each card carries its own owner tag.
        super(properties.m_41487_(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // The tag is written to directly, so binding changes this very stack in the player's hand.
        CompoundTag tag = stack.m_41784_();

        // First use binds the card to the player holding it
        if (!tag.m_128441_(OWNER_UUID)) {
            // The binding branch has no level check, unlike the owner message below, so it writes
            // the tag and shows its message wherever use runs.
            tag.m_128359_(OWNER_UUID, player.m_20148_().toString());
            tag.m_128359_(OWNER_NAME, player.m_36316_().getName());

            player.m_5661_(
                Component.m_237113_("Bound bank card to " + player.m_36316_().getName())
                    .m_130940_(ChatFormatting.GREEN),
                true
            );

            return InteractionResultHolder.m_19092_(stack, level.m_5776_());
        }

        if (!level.m_5776_()) {
            player.m_5661_(
                Component.m_237113_("This card belongs to " + getOwnerName(stack))
                    .m_130940_(ChatFormatting.GOLD),
                true
            );
        }

        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        if (isBound(stack)) {
            // A bound card shows plain text with the owner, such as "bank_card (<name>)", in place
            // of the normal item name.
            return Component.m_237113_("bank_card (" + getOwnerName(stack) + ")");
        }
        return super.m_7626_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        if (isBound(stack)) {
            tooltip.add(Component.m_237113_("Owner: " + getOwnerName(stack)).m_130940_(ChatFormatting.GRAY));
        } else {
            tooltip.add(Component.m_237113_("Right click to bind this card to a player").m_130940_(ChatFormatting.GRAY));
        }
    }

    public static boolean isBound(ItemStack stack) {
        // Checks that the stack has a tag before reading it, so a stack without NBT counts as
        // unbound and does not fail.
        return stack.m_41782_() && stack.m_41783_() != null && stack.m_41783_().m_128441_(OWNER_UUID);
    }

    public static String getOwnerName(ItemStack stack) {
        if (!isBound(stack)) {
            // Unbound stacks give "Unknown" rather than null, so callers can put the result
            // straight into text.
            return "Unknown";
        }
        return stack.m_41783_().m_128461_(OWNER_NAME);
    }

    @Nullable
    public static UUID getOwnerUUID(ItemStack stack) {
        if (!isBound(stack)) {
            return null;
        }
        // The stored string is parsed back into a UUID. A malformed value yields null, just like
        // an unbound card, so callers must handle null in both cases.
        try {
            return UUID.fromString(stack.m_41783_().m_128461_(OWNER_UUID));
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }
}
