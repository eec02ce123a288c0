package com.example.moneymod.util;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Pays a Marketplace seller, who may be offline.
 */
public class OfflinePayments {
    /**
     * ownerId is the seller's UUID string, as /listitem stores it. The account is credited either
     * way; an online seller's capability is synced as well.
     */
    public static void add(String ownerId, int amount) {
        UUID owner = UUID.fromString(ownerId);
        BankAccountStorage.add(owner, amount);

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        ServerPlayer online = server == null ? null : server.m_6846_().m_11259_(owner);

        if (online != null) {
            BankAccountStorage.syncToPlayerCapability(online);
        }
    }
}
