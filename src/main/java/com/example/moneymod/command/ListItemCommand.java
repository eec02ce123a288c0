/*
 * Lists the stack in the caller's main hand for sale. The price argument is at least 1 because of
 * the integer(1) bound. The command records the seller's UUID string, the seller's name, the stack
 * and the price through ShopStorage.add, passing the literal "all" as the last argument, and then
 * confirms the price.
 */
package com.example.moneymod.command;

import com.example.moneymod.shop.ShopStorage;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public class ListItemCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("listitem")
                .then(Commands.m_82129_("price", IntegerArgumentType.integer(1))
                        .executes(ctx -> {

                            ServerPlayer player = ctx.getSource().m_81375_();
                            int price = IntegerArgumentType.getInteger(ctx, "price");

                            ItemStack stack = player.m_21205_();

                            // An empty hand returns 0 and changes nothing, either in storage or in
                            // the hand.
                            if (stack.m_41619_()) {
                                player.m_213846_(
                                        Component.m_237113_("Hold an item first")
                                                .m_130940_(ChatFormatting.RED)
                                );
                                return 0;
                            }

                            // copy is taken before the main-hand slot is overwritten on the next
                            // line. Reversing the order would list whatever the slot holds
                            // afterwards instead of the stack that was held.
                            ItemStack copy = stack.m_41777_();
                            player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);

                            // The seller is stored as a UUID string plus a display name, and "all"
                            // is passed through unchanged.
                            ShopStorage.add(
                                    player.m_20148_().toString(),
                                    player.m_36316_().getName(),
                                    copy,
                                    price,
                                    "all"
                            );

                            player.m_213846_(
                                    Component.m_237113_("Listed item for $" + price)
                                            .m_130940_(ChatFormatting.GREEN)
                            );

                            return 1;
                        })
                )
        );
    }
}
