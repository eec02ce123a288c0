/*
 * Checks the shop rules through AutoSellPrices, ShopListing's cost math and console-driven
 * sessions. In the sessions players join, open /shop, list items with /listitem, press menu
 * buttons by label and click slots. The printed output, balances and ShopStorage.LISTINGS are then
 * asserted. Output lines are matched by the player's name in brackets, with (screen) marking text
 * drawn on that player's screen.
 */
package com.example.moneymod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.moneymod.shop.AutoSellPrices;
import com.example.moneymod.shop.ShopListing;
import com.example.moneymod.shop.ShopMenu;
import com.example.moneymod.shop.ShopStorage;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/**
 * Auto-sell prices, listing costs and the Marketplace's amount buttons and refusals.
 */
class ShopRulesTest extends ConsoleTest {
    private static ItemStack stack(String id, int count) {
        return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)), count);
    }

    @Test
    void autoSellPricesTakeTheFirstKeywordThenRarityAndBonuses() {
        assertEquals(250, AutoSellPrices.getUnitPrice(stack("netherite_ingot", 1)));
        assertEquals(12, AutoSellPrices.getUnitPrice(stack("redstone", 1)));
        assertEquals(30, AutoSellPrices.getUnitPrice(stack("golden_apple", 1)));
        // The mod's own coin item is expected to fetch nothing when auto-sold.
        assertEquals(0, AutoSellPrices.getUnitPrice(stack("moneymod:mythic_coin", 1)));
        assertEquals(5, AutoSellPrices.getUnitPrice(stack("nether_star", 1)));
        assertEquals(28, AutoSellPrices.getUnitPrice(stack("iron_pickaxe", 1)));
        ItemStack enchanted = stack("diamond_sword", 1);
        // Only an empty Enchantments compound is added, so the price below rests on the key being
        // present, not on any enchantment in it.
        enchanted.m_41784_().m_128365_("Enchantments", new CompoundTag());
        assertEquals(155, AutoSellPrices.getUnitPrice(enchanted));
    }

    @Test
    void buyCostIsTheRoundedUpShareOfAtLeastOneAndAtMostTheRest() {
        ShopListing listing = new ShopListing(stack("diamond", 64), 100, "", "", null);
        // 100 × 10 / 64 = 15.625, rounded up to 16.
        assertEquals(16, listing.getBuyCost(10));
        // An amount of 0 is raised to one item: 100 / 64 = 1.5625, rounded up to 2.
        assertEquals(2, listing.getBuyCost(0));
        // ALL_AMOUNT takes the whole remaining 64, so the cost is the full price.
        assertEquals(100, listing.getBuyCost(ShopMenu.ALL_AMOUNT));
        // A listing priced at 0 still expects a cost of 1.
        assertEquals(1, new ShopListing(stack("diamond", 64), 0, "", "", null).getBuyCost(5));
    }

    @Test
    void amountButtonsStepThrough64ToAllAndBack() {
        run("join Bob", "Bob /shop");
        ((ShopMenu) player("Bob").containerMenu).setSelectedAmount(63);
        // Starting from 63, one step up reaches 64, the next goes to All, and stepping down from
        // All returns to 64.
        assertSees(run("Bob press >"), "[Bob] (screen) Buy: 64");
        assertSees(run("Bob press >"), "[Bob] (screen) Buy: All");
        assertSees(run("Bob press <"), "[Bob] (screen) Buy: 64");
        // After pressing 1, stepping down stays at 1.
        assertSees(run("Bob press 1", "Bob press <"), "[Bob] (screen) Buy: 1");
    }

    @Test
    void purchaseNeedsTheMoneyAndAListingStillThere() {
        run("join Alice", "join Bob", "Alice give minecraft:diamond 2", "Alice /listitem 500", "Bob /shop");
        // The listing asks 500 for both diamonds, more than Bob's 100, so the refusal must leave
        // his money and the listing's count untouched.
        assertSees(run("Bob slot 0"), "[Bob] Not enough money");
        assertEquals(100, balance("Bob"));
        assertEquals(2, ShopStorage.LISTINGS.get(0).getRemainingCount());
        // The listing is removed while Bob's menu is still open, so the next click hits a listing
        // that is gone.
        ShopStorage.removeById(ShopStorage.LISTINGS.get(0).id);
        String sold = run("Bob slot 0");
        assertSees(sold, "[Bob] That item was already sold");
        // The refreshed screen must no longer print slot 0.
        assertNotSees(sold, "slot 0:");
    }

    @Test
    void buyingAllRemovesTheListing() {
        run("join Alice", "join Bob", "Alice give minecraft:diamond 2", "Alice /listitem 10", "Bob /shop");
        // All buys both diamonds for the whole 10: Bob goes from 100 to 90, Alice from 100 to 110,
        // and the emptied listing is removed.
        assertSees(run("Bob press All", "Bob slot 0"), "[Bob] Bought 2 for $10");
        assertTrue(ShopStorage.LISTINGS.isEmpty());
        assertEquals(90, balance("Bob"));
        assertEquals(110, balance("Alice"));
    }
}
