/*
 * Registers the bank_terminal block in the moneymod namespace through a DeferredRegister, built
 * from a BankTerminalBlock with chained block properties. register(bus) must be called for the
 * supplier to run. Only after registration can BANK_TERMINAL.get() be used, as ModBlockEntities
 * does.
 */
package com.example.moneymod.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "moneymod");

    public static final RegistryObject<Block> BANK_TERMINAL = BLOCKS.register("bank_terminal",
            () -> new BankTerminalBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60978_(4.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60999_()));

    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
    }
}
