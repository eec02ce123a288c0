/*
 * Drives quests, trades, claims, the bank terminal and the job board into their refusal paths, and
 * checks that a refused action leaves money and items unchanged. Some tests edit state directly,
 * such as a quest's progress or an inventory slot, to reach a case quickly.
 */
package com.example.moneymod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.moneymod.quest.QuestManager;
import com.example.moneymod.util.JobBoardStorage;

import net.minecraft.core.BlockPos;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import org.junit.jupiter.api.Test;

/**
 * Quests, trades, claims, the bank terminal and the job board: their refusals and edge cases.
 */
class PlayerRulesTest extends ConsoleTest {
    @Test
    void questsClaimOnceAtTargetAndIgnorePlayerKills() {
        run("join Alice", "join Bob");
        // The second quest is the kill quest, claimed as number 2.
        QuestManager.QuestState kill = QuestManager.getQuests(player("Alice")).get(1);
        String notReady = "[Alice] That quest is not ready yet.";
        assertSees(run("Alice /quests claim 2"), notReady);
        run("Alice kill Bob");
        // Killing a player does not count toward it.
        assertEquals(0, kill.progress);
        kill.progress = kill.target - 1;
        run("Alice kill minecraft:zombie", "Alice kill minecraft:zombie");
        // Progress is set one short of the target, then two zombie kills stop it at the target
        // rather than one past it.
        assertEquals(kill.target, kill.progress);
        // The second claim is refused, so a quest pays only once.
        assertSees(run("Alice /quests claim 2", "Alice /quests claim 2"), "[Alice] Quest reward claimed.", notReady);
        assertEquals(100 + kill.reward, balance("Alice"));
        // No quest 4 exists, so claiming it pays nothing.
        assertNotSees(run("Alice /quests claim 4"), "Quest reward claimed.");
    }

    @Test
    void tradeOffersFreezeOnLockAndAShortSideUndoesTheTrade() {
        run("join Alice", "join Bob", "Alice /trade Bob", "Bob /tradeaccept", "Alice /tradeaddmoney 40", "Alice /tradelock");
        // Once Alice locks, the money can't be changed, not even by Bob, who has not locked.
        assertSees(run("Bob /tradeaddmoney 10"), "[Bob] Could not change trade money. Make sure a trade is active and not locked.");
        // Confirming while only one side has locked is refused.
        assertSees(run("Alice /tradeconfirm"), "[Alice] Trade is not ready yet. Both sides must lock first.");
        run("Alice /tradecancel", "Alice /trade Bob", "Bob /tradeaccept", "Alice /tradeaddmoney 40", "Bob /tradeaddmoney 10");
        // Bob now has 5 against his offer of 10.
        money("Bob", 5);
        assertSees(run("Alice /tradelock", "Bob /tradelock", "Bob /tradeconfirm"), "[Alice] Other player does not have enough money for this trade.");
        // Both balances stay at 100 and 5, so nothing moved.
        assertEquals(100, balance("Alice"));
        assertEquals(5, balance("Bob"));
        // A failed confirm ends the trade.
        assertSees(run("Bob /tradelock"), "[Bob] No active trade.");
    }

    @Test
    void claimsCostNothingWhenRefusedAndTrustOnlyInOnesOwn() {
        run("join Alice", "join Bob", "join Carol", "op Carol");
        String refused = "[Alice] Could not claim this chunk. It may already be claimed or you may not have enough money.";
        money("Alice", 499);
        // 499 is one short of the 500 price, and nothing is taken.
        assertSees(run("Alice /claimchunk"), refused);
        assertEquals(499, balance("Alice"));
        money("Alice", 1000);
        run("Alice /claimchunk");
        money("Bob", 1000);
        // Bob stands in Alice's chunk, so his claim is refused as already taken, and trust can
        // only be given inside one's own claim; his 1000 is untouched.
        assertSees(run("Bob /claimchunk", "Bob /claimtrust Carol"), refused.replace("Alice", "Bob"), "[Bob] You must stand in your own claim to do that.");
        assertEquals(1000, balance("Bob"));
        // Carol is an operator, so the claim does not stop her.
        assertNotSees(run("Carol break 1 64 1"), "claimed by");
        String unknown = "[Alice] That player has not been seen by this server yet.";
        assertSees(run("Alice /claimtrust Nobody", "Alice /pay Nobody 5"), unknown);
        // Untrust and pay each give the unknown-player message once, two in all.
        assertEquals(2, run("Alice /claimuntrust Nobody", "Alice /pay Nobody 5").lines().filter(unknown::equals).count());
    }

