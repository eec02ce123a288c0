/*
 * Once every 20 ticks for each server-side player, merges coins up a chain of tiers: 10 copper to
 * 1 silver, 10 silver to 1 gold, 5 gold to 1 platinum, 2 platinum to 1 diamond, 5 diamond to 1
 * ruby and 2 ruby to 1 mythic. The tiers run from lowest to highest, so coins made in one step can
 * feed the next step in the same pass. The handler is an instance method, so an instance has to be
 * registered on the event bus for it to run.
 */
package com.example.moneymod.money;

import com.example.moneymod.item.ModItems;
import com.example.moneymod.util.CoinUtils;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class CoinConverter {
    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }

        // Run the conversion once every 20 ticks
        if (player.f_19797_ % 20 != 0) {
            return;
        }

        convert(player);
    }

    private void convert(ServerPlayer player) {
        convertTier(player, ModItems.COPPER_COIN.get(), ModItems.SILVER_COIN.get(), 10);
        convertTier(player, ModItems.SILVER_COIN.get(), ModItems.GOLD_COIN.get(), 10);
        convertTier(player, ModItems.GOLD_COIN.get(), ModItems.PLATINUM_COIN.get(), 5);
        convertTier(player, ModItems.PLATINUM_COIN.get(), ModItems.DIAMOND_COIN.get(), 2);
        convertTier(player, ModItems.DIAMOND_COIN.get(), ModItems.RUBY_COIN.get(), 5);
        convertTier(player, ModItems.RUBY_COIN.get(), ModItems.MYTHIC_COIN.get(), 2);
    }

    /**
     * Counts the source coin across the inventory list, removes whole multiples of rate and gives
     * the new coins to CoinUtils.giveItem. For example, with rate 10 and 23 copper split 15 and 8
     * across two slots, toConvert is 2 and needed is 20: the first slot drops to 0, the second to
     * 3, and 2 silver are given, while the 3 leftover copper wait for more.
     */
    private void convertTier(ServerPlayer player, Item from, Item to, int rate) {
        int total = 0;

        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_41720_() == from) {
                total += stack.m_41613_();
            }
        }

        if (total < rate) {
            return;
        }

        int toConvert = total / rate;
        int needed = toConvert * rate;
        int remainingToRemove = needed;

        for (int i = 0; i < player.m_150109_().f_35974_.size(); i++) {
            ItemStack stack = player.m_150109_().f_35974_.get(i);
            // Drains slots in list order until exactly the needed number is gone, so any remainder
            // stays in the later slots.
            if (stack.m_41720_() == from && remainingToRemove > 0) {
                int remove = Math.min(stack.m_41613_(), remainingToRemove);
                stack.m_41774_(remove);
                remainingToRemove -= remove;
            }
        }

        CoinUtils.giveItem(player, to, toConvert);
    }
}
