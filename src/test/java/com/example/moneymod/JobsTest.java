/*
 * Walks each feature through console commands the way a player would, and checks the messages,
 * balances and inventories that result. Every player's first join pays a $100 daily reward, so the
 * balances below start from 100.
 */
package com.example.moneymod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.moneymod.quest.QuestManager;
import com.example.moneymod.shop.ShopListing;
import com.example.moneymod.shop.ShopStorage;
import com.example.moneymod.util.JobBoardStorage;

import org.junit.jupiter.api.Test;

/**
 * One test for each job the mod does, through the console as a player would.
 */
class JobsTest extends ConsoleTest {
    @Test
    void balShowsTheBalance() {
        run("join Alice");
        assertSees(run("Alice /bal"), "[Alice] Balance: $100");
    }

    @Test
    void payReachesOnlineAndOfflinePlayers() {
        run("join Alice", "join Bob", "join Carol", "leave Carol");
        // Carol is offline and her name is typed in lower case, yet she still receives the 20
        // through the name lookup. Alice ends at 100 − 30 − 20 = 50, Bob at 130 and Carol at 120.
        assertSees(run("Alice /pay Bob 30", "Alice /pay carol 20"),
                "[Bob] Alice sent you $30", "[Alice] You sent $30 to Bob", "[Alice] You sent $20 to carol");
        assertEquals(50, balance("Alice"));
        assertEquals(130, balance("Bob"));
        assertEquals(120, balance("Carol"));
    }

    @Test
    void sellCreditsTheSaleAndKeepsCoins() {
        run("join Alice", "Alice give minecraft:diamond 10", "Alice give moneymod:gold_coin 3");
        assertSees(run("Alice /sell", "Alice /bal", "Alice inv"),
                "[Alice] Sold items for $1200", "[Alice] Balance: $1300", "[Alice] slot 1: 3x gold_coin");
    }

    @Test
    void listItemMovesTheHeldStackIntoTheShop() {
        run("join Alice", "Alice give minecraft:diamond 5");
        assertSees(run("Alice /listitem 100"), "[Alice] Listed item for $100");
        // The hand is left empty, and the whole stack of 5 now sits in the listing.
        assertTrue(player("Alice").m_21205_().m_41619_());
        ShopListing listing = ShopStorage.LISTINGS.get(0);
        assertEquals(5, listing.getRemainingCount());
        assertEquals(100, listing.price);
        assertEquals(uuid("Alice").toString(), listing.ownerId);
    }

    @Test
    void marketplacePurchasePaysTheSeller() {
        run("join Alice", "join Bob", "Alice give minecraft:iron_ingot 16", "Alice /listitem 100");
        assertSees(run("Bob /shop"), "[Bob] (screen) Marketplace", "[Bob] (screen) Buy: 1", "[Bob] (screen) slot 0: 16x iron_ingot",
                "[Bob] (screen) buttons: [<] [>] [1] [5] [10] [All]");
        // The price of one item is the listing price over 16: 100 / 16 = 6.25, shown as $7.
        assertSees(run("Bob hover 0"), "[Bob] (tooltip) Price: $100", "[Bob] (tooltip) Seller: Alice", "[Bob] (tooltip) Buy 1 for $7");
        // Ten items cost 100 × 10 / 16 = 62.5, charged as $63, which leaves 6 of the 16.
        assertSees(run("Bob press 10", "Bob slot 0"), "[Bob] (screen) Buy: 10", "[Bob] Bought 10 for $63", "[Bob] (screen) slot 0: 6x iron_ingot");
        // Bob has 100 − 63 = 37, and Alice, paid through her listing, has 100 + 63 = 163.
        assertSees(run("Bob close", "Bob /bal", "Alice /bal", "Bob inv"),
                "[Bob] Balance: $37", "[Alice] Balance: $163", "[Bob] slot 0: 10x iron_ingot");
    }

    @Test
    void claimsKeepOthersOutUnlessTrusted() {
        run("join Alice", "join Bob", "Bob give moneymod:bank_terminal");
        money("Alice", 600);
        // The claim costs $500, leaving 600 − 500 = 100.
        assertSees(run("Alice /claimchunk"), "[Alice] Chunk claimed for $500");
        assertEquals(100, balance("Alice"));
        String denied = "[Bob] (action bar) This chunk is claimed by Alice";
        // Break, place and click are each refused once, and no block is left placed in the world.
        assertEquals(3, run("Bob break 1 64 1", "Bob place 2 64 2", "Bob click 3 64 3").lines().filter(denied::equals).count());
        assertTrue(console.server.overworld.blocks.isEmpty());
        assertSees(run("Alice /claimtrust Bob"), "[Alice] Trusted Bob in this chunk.");
        assertNotSees(run("Bob break 1 64 1"), denied);
        // Removing trust brings the denial back, and unclaiming lifts it for everyone.
        assertSees(run("Alice /claimuntrust Bob", "Bob break 1 64 1"), "[Alice] Removed trust for Bob.", denied);
        assertSees(run("Alice /unclaimchunk"), "[Alice] Chunk unclaimed.");
        assertNotSees(run("Bob break 1 64 1"), denied);
    }

