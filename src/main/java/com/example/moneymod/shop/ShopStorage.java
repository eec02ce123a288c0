/*
 * Keeps the shop's listings in one static list that ShopMenu and ShopScreen read directly, and
 * mirrors it to moneymod/shop.json under the Forge config directory. add and a successful
 * removeById rewrite the whole file through save. ShopMenu also calls save after reducing a
 * listing in place. load replaces the list with the file's contents.
 */
package com.example.moneymod.shop;

import com.example.moneymod.util.UnreadableFiles;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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

public class ShopStorage {
    /**
     * Order matters: ShopMenu shows the first 54 entries in this order, and save writes them in
     * the same order.
     */
    public static final List<ShopListing> LISTINGS = new ArrayList<>();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE = FMLPaths.CONFIGDIR.get().resolve("moneymod/shop.json");

    public static void add(String ownerId, String ownerName, ItemStack item, int price, String category) {
        // A stack for which m_41619_ is true is ignored and nothing is saved.
        if (item.m_41619_()) return;
        LISTINGS.add(new ShopListing(item, price, ownerId, ownerName, category));
        save();
    }

    public static ShopListing findById(String id) {
        // Linear search that returns the first listing with that id, or null when none matches.
        for (ShopListing listing : LISTINGS) {
            if (listing.id.equals(id)) return listing;
        }
        return null;
    }

    public static void removeById(String id) {
        for (Iterator<ShopListing> it = LISTINGS.iterator(); it.hasNext();) {
            if (it.next().id.equals(id)) {
                it.remove();
                // Saves only when something was removed, so an unknown id leaves the file
                // untouched.
                save();
                return;
            }
        }
    }

    /**
     * The list is cleared first, so a missing or non-array file leaves the shop empty. An entry
     * that throws is skipped and the others are kept. When anything could not be read, a copy of
     * the file is kept, as the next save writes only what was read.
     */
    public static void load() {
        try {
            LISTINGS.clear();
            if (!Files.exists(FILE)) return;
            String json = Files.readString(FILE);
            JsonElement root = JsonParser.parseString(json);
            if (!root.isJsonArray()) return;
            JsonArray array = root.getAsJsonArray();
            boolean skipped = false;
            for (JsonElement el : array) {
                try {
                    JsonObject obj = el.getAsJsonObject();
                    // Optional fields: id becomes a random UUID, count 1, originalCount equals count,
                    // ownerId falls back to "owner" then "", ownerName falls back to ownerId, and
                    // category to "all". A missing "item" or "price" throws, and the entry is skipped.
                    String id = obj.has("id") ? obj.get("id").getAsString() : UUID.randomUUID().toString();
                    String itemId = obj.get("item").getAsString();
                    Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(itemId));
                    // An item id with no registered item is passed over without setting skipped,
                    // so it alone does not trigger keepCopy.
                    if (item == null) continue;
                    int count = obj.has("count") ? obj.get("count").getAsInt() : 1;
                    int price = obj.get("price").getAsInt();
                    int originalCount = obj.has("originalCount") ? obj.get("originalCount").getAsInt() : count;
                    String ownerId = obj.has("ownerId") ? obj.get("ownerId").getAsString() : (obj.has("owner") ? obj.get("owner").getAsString() : "");
                    String ownerName = obj.has("ownerName") ? obj.get("ownerName").getAsString() : ownerId;
                    String category = obj.has("category") ? obj.get("category").getAsString() : "all";
                    // Only the item id and count are read back, so the rebuilt stack carries no
                    // other stack data. ShopListing's constructor still clamps price and
                    // originalCount.
                    LISTINGS.add(new ShopListing(id, new ItemStack(item, count), price, originalCount, ownerId, ownerName, category));
                } catch (Exception e) {
                    e.printStackTrace();
                    skipped = true;
                }
            }
            if (skipped) UnreadableFiles.keepCopy(FILE);
        } catch (Exception e) {
            e.printStackTrace();
            UnreadableFiles.keepCopy(FILE);
        }
    }

    public static void save() {
        try {
            // Creates the moneymod folder on the first save.
            Files.createDirectories(FILE.getParent());
            JsonArray array = new JsonArray();
            for (ShopListing listing : LISTINGS) {
                JsonObject obj = new JsonObject();
                obj.addProperty("id", listing.id);
                // Each listing is written with its current count as count, while originalCount
                // keeps the starting amount. A partly sold listing therefore reloads with the same
                // per-item cost.
                obj.addProperty("item", ForgeRegistries.ITEMS.getKey(listing.item.m_41720_()).toString());
                obj.addProperty("count", listing.item.m_41613_());
                obj.addProperty("price", listing.price);
                obj.addProperty("originalCount", listing.originalCount);
                obj.addProperty("ownerId", listing.ownerId);
                obj.addProperty("ownerName", listing.ownerName);
                obj.addProperty("category", listing.category);
                array.add(obj);
            }
            // Failures are printed and not rethrown, so callers such as ShopMenu carry on with the
            // in-memory list.
            Files.writeString(FILE, GSON.toJson(array));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
