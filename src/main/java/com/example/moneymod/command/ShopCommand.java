/*
 * Opens the marketplace menu with /shop and sells items instantly with /sell. sell walks every
 * slot of the player's main inventory list and prices each stack through AutoSellPrices. It
 * removes only stacks worth more than zero and credits the sum once at the end. The money goes
 * into the MONEY capability first and is then copied into BankAccountStorage, the reverse of the
 * syncToPlayerCapability direction used by the other commands.
 */
package com.example.moneymod.command;

import com.example.moneymod.money.MoneyProvider;
import com.example.moneymod.shop.AutoSellPrices;
import com.example.moneymod.shop.ShopMenu;
import com.example.moneymod.util.BankAccountStorage;
import com.example.moneymod.util.TransactionLogger;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkHooks;

public class ShopCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {

        dispatcher.register(Commands.m_82127_("shop").executes(ctx -> {
            ServerPlayer player = ctx.getSource().m_81375_();

            // A new ShopMenu is built for each opening from the window id and inventory the
            // provider receives, under a fixed title.
            NetworkHooks.openScreen(player, new SimpleMenuProvider(
                    (id, inv, p) -> new ShopMenu(id, inv),
                    Component.m_237113_("Marketplace")
            ));

            return 1;
        }));

        dispatcher.register(Commands.m_82127_("sell").executes(ctx -> {
            ServerPlayer player = ctx.getSource().m_81375_();

            int total = 0;
            StringBuilder report = new StringBuilder();

            // Sells every main inventory stack that has a positive auto-sell price
            for (int i = 0; i < player.m_150109_().f_35974_.size(); i++) {
                ItemStack stack = player.m_150109_().f_35974_.get(i);
                if (stack.m_41619_()) {
                    continue;
                }

                int unitPrice = AutoSellPrices.getUnitPrice(stack);
                // value is the unit price times the count, so 64 items at $2 give $128. A value of
                // zero or less skips the stack and leaves it in its slot.
                int value = unitPrice * stack.m_41613_();
                if (value <= 0) {
                    continue;
                }

                total += value;
                report.append(stack.m_41613_()).append("x ")
                        .append(stack.m_41786_().getString())
                        .append(" @ $").append(unitPrice)
                        .append(" each = $").append(value)
                        .append("\n");

                // Only stacks that were counted into total are replaced, so the items removed and
                // the money credited always match.
                player.m_150109_().f_35974_.set(i, ItemStack.f_41583_);
            }

            // A total of 0 means no slot was touched, so no money moves and nothing is logged.
            if (total > 0) {
                // finalTotal exists because the lambda below needs an effectively final value.
                int finalTotal = total;
                // The money is credited through the MONEY capability, then copied into
                // BankAccountStorage so the next sync keeps it.
                player.getCapability(MoneyProvider.MONEY).ifPresent(m -> m.addMoney(finalTotal));
                // The capture must follow addMoney. Otherwise the copy into BankAccountStorage
                // would miss this sale, and the next sync from storage would overwrite it.
                BankAccountStorage.captureFromPlayerCapability(player);
                TransactionLogger.log(player.m_36316_().getName() + " sold items for $" + finalTotal);

                player.m_213846_(Component.m_237113_("Sold items for $" + finalTotal).m_130940_(ChatFormatting.GREEN));
                // The report has one line per sold stack, each ending in a newline, and is sent as
                // a single message.
                player.m_213846_(Component.m_237113_(report.toString()).m_130940_(ChatFormatting.GRAY));
            } else {
                player.m_213846_(Component.m_237113_("Nothing to sell").m_130940_(ChatFormatting.RED));
            }

            return 1;
        }));
    }
}