    @Test
    void bankTerminalServesOnlyItsOwnerAndTheOwnersBoundCard() {
        run("join Alice", "join Bob", "Alice give moneymod:bank_terminal", "Alice place 3 64 3", "Alice give moneymod:bank_card",
                "Bob give moneymod:bank_card", "Bob use");
        // Only the player who placed the terminal may use it.
        assertSees(run("Bob click 3 64 3"), "[Bob] Only Alice can use this bank terminal.");
        // An unbound card is refused.
        assertSees(run("Alice click 3 64 3"), "[Alice] Bind the bank card before putting it into the terminal.");
        // Gives Alice Bob's bound card in slot 1.
        player("Alice").m_150109_().f_35974_.set(1, player("Bob").m_21205_().m_41777_());
        assertSees(run("Alice hold 1", "Alice click 3 64 3"), "[Alice] This terminal only accepts your own bank card.");
        // The hopper cannot push a card in, but the gold coins do go into the terminal.
        assertSees(run("hopper 3 64 3 moneymod:bank_card 1", "hopper 3 64 3 moneymod:gold_coin 2"), "hopper keeps 1x bank_card");
        // With no card inserted, the coins are held and not deposited.
        assertEquals(100, balance("Alice"));
        // Binding and inserting Alice's own card deposits the two waiting gold coins as $200.
        assertSees(run("Alice hold 0", "Alice use", "Alice click 3 64 3"), "[Alice] $200 was deposited into your bank account");
        IItemHandler handler = console.server.overworld.m_7702_(new BlockPos(3, 64, 3)).getCapability(ForgeCapabilities.ITEM_HANDLER).orElse(null);
        // The inserted card can't be pulled out through the item handler, and slot 0 still holds
        // it.
        assertTrue(handler.extractItem(0, 1, false).m_41619_());
        assertEquals(1, handler.getStackInSlot(0).m_41613_());
        // Breaking the terminal drops the card, still bound to Alice.
        assertSees(run("Alice break 3 64 3"), "(dropped at 3 64 3) 1x bank_card (Alice)");
    }

    @Test
    void jobsNeedTheRightStackAndOnlyTheOwnerCancels() {
        run("join Alice", "join Bob", "Alice give minecraft:diamond 5", "Alice /jobcreate 50", "Bob give minecraft:diamond 4", "Bob give minecraft:dirt 5");
        String id = JobBoardStorage.JOBS.get(0).id;
        String wrong = "[Bob] Hold the correct item stack for this job in your main hand.";
        assertSees(run("Bob /jobcancel " + id), "[Bob] You do not own that job.");
        // 4 diamonds is one short of the 5 the job asks for.
        assertSees(run("Bob /jobcomplete " + id), wrong);
        // Slot 1 holds dirt, which is the wrong item.
        assertSees(run("Bob hold 1", "Bob /jobcomplete " + id), wrong);
        // With 5 diamonds now held, the job is still refused while Alice is offline, and Bob keeps
        // all 5.
        assertSees(run("Bob give minecraft:diamond 1", "Bob hold 0", "leave Alice", "Bob /jobcomplete " + id), "[Bob] The job owner must be online to receive the items.");
        assertEquals(5, player("Bob").m_21205_().m_41613_());
        run("join Alice", "Alice give minecraft:diamond 5");
        // Canceling refunds the $50 held for the job, bringing Alice back to 100.
        assertSees(run("Alice /jobcancel " + id), "[Alice] Job canceled and money refunded.");
        assertEquals(100, balance("Alice"));
        assertTrue(JobBoardStorage.JOBS.isEmpty());
        money("Alice", 10);
        // 10 is less than the pay of 50, so no job is created.
        assertSees(run("Alice /jobcreate 50"), "[Alice] Not enough money to fund this job.");
        assertTrue(JobBoardStorage.JOBS.isEmpty());
    }
}
