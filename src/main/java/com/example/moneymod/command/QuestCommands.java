/*
 * Shows the caller's daily quests from QuestManager as numbered lines. The quests claim subcommand
 * asks QuestManager to pay out one of them by slot. The listing and the claim share only their
 * numbering: line i+1 in the list is index i in claimQuest.
 */
package com.example.moneymod.command;

import com.example.moneymod.quest.QuestManager;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class QuestCommands {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("quests")
                .executes(ctx -> {
                    ServerPlayer player = ctx.getSource().m_81375_();
                    List<QuestManager.QuestState> quests = QuestManager.getQuests(player);

                    player.m_213846_(Component.m_237113_("Daily quests:"));

                    // For example, a second quest at 3 of 10 with a $50 reward that is not yet
                    // claimed prints "2. <type> 3/10 reward $50".
                    for (int i = 0; i < quests.size(); i++) {
                        QuestManager.QuestState q = quests.get(i);
                        String line = (i + 1) + ". " + q.type + " " + q.progress + "/" + q.target +
                                " reward $" + q.reward + (q.claimed ? " (claimed)" : "");
                        player.m_213846_(Component.m_237113_(line));
                    }
                    return 1;
                })
                .then(Commands.m_82127_("claim")
                        .then(Commands.m_82129_("slot", IntegerArgumentType.integer(1, 3))
                                .executes(ctx -> {
                                    ServerPlayer player = ctx.getSource().m_81375_();
                                    // Slots are shown 1-based, stored 0-based
                                    int slot = IntegerArgumentType.getInteger(ctx, "slot") - 1;
                                    // Every false result is reported as not ready, and the command
                                    // returns 1 either way.
                                    if (QuestManager.claimQuest(player, slot)) {
                                        player.m_213846_(Component.m_237113_("Quest reward claimed.").m_130940_(ChatFormatting.GREEN));
                                    } else {
                                        player.m_213846_(Component.m_237113_("That quest is not ready yet.").m_130940_(ChatFormatting.RED));
                                    }
                                    return 1;
                                })
                        )
                )
        );
    }
}
