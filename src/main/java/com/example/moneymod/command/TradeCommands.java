/*
 * Registers six commands that drive a trade between two players through TradeManager: /trade
 * <player> sends a request, and /tradeaccept, /tradeaddmoney <amount>, /tradelock, /tradeconfirm
 * and /tradecancel act on the trade of the player running them. Each handler takes that player,
 * makes one TradeManager call and sends a red message when the call returns false. The messages
 * set out the expected order: money can change only while the trade is active and unlocked, and
 * both sides must lock before confirming.
 */
package com.example.moneymod.command;

import com.example.moneymod.trade.TradeManager;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class TradeCommands {
    /**
     * Each dispatcher.register call adds one top-level literal, so all six commands exist only
     * after this method has run against the server's dispatcher.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("trade")
            .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                .executes(ctx -> {
                    ServerPlayer from = ctx.getSource().m_81375_();
                    ServerPlayer to = EntityArgument.m_91474_(ctx, "player");

                    // Compares references, so a player who names themselves is turned away before
                    // any request is made. Returning 0 marks the command as failed.
                    if (from == to) {
                        from.m_213846_(Component.m_237113_("You cannot trade with yourself.")
                            .m_130940_(ChatFormatting.RED));
                        return 0;
                    }

                    TradeManager.request(from, to);
                    return 1;
                })
            )
        );

        dispatcher.register(Commands.m_82127_("tradeaccept").executes(ctx -> {
            ServerPlayer player = ctx.getSource().m_81375_();
            if (!TradeManager.accept(player)) {
                player.m_213846_(Component.m_237113_("No pending trade request.")
                    .m_130940_(ChatFormatting.RED));
            }
            // Returns 1 even when no request was pending, so the failure shows only through the
            // message.
            return 1;
        }));

        // The argument's minimum is 0, so Brigadier rejects an input such as -5 while parsing, and
        // addMoney only ever sees 0 or more.
        dispatcher.register(Commands.m_82127_("tradeaddmoney")
            .then(Commands.m_82129_("amount", IntegerArgumentType.integer(0))
                .executes(ctx -> {
                    ServerPlayer player = ctx.getSource().m_81375_();
                    int amount = IntegerArgumentType.getInteger(ctx, "amount");

                    // A false result can mean either no trade or a locked one. The message names
                    // both cases because the boolean does not tell them apart.
                    if (!TradeManager.addMoney(player, amount)) {
                        player.m_213846_(Component.m_237113_(
                            "Could not change trade money. Make sure a trade is active and not locked."
                        ).m_130940_(ChatFormatting.RED));
                    }

                    return 1;
                })
            )
        );

        dispatcher.register(Commands.m_82127_("tradelock").executes(ctx -> {
            ServerPlayer player = ctx.getSource().m_81375_();
            if (!TradeManager.lock(player)) {
                player.m_213846_(Component.m_237113_("No active trade.")
                    .m_130940_(ChatFormatting.RED));
            }
            return 1;
        }));

        dispatcher.register(Commands.m_82127_("tradeconfirm").executes(ctx -> {
            ServerPlayer player = ctx.getSource().m_81375_();
            // A false result is read as "not ready", and the message tells the player that both
            // sides must lock first.
            if (!TradeManager.confirm(player)) {
                player.m_213846_(Component.m_237113_(
                    "Trade is not ready yet. Both sides must lock first."
                ).m_130940_(ChatFormatting.RED));
            }
            return 1;
        }));

        dispatcher.register(Commands.m_82127_("tradecancel").executes(ctx -> {
            ServerPlayer player = ctx.getSource().m_81375_();
            if (!TradeManager.cancel(player)) {
                player.m_213846_(Component.m_237113_("No active trade.")
                    .m_130940_(ChatFormatting.RED));
            }
            return 1;
        }));
    }
}
