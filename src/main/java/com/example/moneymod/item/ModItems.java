/*
 * Declares the mod's items in a Forge deferred register, which builds them only when the item
 * registry event fires after register has handed it the mod bus. There are seven plain coin items,
 * a bank card with its own item class, and a block item that places the bank terminal.
 */
package com.example.moneymod.item;

import com.example.moneymod.block.ModBlocks;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Item registrations under the "moneymod" namespace: the coin tiers, the bank card and the bank
 * terminal's block item. register must be given the mod event bus.
 */
public class ModItems {
    /**
     * Entries are created lazily, and calling get on a RegistryObject before the item registry
     * event has fired throws.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "moneymod");

    /**
     * Plain items with default properties; nothing here gives a coin its worth.
     */
    public static final RegistryObject<Item> COPPER_COIN = ITEMS.register("copper_coin", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> SILVER_COIN = ITEMS.register("silver_coin", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> GOLD_COIN = ITEMS.register("gold_coin", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> PLATINUM_COIN = ITEMS.register("platinum_coin", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> DIAMOND_COIN = ITEMS.register("diamond_coin", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> RUBY_COIN = ITEMS.register("ruby_coin", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> MYTHIC_COIN = ITEMS.register("mythic_coin", () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> BANK_CARD = ITEMS.register("bank_card", () -> new BankCardItem(new Item.Properties()));

    /**
     * Registered after ModBlocks.BANK_TERMINAL, since the items fire after the blocks.
     */
    public static final RegistryObject<Item> BANK_TERMINAL = ITEMS.register("bank_terminal",
            () -> new BlockItem(ModBlocks.BANK_TERMINAL.get(), new Item.Properties()));

    /**
     * Call once, from the mod constructor, before the registry events fire.
     */
    public static void register(IEventBus bus) {
        ITEMS.register(bus);
    }
}
