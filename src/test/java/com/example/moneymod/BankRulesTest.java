/*
 * Checks the storage rules directly and through the console: withdrawal limits, interest, name
 * lookup, the daily streak, coin payout, and how each storage file recovers from content it cannot
 * parse. Tests that need saved state write JSON into config/moneymod first and then restart, so
 * the next server loads it.
 */
package com.example.moneymod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.moneymod.shop.ShopStorage;
import com.example.moneymod.util.BankAccountStorage;
import com.example.moneymod.util.CoinUtils;
import com.example.moneymod.util.JobBoardStorage;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/**
 * Accounts, interest, daily rewards, coin payouts and the storage files.
 */
class BankRulesTest extends ConsoleTest {
    @Test
    void withdrawRefusesOverdraftsAndNegativeAmounts() {
        // A 51 overdraft on 50 and a negative amount must both fail and leave 50 untouched; only
        // the exact 50 succeeds, bringing the balance to 0.
        UUID alice = uuid("Alice");
        BankAccountStorage.set(alice, 50);
        assertFalse(BankAccountStorage.withdraw(alice, 51));
        assertFalse(BankAccountStorage.withdraw(alice, -5));
        assertEquals(50, BankAccountStorage.get(alice));
        assertTrue(BankAccountStorage.withdraw(alice, 50));
        assertEquals(0, BankAccountStorage.get(alice));
    }

    @Test
    void interestIsCappedPerDayAndSkipsSmallBalances() throws Exception {
        long day = 86_400_000L;
        long now = System.currentTimeMillis();
        String today = LocalDate.now().toString();
        // Alice's last interest was 2 days and 1 minute ago and Bob's was 5 days ago, but Bob's 99
        // is too small to earn anything.
        config("bank_accounts.json", "{\"balances\":{\"" + uuid("Alice") + "\":1000000,\"" + uuid("Bob") + "\":99},"
                + "\"lastInterest\":{\"" + uuid("Alice") + "\":" + (now - 2 * day - 60_000L) + ",\"" + uuid("Bob") + "\":" + (now - 5 * day) + "}}");
        // Both last logged in today, so joining pays no daily reward and the balances stay exact.
        config("daily_rewards.json", "{\"" + uuid("Alice") + "\":{\"lastLoginDate\":\"" + today + "\",\"streak\":1},"
                + "\"" + uuid("Bob") + "\":{\"lastLoginDate\":\"" + today + "\",\"streak\":1}}");
        restart();
        run("join Alice", "join Bob");
        String out = run("tick 6000");
        // Two days' interest on 1,000,000 comes to only $10000 because of the cap, leaving Alice
        // at 1,010,000.
        assertSees(out, "[Alice] Bank interest paid: $10000");
        assertNotSees(out, "[Bob] Bank interest");
        assertEquals(1_010_000, balance("Alice"));
        assertEquals(99, balance("Bob"));
    }

    @Test
    void knownNamesAreFoundRegardlessOfCase() {
        run("join Alice");
        // Alice joined with mixed case, so finding her by the upper-case name shows the lookup
        // ignores case.
        assertEquals(Optional.of(uuid("Alice")), BankAccountStorage.findUuidByName("ALICE"));
    }

    @Test
    void dailyStreakContinuesAfterOneDayResetsAfterAGapAndCapsAt1000() throws Exception {
        LocalDate today = LocalDate.now();
        // Alice (yesterday, streak 3) continues to 4, Bob (3 days ago, streak 5) resets to 1, and
        // Carol (yesterday, streak 12) goes on to 13.
        config("daily_rewards.json", "{\"" + uuid("Alice") + "\":{\"lastLoginDate\":\"" + today.minusDays(1) + "\",\"streak\":3},"
                + "\"" + uuid("Bob") + "\":{\"lastLoginDate\":\"" + today.minusDays(3) + "\",\"streak\":5},"
                + "\"" + uuid("Carol") + "\":{\"lastLoginDate\":\"" + today.minusDays(1) + "\",\"streak\":12}}");
        restart();
        // The reward is $100 times the new streak: 4 gives 400 and 1 gives 100, while 13 would
        // give 1300 but is capped at 1000.
        assertSees(run("join Alice", "join Bob", "join Carol"),
                "[Alice] Daily reward: $400 | Streak: 4", "[Bob] Daily reward: $100 | Streak: 1", "[Carol] Daily reward: $1000 | Streak: 13");
    }

