/*
 * Provides two money commands. bal syncs the caller's capability from BankAccountStorage and
 * prints the stored balance. pay moves an amount between two BankAccountStorage accounts. The
 * target can be offline: the name is resolved from stored names when no online player matches.
 * Only an online recipient gets a capability sync and a message. Every successful payment is
 * written through TransactionLogger, and failed ones are not.
 */
package com.example.moneymod.command;

import com.example.moneymod.util.BankAccountStorage;
import com.example.moneymod.util.TransactionLogger;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class MoneyCommands {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {

        dispatcher.register(Commands.m_82127_("bal").executes(ctx -> {
            ServerPlayer player = ctx.getSource().m_81375_();
            // The sync runs before the read, so the capability and the printed balance agree.
            BankAccountStorage.syncToPlayerCapability(player);
            player.m_213846_(Component.m_237113_("Balance: $" + BankAccountStorage.get(player.m_20148_())));
            return 1;
        }));

        dispatcher.register(Commands.m_82127_("pay")
                .then(Commands.m_82129_("target", StringArgumentType.word())
                        .then(Commands.m_82129_("amount", IntegerArgumentType.integer(1))
                                .executes(ctx -> {
                                    ServerPlayer sender = ctx.getSource().m_81375_();
                                    String name = StringArgumentType.getString(ctx, "target");
                                    // The amount is bounded by integer(1), so zero and negative
                                    // amounts never reach withdraw.
                                    int amount = IntegerArgumentType.getInteger(ctx, "amount");

                                    // Online players take precedence over the stored name lookup
                                    Optional<UUID> offlineUuid = BankAccountStorage.findUuidByName(name);
                                    ServerPlayer online = sender.f_8924_.m_6846_().m_11255_(name);
                                    // The online match wins when both lookups succeed, and target
                                    // stays null only when neither finds the name.
                                    UUID target = online != null ? online.m_20148_() : offlineUuid.orElse(null);

                                    if (target == null) {
                                        sender.m_213846_(
                                                Component.m_237113_("That player has not been seen by this server yet.")
                                                        .m_130940_(ChatFormatting.RED)
                                        );
                                        return 0;
                                    }

                                    // Self-payment is checked by UUID, so it is caught whichever
                                    // lookup produced the target.
                                    if (sender.m_20148_().equals(target)) {
                                        sender.m_213846_(Component.m_237113_("You can't pay yourself").m_130940_(ChatFormatting.RED));
                                        return 0;
                                    }

                                    // withdraw is the balance check. False leaves both accounts
                                    // unchanged, because add has not run yet.
                                    if (!BankAccountStorage.withdraw(sender.m_20148_(), amount)) {
                                        sender.m_213846_(Component.m_237113_("Not enough money").m_130940_(ChatFormatting.RED));
                                        return 0;
                                    }

                                    // The credit comes only after a successful debit. An offline
                                    // target's stored balance rises now, with no capability sync
                                    // here.
                                    BankAccountStorage.add(target, amount);
                                    BankAccountStorage.syncToPlayerCapability(sender);

                                    if (online != null) {
                                        // Only the online recipient's capability is refreshed. The
                                        // sender's was synced just above.
                                        BankAccountStorage.syncToPlayerCapability(online);
                                        online.m_213846_(
                                                Component.m_237113_(sender.m_36316_().getName() + " sent you $" + amount)
                                                        .m_130940_(ChatFormatting.GOLD)
                                        );
                                    }

                                    // The log records the name as typed, not the resolved UUID.
                                    TransactionLogger.log(sender.m_36316_().getName() + " paid $" + amount + " to " + name);
                                    sender.m_213846_(Component.m_237113_("You sent $" + amount + " to " + name).m_130940_(ChatFormatting.GREEN));
                                    return 1;
                                })
                        )
                )
        );
    }
}
