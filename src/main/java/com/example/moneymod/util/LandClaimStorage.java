/*
 * Keeps chunk claims in a map from a text key (level ID plus two chunk coordinates) to ClaimData,
 * stored as pretty-printed JSON in claims.json under the config directory. load() replaces the
 * whole map. claim, unclaim, trust and untrust act on the chunk the player stands in and then
 * rewrite the full file with save(). ClaimEvents cancels breaking, placing and right-clicking
 * blocks in a claimed chunk for players who are neither owner nor trusted.
 */
package com.example.moneymod.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

public class LandClaimStorage {

    /**
     * ownerId and the trusted entries are matched as text against m_20148_().toString(), so
     * trusted ids must use the UUID.toString() form.
     */
    public static class ClaimData {
        public String world = "";
        public String ownerId = "";
        public String ownerName = "";
        public Set<String> trusted = new HashSet<>();
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE = FMLPaths.CONFIGDIR.get().resolve("moneymod/claims.json");
    /**
     * The TypeToken keeps the generic types, so Gson reads the values back as ClaimData rather
     * than plain maps.
     */
    private static final Type MAP_TYPE = new TypeToken<Map<String, ClaimData>>() {}.getType();

    /**
     * This field is not final because load() swaps in a new map, so any claims made before load()
     * are lost.
     */
    private static Map<String, ClaimData> CLAIMS = new HashMap<>();

    public static final int CLAIM_COST = 500;

    /**
     * A missing file, or a file whose JSON reads as null, leaves no claims. Any read or parse
     * error is printed, keeps a copy of the file and also leaves no claims.
     */
    public static void load() {
        try {
            // Reset before reading, so earlier claims never survive a reload.
            CLAIMS = new HashMap<>();

            if (!Files.exists(FILE)) {
                return;
            }

            Map<String, ClaimData> loaded = GSON.fromJson(Files.readString(FILE), MAP_TYPE);

            if (loaded != null) {
                CLAIMS = loaded;
            }
        } catch (Exception e) {
            e.printStackTrace();
            UnreadableFiles.keepCopy(FILE);
            CLAIMS = new HashMap<>();
        }
    }

