/*
 * Holds one shop offer: a copy of the offered stack, whose count is the amount still left, one
 * price for the whole original amount, and the seller's id and name. ShopMenu shrinks the stack as
 * buyers take from it. originalCount stays fixed, so getBuyCost charges each buyer a proportional
 * share.
 */
package com.example.moneymod.shop;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class ShopListing {
    public String id;
    public ItemStack item;
    public int price;
    public int originalCount;
    public String ownerId;
    public String ownerName;
    public String category;

    public ShopListing(String id, ItemStack item, int price, int originalCount, String ownerId, String ownerName, String category) {
        this.id = id;
        this.item = item.m_41777_();
        // Clamped so price is never negative and originalCount is never 0, because getBuyCost
        // divides by originalCount.
        this.price = Math.max(0, price);
        this.originalCount = Math.max(1, originalCount);
        this.ownerId = ownerId == null ? "" : ownerId;
        this.ownerName = ownerName == null ? "" : ownerName;
        this.category = category == null ? "all" : category;
    }

    public ShopListing(ItemStack item, int price, String ownerId, String ownerName, String category) {
        this(UUID.randomUUID().toString(), item, price, item.m_41613_(), ownerId, ownerName, category);
    }

    public int getRemainingCount() {
        return item.m_41613_();
    }

    public int getBuyCost(int amount) {
        // A request of 0 or less counts as 1, and more than what remains is cut to what remains.
        int buyAmount = Math.max(1, Math.min(amount, getRemainingCount()));
        // Example: price 100, originalCount 64, buying 10 gives (1000 + 63) / 64 = 16. The long
        // product keeps price times amount from overflowing int.
        long total = (long) price * buyAmount;
        // Share of the listing price for the bought amount, rounded up
        return (int) Math.max(1L, (total + originalCount - 1) / originalCount);
    }

    public boolean isEmpty() {
        return item.m_41619_() || item.m_41613_() <= 0;
    }

    /**
     * The tag carries the listing's fields. ShopMenu finds the listing again by shop_listing_id on
     * a click, and ShopScreen reads the price and seller name for its tooltip.
     */
    public ItemStack createDisplayStack() {
        ItemStack display = item.m_41777_();
        CompoundTag tag = display.m_41784_();
        tag.m_128359_("shop_listing_id", id);
        tag.m_128405_("shop_price", price);
        tag.m_128405_("shop_original_count", originalCount);
        tag.m_128359_("shop_owner_id", ownerId);
        tag.m_128359_("shop_owner_name", ownerName);
        tag.m_128359_("shop_category", category);
        display.m_41751_(tag);
        return display;
    }
}
