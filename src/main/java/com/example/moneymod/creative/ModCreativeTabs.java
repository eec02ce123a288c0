/*
 * Creates the mod's creative-mode tab through a deferred register under the "moneymod" namespace.
 * The tab is titled "Money Mod", uses a diamond coin as its icon, and lists the seven coins from
 * copper to mythic, then the bank card and the bank terminal block. Every entry is read through
 * its RegistryObject, so the items and block must already be registered when the tab is built. The
 * tab exists only once register has been called with the mod event bus.
 */
package com.example.moneymod.creative;

import com.example.moneymod.block.ModBlocks;
import com.example.moneymod.item.ModItems;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "moneymod");

    public static final RegistryObject<CreativeModeTab> MONEY_MOD_TAB =
        TABS.register("money_mod_tab", () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237113_("Money Mod"))
            .m_257737_(() -> new ItemStack(ModItems.DIAMOND_COIN.get()))
            .m_257501_((parameters, output) -> {
                // Entries appear in the tab in the order they are accepted here, from lowest coin
                // to highest, then the card and the terminal block.
                output.m_246326_(ModItems.COPPER_COIN.get());
                output.m_246326_(ModItems.SILVER_COIN.get());
                output.m_246326_(ModItems.GOLD_COIN.get());
                output.m_246326_(ModItems.PLATINUM_COIN.get());
                output.m_246326_(ModItems.DIAMOND_COIN.get());
                output.m_246326_(ModItems.RUBY_COIN.get());
                output.m_246326_(ModItems.MYTHIC_COIN.get());
                output.m_246326_(ModItems.BANK_CARD.get());
                output.m_246326_(ModBlocks.BANK_TERMINAL.get());
            })
            .m_257652_()
        );

    public static void register(IEventBus modEventBus) {
        TABS.register(modEventBus);
    }
}
