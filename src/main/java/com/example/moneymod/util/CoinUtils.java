/*
 * Converts between coin items and money. getValue gives each of seven coin items a fixed value and
 * every other item 0. giveCoins breaks an amount into coins, largest first, and passes each count
 * to giveItem, which hands them out in stacks no larger than the item's maximum.
 */
package com.example.moneymod.util;

import com.example.moneymod.item.ModItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class CoinUtils {

    public static int getValue(Item item) {
        if (item == ModItems.COPPER_COIN.get()) return 1;
        if (item == ModItems.SILVER_COIN.get()) return 10;
        if (item == ModItems.GOLD_COIN.get()) return 100;
        if (item == ModItems.PLATINUM_COIN.get()) return 500;
        if (item == ModItems.DIAMOND_COIN.get()) return 1000;
        if (item == ModItems.RUBY_COIN.get()) return 5000;
        if (item == ModItems.MYTHIC_COIN.get()) return 10000;

        return 0;
    }

    /**
     * Greedy split: 16,732 gives 1 mythic, 1 ruby, 1 diamond, 1 platinum, 2 gold, 3 silver and 2
     * copper. For zero or negative amounts every count is at most 0, so nothing is given.
     */
    public static void giveCoins(ServerPlayer player, int amount) {
        int remaining = amount;

        int mythic = remaining / 10000;
        remaining %= 10000;

        int ruby = remaining / 5000;
        remaining %= 5000;

        int diamond = remaining / 1000;
        remaining %= 1000;

        int platinum = remaining / 500;
        remaining %= 500;

        int gold = remaining / 100;
        remaining %= 100;

        int silver = remaining / 10;
        remaining %= 10;

        int copper = remaining;

        if (mythic > 0) giveItem(player, ModItems.MYTHIC_COIN.get(), mythic);
        if (ruby > 0) giveItem(player, ModItems.RUBY_COIN.get(), ruby);
        if (diamond > 0) giveItem(player, ModItems.DIAMOND_COIN.get(), diamond);
        if (platinum > 0) giveItem(player, ModItems.PLATINUM_COIN.get(), platinum);
        if (gold > 0) giveItem(player, ModItems.GOLD_COIN.get(), gold);
        if (silver > 0) giveItem(player, ModItems.SILVER_COIN.get(), silver);
        if (copper > 0) giveItem(player, ModItems.COPPER_COIN.get(), copper);
    }

    public static void giveItem(ServerPlayer player, Item item, int count) {
        // The stack limit comes from the item's default stack.
        int maxStack = item.m_7968_().m_41741_();
        int remaining = count;

        // A count of 150 with a limit of 64 makes stacks of 64, 64 and 22.
        while (remaining > 0) {
            int give = Math.min(maxStack, remaining);
            ItemStack stack = new ItemStack(item, give);

            // A stack that m_36356_ does not accept is passed to m_36176_ instead.
            if (!player.m_36356_(stack)) {
                player.m_36176_(stack, false);
            }

            remaining -= give;
        }
    }
}