    @Test
    void jobIsPaidFromEscrowOnDelivery() {
        run("join Alice", "join Bob", "Alice give minecraft:diamond 5", "Bob give minecraft:diamond 7");
        String created = run("Alice /jobcreate 50");
        String id = JobBoardStorage.JOBS.get(0).id;
        assertSees(created, "[Alice] Created job " + id + " for 5x diamond paying $50");
        // The $50 pay is taken from Alice when the job is created: 100 − 50.
        assertEquals(50, balance("Alice"));
        assertSees(run("Bob /jobs"), "[Bob] - " + id + ": 5x diamond -> $50 by Alice");
        assertSees(run("Bob /jobcomplete " + id), "[Bob] Job complete. You were paid $50");
        assertEquals(150, balance("Bob"));
        // Bob hands over 5 of his 7 diamonds and keeps 2, while Alice's hand goes from 5 to 10, so
        // creating the job did not take her diamonds.
        assertEquals(2, player("Bob").m_21205_().m_41613_());
        assertEquals(10, player("Alice").m_21205_().m_41613_());
        // A completed job leaves the board.
        assertTrue(JobBoardStorage.JOBS.isEmpty());
    }

    @Test
    void questsCountMiningKillsAndMinutesPlayed() {
        run("join Alice");
        QuestManager.QuestState mine = QuestManager.getQuests(player("Alice")).get(0);
        // Breaks exactly target blocks, so the mining quest then reads target/target.
        for (int i = 0; i < mine.target; i++) run("Alice break 0 60 " + i);
        // 1200 ticks is one minute at the rate of 6000 ticks per 5 minutes, which gives the play
        // quest a progress of 1.
        String out = run("Alice kill minecraft:zombie", "tick 1200", "Alice /quests", "Alice /quests claim 1");
        assertSees(out, "[Alice] 1. mine " + mine.target + "/" + mine.target + " reward $" + mine.reward, "[Alice] Quest reward claimed.");
        assertTrue(out.contains("[Alice] 2. kill 1/") && out.contains("[Alice] 3. play 1/"), out);
        assertEquals(100 + mine.reward, balance("Alice"));
    }

    @Test
    void tradeMovesMoneyWhenBothLockAndConfirm() {
        run("join Alice", "join Bob");
        String out = run("Alice /trade Bob", "Bob /tradeaccept", "Alice /tradeaddmoney 40", "Bob /tradeaddmoney 10",
                "Alice /tradelock", "Bob /tradelock", "Bob /tradeconfirm");
        assertSees(out, "[Bob] Alice wants to trade. Use /tradeaccept to start.", "[Alice] Trade completed safely.", "[Bob] Trade completed safely.");
        // Alice ends at 100 − 40 + 10 = 70 and Bob at 100 − 10 + 40 = 130.
        assertEquals(70, balance("Alice"));
        assertEquals(130, balance("Bob"));
        assertSees(run("Alice /trade Bob", "Bob /tradeaccept", "Alice /tradecancel"), "[Bob] Trade canceled.");
        // When one side leaves, the trade is canceled for the other.
        assertSees(run("Alice /trade Bob", "Bob /tradeaccept", "leave Bob"), "[Alice] Trade canceled.");
        assertSees(run("Alice /tradelock"), "[Alice] No active trade.");
        run("join Bob", "join Carol", "Alice /trade Bob", "Bob /tradeaccept", "Carol /trade Bob");
        // Bob accepting Carol's request ends his trade with Alice, who is told it was canceled and
        // then has none, while Carol's trade with Bob is live.
        assertSees(run("Bob /tradeaccept", "Alice /tradecancel", "Carol /tradelock"), "[Alice] Trade canceled.", "[Alice] No active trade.",
                "[Bob] Carol locked their trade offer.");
    }

    @Test
    void bankCardBindsToItsFirstUser() {
        run("join Alice", "Alice give moneymod:bank_card");
        assertSees(run("Alice inv"), "[Alice] slot 0: 1x bank_card | Right click to bind this card to a player");
        // The first use binds the card to its user, and later uses only show who owns it.
        assertSees(run("Alice use", "Alice inv"), "[Alice] (action bar) Bound bank card to Alice", "[Alice] slot 0: 1x bank_card (Alice) | Owner: Alice");
        assertSees(run("Alice use"), "[Alice] (action bar) This card belongs to Alice");
    }

