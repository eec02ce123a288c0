/*
 * Keeps job postings, where an owner asks for a number of an item for a payment, in one list saved
 * to a JSON array file. load rebuilds the list from the file, skipping bad entries. add and remove
 * change the list and then save it. find matches ids without regard to case, and getItem turns the
 * stored registry id back into an Item.
 */
package com.example.moneymod.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

public class JobBoardStorage {

    public static class JobEntry {
        /**
         * A new entry's id is the first eight characters of a random UUID string. load overwrites
         * it with the stored id.
         */
        public String id = UUID.randomUUID().toString().substring(0, 8);
        public String ownerId;
        public String ownerName;
        public String itemId;
        public int count;
        public int pay;

        /**
         * Stores the item as its registry key text plus the stack's count rather than keeping the
         * stack itself.
         */
        public JobEntry(String ownerId, String ownerName, ItemStack stack, int pay) {
            this.ownerId = ownerId;
            this.ownerName = ownerName;
            this.itemId = ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString();
            this.count = stack.m_41613_();
            this.pay = pay;
        }
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE = FMLPaths.CONFIGDIR.get().resolve("moneymod/jobs.json");

    /**
     * The list is final, so load clears it in place rather than replacing it.
     */
    public static final List<JobEntry> JOBS = new ArrayList<>();

    public static void load() {
        try {
            JOBS.clear();

            if (!Files.exists(FILE)) return;

            JsonArray array = JsonParser.parseString(Files.readString(FILE)).getAsJsonArray();

            boolean skipped = false;
            for (int i = 0; i < array.size(); i++) {
                try {
                    JsonObject obj = array.get(i).getAsJsonObject();

                    // A missing key makes get return null, so the call throws and only this entry
                    // is skipped.
                    JobEntry entry = new JobEntry(
                            obj.get("ownerId").getAsString(),
                            obj.get("ownerName").getAsString(),
                            new ItemStack(
                                    ForgeRegistries.ITEMS.getValue(new ResourceLocation(obj.get("itemId").getAsString())),
                                    obj.get("count").getAsInt()
                            ),
                            obj.get("pay").getAsInt()
                    );

                    // The fields are set straight from the JSON, so the saved values are kept
                    // exactly as written, not as derived from the rebuilt stack.
                    entry.id = obj.get("id").getAsString();
                    entry.itemId = obj.get("itemId").getAsString();
                    entry.count = obj.get("count").getAsInt();
                    entry.pay = obj.get("pay").getAsInt();

                    JOBS.add(entry);
                } catch (Exception e) {
                    // A bad entry is skipped, and the others are kept.
                    e.printStackTrace();
                    skipped = true;
                }
            }
            // At most one copy of the file is kept, however many entries were skipped.
            if (skipped) UnreadableFiles.keepCopy(FILE);

        } catch (Exception e) {
            // Reached when the file can't be read or isn't a JSON array. The list stays cleared
            // and a copy of the file is kept.
            e.printStackTrace();
            UnreadableFiles.keepCopy(FILE);
        }
    }

    /**
     * Writes every field, including id, so load restores entries with the same ids.
     */
    public static void save() {
        try {
            Files.createDirectories(FILE.getParent());

            JsonArray array = new JsonArray();

            for (JobEntry job : JOBS) {
                JsonObject obj = new JsonObject();
                obj.addProperty("id", job.id);
                obj.addProperty("ownerId", job.ownerId);
                obj.addProperty("ownerName", job.ownerName);
                obj.addProperty("itemId", job.itemId);
                obj.addProperty("count", job.count);
                obj.addProperty("pay", job.pay);
                array.add(obj);
            }

            Files.writeString(FILE, GSON.toJson(array));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first entry whose id matches ignoring case, or null when none does.
     */
    public static JobEntry find(String id) {
        for (JobEntry job : JOBS) {
            if (job.id.equalsIgnoreCase(id)) return job;
        }

        return null;
    }

    public static void add(JobEntry job) {
        JOBS.add(job);
        save();
    }

    /**
     * Removes only the first match. The file is saved even when nothing was removed.
     */
    public static void remove(String id) {
        Iterator<JobEntry> it = JOBS.iterator();

        while (it.hasNext()) {
            if (it.next().id.equalsIgnoreCase(id)) {
                it.remove();
                break;
            }
        }

        save();
    }

    public static Item getItem(JobEntry job) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(job.itemId));
    }
}
