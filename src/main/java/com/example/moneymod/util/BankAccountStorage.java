/*
 * Stores bank balances in a JSON file under the config directory as three maps keyed by UUID
 * string: balance, epoch milliseconds of the last interest payment, and lowercase name to UUID.
 * Every set writes the whole file. Each player's capability holds its own copy of the balance:
 * syncToPlayerCapability pushes the stored value out and captureFromPlayerCapability pulls it back
 * in. periodicInterestTick counts calls, and on every 6000th call it captures each online player's
 * balance and then pays interest for each whole day since that player's last payment.
 */
package com.example.moneymod.util;

import com.example.moneymod.money.MoneyProvider;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.server.ServerLifecycleHooks;

public class BankAccountStorage {

    /**
     * One pretty-printing Gson instance, used for both reading and writing.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE = FMLPaths.CONFIGDIR.get().resolve("moneymod/bank_accounts.json");

    /**
     * Type tokens let Gson build maps with Integer, Long and String values instead of its default
     * numeric types.
     */
    private static final Type INT_MAP = new TypeToken<Map<String, Integer>>() {}.getType();
    private static final Type LONG_MAP = new TypeToken<Map<String, Long>>() {}.getType();
    private static final Type STRING_MAP = new TypeToken<Map<String, String>>() {}.getType();

    /**
     * The maps are not final because load replaces them with new instances.
     */
    private static Map<String, Integer> BALANCES = new HashMap<>();
    private static Map<String, Long> LAST_INTEREST = new HashMap<>();
    private static Map<String, String> KNOWN_NAMES = new HashMap<>();

    private static long tickCounter = 0L;

    // 1% daily interest, capped per player per day.
    private static final double DAILY_INTEREST_RATE = 0.01D;
    /**
     * For example, a balance of 200,000 earns 2,000 a day, while 1,000,000 would earn 10,000 but
     * is capped to 5,000.
     */
    private static final int INTEREST_CAP_PER_DAY = 5000;

    /**
     * The maps are reset first, so a missing file gives empty data. Any read or parse error also
     * leaves all three empty instead of keeping the earlier values, and a copy of the file is kept
     * before the next save overwrites it.
     */
    public static void load() {
        try {
            BALANCES = new HashMap<>();
            LAST_INTEREST = new HashMap<>();
            KNOWN_NAMES = new HashMap<>();

            if (!Files.exists(FILE)) return;

            // A root that is not a JSON object throws here and is handled by the catch below.
            JsonObject root = JsonParser.parseString(Files.readString(FILE)).getAsJsonObject();

            if (root.has("balances")) {
                BALANCES = GSON.fromJson(root.get("balances"), INT_MAP);
            }

            if (root.has("lastInterest")) {
                LAST_INTEREST = GSON.fromJson(root.get("lastInterest"), LONG_MAP);
            }

            if (root.has("knownNames")) {
                KNOWN_NAMES = GSON.fromJson(root.get("knownNames"), STRING_MAP);
            }

            // Gson returns null for a JSON null value, so each map falls back to an empty one.
            if (BALANCES == null) BALANCES = new HashMap<>();
            if (LAST_INTEREST == null) LAST_INTEREST = new HashMap<>();
            if (KNOWN_NAMES == null) KNOWN_NAMES = new HashMap<>();

        } catch (Exception e) {
            e.printStackTrace();
            UnreadableFiles.keepCopy(FILE);
            BALANCES = new HashMap<>();
            LAST_INTEREST = new HashMap<>();
            KNOWN_NAMES = new HashMap<>();
        }
    }