    @Test
    void bankTerminalDepositsHopperCoinsAndKeepsItsCardOnReload() {
        // The card is bound from slot 0, the terminal is placed from slot 1, and then the card is
        // held again for the click.
        run("join Alice", "Alice give moneymod:bank_card", "Alice use", "Alice give moneymod:bank_terminal", "Alice hold 1", "Alice place 3 64 3", "Alice hold 0");
        assertSees(run("Alice click 3 64 3"), "[Alice] Bank card inserted. Hopper coins will auto-deposit into your account.");
        // Five gold coins deposit $500, so the balance is 100 + 500 = 600.
        assertSees(run("hopper 3 64 3 moneymod:gold_coin 5"), "[Alice] $500 was deposited into your bank account");
        assertEquals(600, balance("Alice"));
        // After the reload, clicking with a stick shows the status, which proves the inserted card
        // was saved with the terminal.
        assertSees(run("reload", "Alice give minecraft:stick", "Alice click 3 64 3"), "[Alice] Owner: Alice | Card inserted | Ready to auto-deposit hopper coins.");
        // Clicking with an empty hand takes the card back out into the inventory.
        assertSees(run("Alice hold 2", "Alice click 3 64 3", "Alice inv"), "[Alice] Bank card removed from the terminal.", "[Alice] slot 1: 1x bank_card (Alice) | Owner: Alice");
    }

    @Test
    void coinConverterFoldsCoinsUpThroughTiers() {
        run("join Alice", "Alice give moneymod:copper_coin 123");
        // 123 copper folds into 1 gold, 2 silver and 3 copper within 20 ticks.
        assertSees(run("tick 20", "Alice inv"), "[Alice] slot 0: 2x silver_coin", "[Alice] slot 1: 3x copper_coin", "[Alice] slot 2: 1x gold_coin");
    }

    @Test
    void dailyRewardPaysOncePerDay() {
        assertSees(run("join Alice"), "[Alice] Daily reward: $100 | Streak: 1");
        // A second join on the same day pays nothing.
        assertNotSees(run("leave Alice", "join Alice"), "Daily reward");
        assertEquals(100, balance("Alice"));
    }

    @Test
    void interestIsPaidEvery6000Ticks() throws Exception {
        long twoDaysAgo = System.currentTimeMillis() - 2 * 86_400_000L - 60_000L;
        config("bank_accounts.json", "{\"balances\":{\"" + uuid("Alice") + "\":1000},\"lastInterest\":{\"" + uuid("Alice") + "\":" + twoDaysAgo + "}}");
        restart();
        run("join Alice");
        assertSees(run("tick 6000"), "[Alice] Bank interest paid: $22");
        // 1000 stored, plus the $100 daily reward on joining, plus $22 interest, gives 1122.
        assertEquals(1122, balance("Alice"));
    }

    @Test
    void respawnKeepsTheStoredBalance() {
        // Bob's respawned capability must hold 100 when the 6000-tick capture runs, not the 0 of a
        // new player.
        run("join Alice", "join Bob", "Alice kill Bob", "tick 6000");
        assertEquals(100, balance("Bob"));
    }

    @Test
    void creativeTabListsTheCoinsCardAndTerminal() {
        assertSees(run("tabs"), "Money Mod (icon diamond_coin): copper_coin silver_coin gold_coin platinum_coin diamond_coin ruby_coin mythic_coin bank_card bank_terminal");
    }

    @Test
    void dataIsKeptAcrossARestart() {
        run("join Alice", "join Bob", "Alice give minecraft:diamond 5", "Alice /listitem 100", "Bob give minecraft:dirt 3", "Bob /jobcreate 20", "Alice break 0 60 0");
        // Alice ends at 600 − 500 for the claim − 10 paid = 90, and Bob at 100 − 20 held for his
        // job + 10 received = 90.
        money("Alice", 600);
        run("Alice /claimchunk", "Alice /pay Bob 10");
        restart();
        // Rejoining on the same day after the restart pays no reward, so the login dates were
        // saved.
        assertNotSees(run("join Alice", "join Bob"), "Daily reward");
        assertEquals(90, balance("Alice"));
        assertEquals(90, balance("Bob"));
        assertEquals(1, ShopStorage.LISTINGS.size());
        assertEquals(1, JobBoardStorage.JOBS.size());
        // The single block broken before the restart is still counted.
        assertEquals(1, QuestManager.getQuests(player("Alice")).get(0).progress);
        assertSees(run("Bob break 1 64 1"), "[Bob] (action bar) This chunk is claimed by Alice");
    }
}
