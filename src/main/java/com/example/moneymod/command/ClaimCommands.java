/*
 * Registers four claim commands. claimchunk and unclaimchunk pass the calling player straight to
 * LandClaimStorage. claimtrust and claimuntrust first resolve a typed name to a UUID through
 * BankAccountStorage, then pass that UUID to LandClaimStorage along with the owner. Each handler
 * only turns the boolean from storage into a green or red message, so the rules about cost,
 * ownership and which chunk is affected all live in LandClaimStorage. The commands keep no state
 * of their own.
 */
package com.example.moneymod.command;

import com.example.moneymod.util.BankAccountStorage;
import com.example.moneymod.util.LandClaimStorage;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class ClaimCommands {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {

        // claimchunk takes no arguments, so the chunk it acts on is decided inside
        // LandClaimStorage from the player alone.
        dispatcher.register(Commands.m_82127_("claimchunk").executes(ctx -> {
            ServerPlayer player = ctx.getSource().m_81375_();
            // The success text quotes $500, but the amount charged is whatever
            // LandClaimStorage.claim takes, so the two must be kept in step by hand.
            if (LandClaimStorage.claim(player)) {
                player.m_213846_(
                        Component.m_237113_("Chunk claimed for $500").m_130940_(ChatFormatting.GREEN)
                );
            } else {
                // A false result has no reason attached, so this one message has to cover both an
                // already claimed chunk and too little money.
                player.m_213846_(
                        Component.m_237113_("Could not claim this chunk. It may already be claimed or you may not have enough money.")
                                .m_130940_(ChatFormatting.RED)
                );
            }
            // The result is 1 on both branches, so the outcome reaches the player only through the
            // message, not through the command result.
            return 1;
        }));

        dispatcher.register(Commands.m_82127_("unclaimchunk").executes(ctx -> {
            ServerPlayer player = ctx.getSource().m_81375_();
            // Any false result from unclaim is reported as not owning the chunk, whatever the
            // storage's actual reason was.
            if (LandClaimStorage.unclaim(player)) {
                player.m_213846_(
                        Component.m_237113_("Chunk unclaimed.").m_130940_(ChatFormatting.GREEN)
                );
            } else {
                player.m_213846_(
                        Component.m_237113_("You do not own this claimed chunk.").m_130940_(ChatFormatting.RED)
                );
            }
            return 1;
        }));

        dispatcher.register(Commands.m_82127_("claimtrust")
                .then(Commands.m_82129_("player", StringArgumentType.word())
                        .executes(ctx -> {
                            ServerPlayer owner = ctx.getSource().m_81375_();
                            String targetName = StringArgumentType.getString(ctx, "player");
                            // The name is looked up only in BankAccountStorage's record of known
                            // names, so a name it has not stored is rejected before
                            // LandClaimStorage is asked.
                            Optional<UUID> targetUuid = BankAccountStorage.findUuidByName(targetName);
                            if (targetUuid.isEmpty()) {
                                owner.m_213846_(
                                        Component.m_237113_("That player has not been seen by this server yet.")
                                                .m_130940_(ChatFormatting.RED)
                                );
                                // An unknown name returns 0, while both storage outcomes below
                                // return 1.
                                return 0;
                            }
                            // Trust is applied to the claim the owner stands in, and a false
                            // result is shown as standing outside one's own claim.
                            if (LandClaimStorage.trust(owner, targetUuid.get())) {
                                owner.m_213846_(
                                        Component.m_237113_("Trusted " + targetName + " in this chunk.")
                                                .m_130940_(ChatFormatting.GREEN)
                                );
                            } else {
                                owner.m_213846_(
                                        Component.m_237113_("You must stand in your own claim to do that.")
                                                .m_130940_(ChatFormatting.RED)
                                );
                            }
                            return 1;
                        })
                )
        );

        dispatcher.register(Commands.m_82127_("claimuntrust")
                .then(Commands.m_82129_("player", StringArgumentType.word())
                        .executes(ctx -> {
                            ServerPlayer owner = ctx.getSource().m_81375_();
                            String targetName = StringArgumentType.getString(ctx, "player");
                            // This is the same lookup as in claimtrust, so an unseen name fails
                            // here without touching any claim.
                            Optional<UUID> targetUuid = BankAccountStorage.findUuidByName(targetName);
                            if (targetUuid.isEmpty()) {
                                owner.m_213846_(
                                        Component.m_237113_("That player has not been seen by this server yet.")
                                                .m_130940_(ChatFormatting.RED)
                                );
                                return 0;
                            }
                            // A false result gets the same standing-in-your-claim text as
                            // claimtrust.
                            if (LandClaimStorage.untrust(owner, targetUuid.get())) {
                                owner.m_213846_(
                                        Component.m_237113_("Removed trust for " + targetName + ".")
                                                .m_130940_(ChatFormatting.GREEN)
                                );
                            } else {
                                owner.m_213846_(
                                        Component.m_237113_("You must stand in your own claim to do that.")
                                                .m_130940_(ChatFormatting.RED)
                                );
                            }
                            return 1;
                        })
                )
        );
    }
}
