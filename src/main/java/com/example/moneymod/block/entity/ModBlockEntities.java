/*
 * Registers the bank_terminal block entity type in the moneymod namespace, built from
 * BankTerminalBlockEntity::new and bound to ModBlocks.BANK_TERMINAL. The supplier calls
 * ModBlocks.BANK_TERMINAL.get(), so it needs the block registered first. BankTerminalBlockEntity's
 * constructor reads BANK_TERMINAL back through get().
 */
package com.example.moneymod.block.entity;

import com.example.moneymod.block.ModBlocks;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "moneymod");

    public static final RegistryObject<BlockEntityType<BankTerminalBlockEntity>> BANK_TERMINAL = BLOCK_ENTITIES.register("bank_terminal",
            () -> BlockEntityType.Builder.m_155273_(BankTerminalBlockEntity::new, ModBlocks.BANK_TERMINAL.get()).m_58966_(null));

    public static void register(IEventBus bus) {
        BLOCK_ENTITIES.register(bus);
    }
}