    /**
     * Rewrites the entire file. An error is printed and ignored, so the in-memory maps stay as
     * they are.
     */
    public static void save() {
        try {
            Files.createDirectories(FILE.getParent());

            JsonObject root = new JsonObject();
            root.add("balances", GSON.toJsonTree(BALANCES, INT_MAP));
            root.add("lastInterest", GSON.toJsonTree(LAST_INTEREST, LONG_MAP));
            root.add("knownNames", GSON.toJsonTree(KNOWN_NAMES, STRING_MAP));

            Files.writeString(FILE, GSON.toJson(root));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A player with no entry has a balance of 0.
     */
    public static int get(UUID uuid) {
        return BALANCES.getOrDefault(uuid.toString(), 0);
    }

    /**
     * Negative amounts are stored as 0. putIfAbsent starts the interest clock at the first balance
     * write and leaves it unchanged after that. Every call saves the file.
     */
    public static void set(UUID uuid, int amount) {
        BALANCES.put(uuid.toString(), Math.max(0, amount));
        LAST_INTEREST.putIfAbsent(uuid.toString(), Instant.now().toEpochMilli());
        save();
    }

    /**
     * A negative amount subtracts, and the result is floored at 0 by set. A zero amount returns
     * early with no save.
     */
    public static void add(UUID uuid, int amount) {
        if (amount == 0) return;
        set(uuid, get(uuid) + amount);
    }

    /**
     * All or nothing: with a balance of 30, withdrawing 50 returns false and changes nothing.
     * Withdrawing 0 succeeds and still saves.
     */
    public static boolean withdraw(UUID uuid, int amount) {
        if (amount < 0) return false;
        int current = get(uuid);
        if (current < amount) return false;
        set(uuid, current - amount);
        return true;
    }

    public static void setKnownName(UUID uuid, String name) {
        if (name == null || name.isBlank()) return;
        // The lowercased name is the key, so lookups ignore case. A name later used by another
        // UUID is pointed at that UUID, and a UUID's earlier names stay in the map.
        KNOWN_NAMES.put(name.toLowerCase(), uuid.toString());
        save();
    }

    public static Optional<UUID> findUuidByName(String name) {
        if (name == null || name.isBlank()) return Optional.empty();

        String raw = KNOWN_NAMES.get(name.toLowerCase());
        if (raw == null || raw.isBlank()) return Optional.empty();

        // A stored value that is not a valid UUID yields an empty result instead of an exception.
        try {
            return Optional.of(UUID.fromString(raw));
        } catch (IllegalArgumentException e) {
            return Optional.empty();
        }
    }

    /**
     * Scans every entry and returns the first lowercase name found in HashMap order. Falls back to
     * the UUID string when no name is known.
     */
    public static String getKnownName(UUID uuid) {
        for (Map.Entry<String, String> entry : KNOWN_NAMES.entrySet()) {
            if (entry.getValue().equals(uuid.toString())) return entry.getKey();
        }

        return uuid.toString();
    }

    public static void syncToPlayerCapability(ServerPlayer player) {
        int stored = get(player.m_20148_());

        // Does nothing when the player has no money capability.
        player.getCapability(MoneyProvider.MONEY).ifPresent(money -> {
            money.setBalance(stored);
        });
    }

    /**
     * The capability value overwrites the stored balance through set, so it is clamped at 0 and
     * saved.
     */
    public static void captureFromPlayerCapability(ServerPlayer player) {
        player.getCapability(MoneyProvider.MONEY).ifPresent(money -> {
            set(player.m_20148_(), money.getBalance());
        });
    }

    public static void applyInterest(ServerPlayer player) {
        UUID uuid = player.m_20148_();
        String key = uuid.toString();

        long now = Instant.now().toEpochMilli();
        // A player with no record gets now as their last time, so zero days pass and the clock is
        // started below.
        long last = LAST_INTEREST.getOrDefault(key, now);

        // ChronoUnit.DAYS counts whole 24-hour periods, so 1.9 elapsed days count as 1.
        long days = Math.max(0L, ChronoUnit.DAYS.between(
                Instant.ofEpochMilli(last),
                Instant.ofEpochMilli(now)
        ));

        if (days <= 0) {
            LAST_INTEREST.putIfAbsent(key, now);
            return;
        }

        int balance = get(uuid);
        int totalInterest = 0;

        // Interest compounds daily. For example, 1,000 over 3 days gains 10, then 10 (floor of
        // 10.1), then 10 (floor of 10.2), for 30 in total. A balance under 100 gains 0 and the
        // loop stops.
        for (int i = 0; i < days; i++) {
            int gain = Math.min(INTEREST_CAP_PER_DAY, (int) Math.floor(balance * DAILY_INTEREST_RATE));
            if (gain <= 0) break;

            balance += gain;
            totalInterest += gain;
        }

        // Written straight to the map rather than through set, and saved once below.
        BALANCES.put(key, balance);
        // The clock restarts at now, so the part-day beyond the counted days is dropped, and so
        // are days that paid nothing.
        LAST_INTEREST.put(key, now);
        syncToPlayerCapability(player);
        save();

        if (totalInterest > 0) {
            player.m_213846_(Component.m_237113_("Bank interest paid: $" + totalInterest));
        }
    }

    // 6000 ticks = 5 minutes.
    public static void periodicInterestTick() {
        // Counts calls, so interest runs on the 6000th, 12000th and later calls.
        tickCounter++;

        if (tickCounter % 6000 != 0) return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // With no running server there are no players to process.
        if (server == null) return;

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // Capture runs first so that interest is computed on the balance the player currently
            // holds and then synced back to them.
            captureFromPlayerCapability(player);
            applyInterest(player);
        }
    }
}