    /**
     * Writes the whole map each time. A failure is only printed, and the in-memory claims stay as
     * they are.
     */
    public static void save() {
        try {
            Files.createDirectories(FILE.getParent());
            Files.writeString(FILE, GSON.toJson(CLAIMS, MAP_TYPE));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the level ID, f_45578_ and f_45579_ with colons. For example, coordinates 3 and -2 in
     * level ID give "ID:3:-2", so equal coordinates in different levels stay apart.
     */
    public static String key(Level level, ChunkPos pos) {
        return level.m_46472_().m_135782_() + ":" + pos.f_45578_ + ":" + pos.f_45579_;
    }

    /**
     * Converts the block to its chunk first, so every block in a chunk finds the same claim. A
     * null result means the chunk is unclaimed.
     */
    public static ClaimData get(Level level, BlockPos pos) {
        return CLAIMS.get(key(level, new ChunkPos(pos)));
    }

    public static ClaimData get(Level level, ChunkPos pos) {
        return CLAIMS.get(key(level, pos));
    }

    /**
     * An unclaimed chunk allows everyone. A claimed chunk allows the owner, any trusted id, or a
     * player for whom m_20310_(2) is true.
     */
    public static boolean isOwnerOrTrusted(Player player, Level level, BlockPos pos) {
        ClaimData data = get(level, pos);

        if (data == null) {
            return true;
        }

        String uuid = player.m_20148_().toString();

        return uuid.equals(data.ownerId)
                || data.trusted.contains(uuid)
                || player.m_20310_(2);
    }

    /**
     * Returns false if the chunk is already claimed by anyone, including this player, or if the
     * withdrawal fails.
     */
    public static boolean claim(ServerPlayer player) {
        ChunkPos pos = player.m_146902_();
        String key = key(player.m_9236_(), pos);

        // Checked before withdrawing, so no money is taken for an already claimed chunk.
        if (CLAIMS.containsKey(key)) {
            return false;
        }

        if (!BankAccountStorage.withdraw(player.m_20148_(), CLAIM_COST)) {
            return false;
        }

        ClaimData data = new ClaimData();
        data.world = player.m_9236_().m_46472_().m_135782_().toString();
        data.ownerId = player.m_20148_().toString();
        data.ownerName = player.m_36316_().getName();

        // This line is reached only after a successful withdrawal, so a claim is never stored
        // unpaid.
        CLAIMS.put(key, data);

        BankAccountStorage.syncToPlayerCapability(player);

        save();

        return true;
    }

    /**
     * Only the owner can unclaim, and no part of CLAIM_COST is returned here.
     */
    public static boolean unclaim(ServerPlayer player) {
        String key = key(player.m_9236_(), player.m_146902_());
        ClaimData data = CLAIMS.get(key);

        if (data != null && player.m_20148_().toString().equals(data.ownerId)) {
            CLAIMS.remove(key);
            save();
            return true;
        }

        return false;
    }

    /**
     * Adding an id that is already trusted changes nothing, but the method still saves and returns
     * true.
     */
    public static boolean trust(ServerPlayer owner, UUID target) {
        ClaimData data = get(owner.m_9236_(), owner.m_146902_());

        if (data != null && owner.m_20148_().toString().equals(data.ownerId)) {
            data.trusted.add(target.toString());
            save();
            return true;
        }

        return false;
    }

    /**
     * Removing an id that was never trusted also returns true.
     */
    public static boolean untrust(ServerPlayer owner, UUID target) {
        ClaimData data = get(owner.m_9236_(), owner.m_146902_());

        if (data != null && owner.m_20148_().toString().equals(data.ownerId)) {
            data.trusted.remove(target.toString());
            save();
            return true;
        }

        return false;
    }

    @Mod.EventBusSubscriber(modid = "moneymod")
    public static class ClaimEvents {

        /**
         * A null or blank stored name falls back to "another player".
         */
        private static void deny(Player player, ClaimData data) {
            String owner = data.ownerName == null || data.ownerName.isBlank()
                    ? "another player"
                    : data.ownerName;

            player.m_5661_(Component.m_237113_("This chunk is claimed by " + owner), true);
        }

        @SubscribeEvent
        public static void onBreak(BlockEvent.BreakEvent event) {
            // Skips events with no player and events where m_5776_() is true for the player's
            // level.
            if (event.getPlayer() == null || event.getPlayer().m_9236_().m_5776_()) return;

            // Fetched here to name the owner; isOwnerOrTrusted then looks the claim up again.
            ClaimData data = get((Level) event.getLevel(), event.getPos());

            if (data != null && !isOwnerOrTrusted(event.getPlayer(), (Level) event.getLevel(), event.getPos())) {
                event.setCanceled(true);
                deny(event.getPlayer(), data);
            }
        }

        @SubscribeEvent
        public static void onPlace(BlockEvent.EntityPlaceEvent event) {
            // Only placements by a Player are checked, and other entities place freely.
            if (!(event.getEntity() instanceof Player player)) return;
            if (player.m_9236_().m_5776_()) return;

            ClaimData data = get((Level) event.getLevel(), event.getPos());

            if (data != null && !isOwnerOrTrusted(player, (Level) event.getLevel(), event.getPos())) {
                event.setCanceled(true);
                deny(player, data);
            }
        }

        @SubscribeEvent
        public static void onInteract(PlayerInteractEvent.RightClickBlock event) {
            // Right-clicks follow the same rule as breaking and placing.
            if (event.getEntity().m_9236_().m_5776_()) return;

            ClaimData data = get(event.getLevel(), event.getPos());

            if (data != null && !isOwnerOrTrusted(event.getEntity(), event.getLevel(), event.getPos())) {
                event.setCanceled(true);
                deny(event.getEntity(), data);
            }
        }
    }
}
