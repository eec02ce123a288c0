/*
 * Pays a bank reward once per calendar day when a player logs in, and tracks a streak of
 * consecutive days. The data for each UUID is the last login date as ISO text plus the streak,
 * kept in one JSON file. handleLogin does nothing for a second login on the same date. A login on
 * the next day extends the streak, and any other gap or a first login sets it to 1. The reward
 * goes into BankAccountStorage and is synced to the player.
 */
package com.example.moneymod.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.loading.FMLPaths;

public class DailyRewardManager {

    public static class RewardData {
        /**
         * An empty date means the player has never claimed a reward.
         */
        public String lastLoginDate = "";
        public int streak = 0;
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE = FMLPaths.CONFIGDIR.get().resolve("moneymod/daily_rewards.json");
    private static final Type MAP_TYPE = new TypeToken<Map<String, RewardData>>() {}.getType();

    private static Map<String, RewardData> DATA = new HashMap<>();

    public static void load() {
        try {
            DATA = new HashMap<>();

            if (!Files.exists(FILE)) return;

            // Gson returns null for a JSON null file, in which case the empty map is kept.
            Map<String, RewardData> loaded = GSON.fromJson(Files.readString(FILE), MAP_TYPE);

            if (loaded != null) {
                DATA = loaded;
            }

        } catch (Exception e) {
            e.printStackTrace();
            UnreadableFiles.keepCopy(FILE);
            DATA = new HashMap<>();
        }
    }

    public static void save() {
        try {
            Files.createDirectories(FILE.getParent());
            Files.writeString(FILE, GSON.toJson(DATA, MAP_TYPE));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleLogin(ServerPlayer player) {
        String key = player.m_20148_().toString();
        RewardData data = DATA.computeIfAbsent(key, k -> new RewardData());

        // Uses the system default time zone, so the day boundary follows the server clock.
        LocalDate today = LocalDate.now();

        if (data.lastLoginDate.equals(today.toString())) {
            return;
        }

        if (data.lastLoginDate.isBlank()) {
            data.streak = 1;
        } else {
            // The stored text is what LocalDate.toString wrote, which is the format parse reads.
            LocalDate last = LocalDate.parse(data.lastLoginDate);
            // A negative gap, from the clock moving back, also resets the streak to 1.
            long days = ChronoUnit.DAYS.between(last, today);

            if (days == 1) {
                data.streak++;
            } else {
                data.streak = 1;
            }
        }

        data.lastLoginDate = today.toString();

        // 100 per streak day, capped at 1,000: a streak of 3 pays 300, and 10 or more pays 1,000.
        int reward = Math.min(1000, 100 * data.streak);

        // The bank saves its own file, while save below writes the reward data.
        BankAccountStorage.add(player.m_20148_(), reward);
        BankAccountStorage.syncToPlayerCapability(player);
        save();

        player.m_213846_(Component.m_237113_(
                "Daily reward: $" + reward + " | Streak: " + data.streak
        ));
    }
}
