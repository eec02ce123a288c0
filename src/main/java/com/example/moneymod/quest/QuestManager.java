/*
 * Keeps daily quests for each player in a pretty-printed JSON file under the config folder, keyed
 * by the player's UUID string. The first call on a new local date for a player (ensureDailyQuests,
 * reached from getQuests, claimQuest and every progress event) replaces that player's quests with
 * three new random ones: mine, kill and play. Broken blocks, kills of non-player entities and
 * every 1200 ticks of play raise the matching progress, capped at the target, and claimQuest pays
 * the reward into BankAccountStorage. save writes the whole in-memory map over the file, so load
 * should run before anything saves.
 */
package com.example.moneymod.quest;

import com.example.moneymod.util.BankAccountStorage;
import com.example.moneymod.util.UnreadableFiles;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

public class QuestManager {
    /**
     * One quest: progress counts up to target, and claimed makes sure reward is paid only once.
     * The fields are public and mutable so that Gson can read and write them.
     */
    public static class QuestState {
        public String type;
        public int target;
        public int progress;
        public int reward;
        public boolean claimed;

        public QuestState(String type, int target, int reward) {
            this.type = type;
            this.target = target;
            this.reward = reward;
        }
    }

    public static class PlayerQuestData {
        /**
         * Holds LocalDate.toString() of the day the quests were made. The empty default never
         * matches, so a new player's first check always generates quests.
         */
        public String date = "";
        public List<QuestState> quests = new ArrayList<>();
        public int loginStreak = 0;
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE = FMLPaths.CONFIGDIR.get().resolve("moneymod/quests.json");
    private static final Type MAP_TYPE = new TypeToken<Map<String, PlayerQuestData>>() {}.getType();
    /**
     * Not final, because load replaces the whole map. All reads and writes go through this field.
     */
    private static Map<String, PlayerQuestData> DATA = new HashMap<>();
    private static final Random RANDOM = new Random();

    public static void load() {
        try {
            DATA = new HashMap<>();
            // With no file, play starts from the empty map set just above.
            if (!Files.exists(FILE)) return;
            Map<String, PlayerQuestData> loaded = GSON.fromJson(Files.readString(FILE), MAP_TYPE);
            // Gson returns null for an empty file, and in that case the empty map is kept.
            if (loaded != null) DATA = loaded;
        } catch (Exception e) {
            e.printStackTrace();
            // Any read or parse failure starts from an empty map. A copy of the file is kept, as
            // the next save() writes that map over it.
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

    private static PlayerQuestData getData(UUID uuid) {
        // A player seen for the first time gets an empty record, which is written out on the next
        // save.
        return DATA.computeIfAbsent(uuid.toString(), k -> new PlayerQuestData());
    }

    public static void syncQuestDate(ServerPlayer player) {
        ensureDailyQuests(player);
    }

    public static void ensureDailyQuests(ServerPlayer player) {
        PlayerQuestData data = getData(player.m_20148_());
        // Uses the server's local date, so every player's quests roll over at the server's
        // midnight.
        String today = LocalDate.now().toString();
        if (!today.equals(data.date)) {
            data.date = today;
            data.quests = generateQuests();
            // Saved at once, so a restart on the same day keeps these quests instead of rolling
            // new ones.
            save();
            player.m_213846_(Component.m_237113_("You got new daily quests."));
        }
    }

    private static List<QuestState> generateQuests() {
        List<QuestState> quests = new ArrayList<>();
        // nextInt(n) gives 0 to n-1, so a mine quest needs 32 to 64 blocks for a reward of 150 to
        // 300, a kill quest 8 to 16 kills for 200 to 400, and a play quest 15 to 30 minutes for
        // 100 to 200.
        quests.add(new QuestState("mine", 32 + RANDOM.nextInt(33), 150 + RANDOM.nextInt(151)));
        quests.add(new QuestState("kill", 8 + RANDOM.nextInt(9), 200 + RANDOM.nextInt(201)));
        quests.add(new QuestState("play", 15 + RANDOM.nextInt(16), 100 + RANDOM.nextInt(101)));
        return quests;
    }

    public static List<QuestState> getQuests(ServerPlayer player) {
        ensureDailyQuests(player);
        return getData(player.m_20148_()).quests;
    }

    public static boolean claimQuest(ServerPlayer player, int index) {
        // Going through getQuests means that after a day change the new list is used, so an index
        // meant for yesterday's quest now points at a fresh, unfinished quest and fails.
        List<QuestState> quests = getQuests(player);
        if (index < 0 || index >= quests.size()) return false;

        QuestState quest = quests.get(index);
        // A quest pays only once: claimed blocks a repeat claim, and progress must have reached
        // target.
        if (quest.claimed || quest.progress < quest.target) return false;

        quest.claimed = true;
        // The balance is changed in storage first and then synced to the player's capability.
        BankAccountStorage.add(player.m_20148_(), quest.reward);
        BankAccountStorage.syncToPlayerCapability(player);
        save();
        return true;
    }

    private static void increment(ServerPlayer player, String type, int amount) {
        ensureDailyQuests(player);
        PlayerQuestData data = getData(player.m_20148_());
        boolean changed = false;

        for (QuestState quest : data.quests) {
            if (quest.type.equals(type) && !quest.claimed && quest.progress < quest.target) {
                // Progress is capped at target. For example, progress 63 of 64 plus 1 gives 64,
                // and later events skip the quest.
                quest.progress = Math.min(quest.target, quest.progress + amount);
                changed = true;
            }
        }

        // The file is rewritten only when some quest moved, which for a mine quest can be every
        // block broken until the target is met.
        if (changed) save();
    }

    /**
     * The annotation registers this class's static handlers on the Forge event bus for moneymod.
     */
    @Mod.EventBusSubscriber(modid = "moneymod")
    public static class QuestEvents {
        @SubscribeEvent
        public static void onBreak(BlockEvent.BreakEvent event) {
            if (event.getPlayer() instanceof ServerPlayer player) {
                increment(player, "mine", 1);
            }
        }

        @SubscribeEvent
        public static void onKill(LivingDeathEvent event) {
            // Counts a kill only when the damage source's entity is a server player and the victim
            // is not a player, so killing players never advances kill quests.
            if (event.getSource().m_7639_() instanceof ServerPlayer player && !(event.getEntity() instanceof Player)) {
                increment(player, "kill", 1);
            }
        }

        @SubscribeEvent
        public static void onTick(TickEvent.PlayerTickEvent event) {
            // Only the END phase on the server side counts, so each tick is counted once per
            // player.
            if (event.phase != TickEvent.Phase.END) return;
            if (!(event.player instanceof ServerPlayer player)) return;
            // Counts one minute of play every 1200 ticks
            if (player.f_19797_ % 1200 != 0) return;
            increment(player, "play", 1);
        }
    }
}
