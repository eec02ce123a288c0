/*
 * Prices a stack for automatic selling. getUnitPrice picks a base value from the first keyword
 * found in the lowercased registry key string, and uses the stack's rarity when no keyword
 * matches. It then adds bonuses from two further stack checks. getTotalPrice multiplies that unit
 * price by the stack count. The seven coin items price at 0, and so does a stack for which
 * m_41619_ is true.
 */
package com.example.moneymod.shop;

import com.example.moneymod.item.ModItems;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.registries.ForgeRegistries;

public class AutoSellPrices {
    public static int getUnitPrice(ItemStack stack) {
        if (stack.m_41619_()) return 0;
    
        // Checked before the keyword table, so no coin can pick up a keyword price.
        if (stack.m_41720_() == ModItems.COPPER_COIN.get()
                || stack.m_41720_() == ModItems.SILVER_COIN.get()
                || stack.m_41720_() == ModItems.GOLD_COIN.get()
                || stack.m_41720_() == ModItems.PLATINUM_COIN.get()
                || stack.m_41720_() == ModItems.DIAMOND_COIN.get()
                || stack.m_41720_() == ModItems.RUBY_COIN.get()
                || stack.m_41720_() == ModItems.MYTHIC_COIN.get()) {
            return 0;
        }
    
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        // A null key leaves id empty, which matches no keyword below, so rarity decides the base.
        String id = key == null ? "" : key.m_135815_().toLowerCase();
    
        int base;

        // The first matching keyword wins, so order decides the price. An id with both "netherite"
        // and "ingot" gets 250. "gold" beats "ore", giving 30 and not 40. "redstone" gets 12
        // before the later "stone" rule could give it 1.
        if (id.contains("netherite")) base = 250;
        else if (id.contains("diamond")) base = 120;
        else if (id.contains("emerald")) base = 90;
        else if (id.contains("gold")) base = 30;
        else if (id.contains("iron")) base = 18;
        else if (id.contains("copper")) base = 10;
        else if (id.contains("coal")) base = 8;
        else if (id.contains("redstone")) base = 12;
        else if (id.contains("lapis")) base = 12;
        else if (id.contains("quartz")) base = 14;
        else if (id.contains("amethyst")) base = 20;
        else if (id.contains("ingot")) base = 25;
        else if (id.contains("gem") || id.contains("crystal") || id.contains("shard")) base = 35;
        else if (id.contains("ore")) base = 40;
        else if (id.contains("log") || id.contains("wood") || id.contains("plank")
                || id.contains("stem") || id.contains("hyphae")) base = 2;
        else if (id.contains("stone") || id.contains("cobblestone")
                || id.contains("dirt") || id.contains("sand")
                || id.contains("gravel") || id.contains("netherrack")
                || id.contains("end_stone") || id.contains("clay")) base = 1;
        else if (id.contains("bucket")) base = 8;
        else if (id.contains("apple")
                || id.contains("bread")
                || id.contains("carrot")
                || id.contains("potato")
                || id.contains("beef")
                || id.contains("pork")) base = 4;
        else {

            Rarity rarity = stack.m_41791_();

            // Any rarity not listed falls to the default of 1, the same as COMMON.
            base = switch (rarity) {
                case COMMON -> 1;
                case UNCOMMON -> 5;
                case RARE -> 15;
                case EPIC -> 50;
                default -> 1;
            };
        }
    
        // The two bonuses add together: an EPIC fallback item passing both checks is 50 + 10 + 25
        // = 85.
        if (stack.m_41763_()) base += 10;
        if (stack.m_41793_()) base += 25;
    
        return Math.max(0, base);
    }

    /**
     * Example: a unit price of 18 on a stack of 64 gives 1152.
     */
    public static int getTotalPrice(ItemStack stack) {
        return getUnitPrice(stack) * stack.m_41613_();
    }
}