    @Test
    void coinsArePaidOutGreedilyFromTheLargest() {
        run("join Alice");
        // The payout fills slots from the largest tier down: one each of the four upper tiers,
        // then 2 gold, 8 silver and 9 copper.
        CoinUtils.giveCoins(player("Alice"), 16789);
        assertSees(run("Alice inv"), "[Alice] slot 0: 1x mythic_coin", "[Alice] slot 1: 1x ruby_coin", "[Alice] slot 2: 1x diamond_coin",
                "[Alice] slot 3: 1x platinum_coin", "[Alice] slot 4: 2x gold_coin", "[Alice] slot 5: 8x silver_coin", "[Alice] slot 6: 9x copper_coin");
    }

    @Test
    void unreadableFilesStartEmptyAndAreKept() throws Exception {
        // Each storage file holds text that is not JSON; after a restart every storage must start
        // empty and keep a copy of the original text.
        String[] names = {"bank_accounts.json", "shop.json", "jobs.json", "claims.json", "quests.json", "daily_rewards.json"};
        for (String file : names) {
            config(file, "not json");
        }
        restart();
        // The daily reward and the fresh quests show that the reward and quest files loaded as
        // empty instead of failing.
        assertSees(run("join Alice", "Alice /quests"), "[Alice] Daily reward: $100 | Streak: 1", "[Alice] You got new daily quests.");
        assertEquals(100, balance("Alice"));
        assertTrue(ShopStorage.LISTINGS.isEmpty());
        assertTrue(JobBoardStorage.JOBS.isEmpty());
        for (String file : names) {
            assertEquals("not json", keptCopy(file));
        }
    }

    @Test
    void aBadShopOrJobEntryIsSkippedAndTheOthersKept() throws Exception {
        // One entry carries both the listing fields and the job fields, so the same good entry
        // serves shop.json and jobs.json, while each bad entry lacks most fields.
        String good = ",{\"id\":\"good\",\"item\":\"minecraft:diamond\",\"price\":40,\"ownerId\":\"%s\",\"ownerName\":\"Alice\","
                + "\"itemId\":\"minecraft:diamond\",\"count\":5,\"pay\":50}]";
        config("shop.json", "[{\"id\":\"bad\",\"item\":\"minecraft:stone\"}" + good.formatted(uuid("Alice")));
        config("jobs.json", "[{\"id\":\"bad\",\"pay\":9}" + good.formatted(uuid("Alice")));
        restart();
        // The bad entry comes first, so finding the good one at index 0 shows the bad one was
        // dropped and parsing went on.
        assertEquals("good", ShopStorage.LISTINGS.get(0).id);
        assertEquals("good", JobBoardStorage.JOBS.get(0).id);
        assertTrue(keptCopy("jobs.json").contains("\"pay\":9"));
        // Listing the stone saves shop.json, and the copy checked below must still hold the
        // skipped entry, since the file now holds only the two listings that were loaded.
        run("join Alice", "Alice give minecraft:stone", "Alice /listitem 5");
        assertEquals(2, ShopStorage.LISTINGS.size());
        assertTrue(keptCopy("shop.json").contains("\"bad\""));
    }

    /**
     * Returns the text of the first file in config/moneymod named after the given file plus
     * ".unreadable-"; orElseThrow fails the test if no copy was kept.
     */
    private static String keptCopy(String file) throws IOException {
        try (Stream<Path> files = Files.list(Paths.get("config", "moneymod"))) {
            return Files.readString(files.filter(path -> path.getFileName().toString().startsWith(file + ".unreadable-")).findFirst().orElseThrow());
        }
    }
}
