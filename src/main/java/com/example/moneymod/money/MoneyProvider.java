/*
 * Gives each player one PlayerMoney behind a LazyOptional and hands it out only when asked for
 * MONEY. Nothing here writes the balance to NBT, so each new provider starts at 0 until
 * BankAccountStorage syncs it.
 */
package com.example.moneymod.money;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Attached to each player. It holds one PlayerMoney and answers MONEY from every side.
 */
public class MoneyProvider implements ICapabilityProvider {
    /**
     * Resolved by type through the token, and only usable once PlayerMoney has been registered in
     * MoneyMod's capability event.
     */
    public static final Capability<PlayerMoney> MONEY = CapabilityManager.get(new CapabilityToken<>() {});

    private final PlayerMoney money = new PlayerMoney();
    private final LazyOptional<PlayerMoney> optional = LazyOptional.of(() -> money);

    @Nonnull
    @Override
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        // Compared by identity, since each capability type has a single instance; the side is
        // ignored, and any other capability gets empty.
        return cap == MONEY ? optional.cast() : LazyOptional.empty();
    }
}
