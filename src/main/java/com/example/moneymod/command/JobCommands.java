/*
 * Runs an item delivery board backed by JobBoardStorage, with money held in escrow. jobcreate
 * withdraws the pay from the poster's BankAccountStorage balance and records the held item as a
 * JobEntry. jobs lists the entries, jobcomplete sends the items to the online poster and pays the
 * worker, and jobcancel refunds the poster. Each path that pays money back out also removes the
 * entry, so an entry's pay can be released once. After each balance change, the affected player's
 * capability is synced from BankAccountStorage.
 */
package com.example.moneymod.command;

import com.example.moneymod.util.BankAccountStorage;
import com.example.moneymod.util.JobBoardStorage;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class JobCommands {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {

        dispatcher.register(Commands.m_82127_("jobcreate")
                .then(Commands.m_82129_("pay", IntegerArgumentType.integer(1))
                        .executes(ctx -> {
                            ServerPlayer player = ctx.getSource().m_81375_();
                            // The argument is bounded by integer(1), so pay is always at least 1
                            // and a job can never be free or negative.
                            int pay = IntegerArgumentType.getInteger(ctx, "pay");
                            ItemStack requirement = player.m_21205_();
                            // An empty hand is refused before any withdrawal, so this path leaves
                            // the balance untouched.
                            if (requirement.m_41619_()) {
                                player.m_213846_(
                                        Component.m_237113_("Hold the item stack you want other players to deliver.")
                                                .m_130940_(ChatFormatting.RED)
                                );
                                return 0;
                            }
                            // withdraw doubles as the balance check: when it returns false, no
                            // entry is created and nothing else changes.
                            if (!BankAccountStorage.withdraw(player.m_20148_(), pay)) {
                                player.m_213846_(
                                        Component.m_237113_("Not enough money to fund this job.")
                                                .m_130940_(ChatFormatting.RED)
                                );
                                return 0;
                            }
                            JobBoardStorage.JobEntry job = new JobBoardStorage.JobEntry(
                                    player.m_20148_().toString(),
                                    player.m_36316_().getName(),
                                    requirement.m_41777_(),
                                    pay
                            );
                            // The entry is added only after the withdrawal succeeded, so every
                            // listed job has its pay already taken from the poster and held by no
                            // account.
                            JobBoardStorage.add(job);
                            // The sync follows the withdraw so the capability shows the reduced
                            // balance.
                            BankAccountStorage.syncToPlayerCapability(player);
                            player.m_213846_(
                                    Component.m_237113_("Created job " + job.id + " for " + requirement.m_41613_() + "x " + requirement.m_41786_().getString() + " paying $" + pay)
                                            .m_130940_(ChatFormatting.GREEN)
                            );
                            return 1;
                        })
                )
        );

        dispatcher.register(Commands.m_82127_("jobs").executes(ctx -> {
            ServerPlayer player = ctx.getSource().m_81375_();
            // An empty board still returns 1, because it is not treated as a failure.
            if (JobBoardStorage.JOBS.isEmpty()) {
                player.m_213846_(Component.m_237113_("No jobs posted right now."));
                return 1;
            }
            player.m_213846_(Component.m_237113_("Open jobs:"));
            for (JobBoardStorage.JobEntry job : JobBoardStorage.JOBS) {
                Item item = JobBoardStorage.getItem(job);
                // getItem can return null; the listing then shows the raw itemId string instead of
                // failing.
                String name = item == null ? job.itemId : new ItemStack(item).m_41786_().getString();
                player.m_213846_(
                        Component.m_237113_("- " + job.id + ": " + job.count + "x " + name + " -> $" + job.pay + " by " + job.ownerName)
                );
            }
            return 1;
        }));

        dispatcher.register(Commands.m_82127_("jobcomplete")
                .then(Commands.m_82129_("id", StringArgumentType.word())
                        .executes(ctx -> {
                            ServerPlayer player = ctx.getSource().m_81375_();
                            String id = StringArgumentType.getString(ctx, "id");
                            // Jobs are found only by the id typed, and no check here ties the
                            // worker to the poster.
                            JobBoardStorage.JobEntry job = JobBoardStorage.find(id);
                            if (job == null) {
                                player.m_213846_(Component.m_237113_("Job not found.").m_130940_(ChatFormatting.RED));
                                return 0;
                            }
                            Item item = JobBoardStorage.getItem(job);
                            ItemStack held = player.m_21205_();
                            // All four checks must pass: the item resolves, the hand holds
                            // something, the Item matches, and the count covers job.count. Only
                            // the Item is compared, not other stack data. A held stack of 20
                            // passes for a job of 16.
                            if (item == null || held.m_41619_() || held.m_41720_() != item || held.m_41613_() < job.count) {
                                player.m_213846_(
                                        Component.m_237113_("Hold the correct item stack for this job in your main hand.")
                                                .m_130940_(ChatFormatting.RED)
                                );
                                return 0;
                            }
                            // The items go to the job owner, who has to be online to receive them.
                            ServerPlayer owner = player.f_8924_.m_6846_().m_11259_(UUID.fromString(job.ownerId));
                            if (owner == null) {
                                player.m_213846_(
                                        Component.m_237113_("The job owner must be online to receive the items.")
                                                .m_130940_(ChatFormatting.RED)
                                );
                                return 0;
                            }
                            // Items are handed over and pay is added before the job is removed, all
                            // within this one command.
                            ItemStack delivered = held.m_255036_(job.count);
                            held.m_41774_(job.count);
                            // When the first call on the owner returns false, the same delivered
                            // stack is passed to a second call, giving it a fallback path.
                            if (!owner.m_36356_(delivered)) {
                                owner.m_36176_(delivered, false);
                            }
                            // Only the worker's balance rises, because the poster was already
                            // charged when the job was created.
                            BankAccountStorage.add(player.m_20148_(), job.pay);
                            BankAccountStorage.syncToPlayerCapability(player);
                            // Removing the entry is what stops a later jobcomplete or jobcancel
                            // from paying out the same escrowed money again.
                            JobBoardStorage.remove(job.id);
                            player.m_213846_(
                                    Component.m_237113_("Job complete. You were paid $" + job.pay)
                                            .m_130940_(ChatFormatting.GREEN)
                            );
                            return 1;
                        })
                )
        );

        dispatcher.register(Commands.m_82127_("jobcancel")
                .then(Commands.m_82129_("id", StringArgumentType.word())
                        .executes(ctx -> {
                            ServerPlayer player = ctx.getSource().m_81375_();
                            String id = StringArgumentType.getString(ctx, "id");
                            JobBoardStorage.JobEntry job = JobBoardStorage.find(id);
                            if (job == null) {
                                player.m_213846_(Component.m_237113_("Job not found.").m_130940_(ChatFormatting.RED));
                                return 0;
                            }
                            // Only the poster can cancel; the stored string form of the poster's
                            // UUID is compared with the caller's.
                            if (!job.ownerId.equals(player.m_20148_().toString())) {
                                player.m_213846_(Component.m_237113_("You do not own that job.").m_130940_(ChatFormatting.RED));
                                return 0;
                            }
                            // The refund equals job.pay, the amount withdrawn in jobcreate. No
                            // items move, because creating the job took none.
                            BankAccountStorage.add(player.m_20148_(), job.pay);
                            BankAccountStorage.syncToPlayerCapability(player);
                            JobBoardStorage.remove(job.id);
                            player.m_213846_(
                                    Component.m_237113_("Job canceled and money refunded.")
                                            .m_130940_(ChatFormatting.GREEN)
                            );
                            return 1;
                        })
                )
        );
    }
}
