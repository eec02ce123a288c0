// Stand-in of Minecraft 1.20.1's vanilla items: a small set registered under "minecraft" before the
// mods, with the durability or rarity the game gives them.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    private static final String VANILLA = "stone cobblestone dirt sand gravel clay_ball oak_log oak_planks netherrack end_stone"
            + " coal iron_ingot gold_ingot copper_ingot netherite_ingot diamond emerald redstone lapis_lazuli quartz"
            + " amethyst_shard prismarine_shard diamond_ore iron_ore gold_ore apple bread carrot potato beef porkchop"
            + " bucket water_bucket stick string bone feather rotten_flesh wheat golden_apple:RARE"
            + " enchanted_golden_apple:EPIC nether_star:UNCOMMON experience_bottle:UNCOMMON dragon_egg:EPIC beacon:RARE"
            + " iron_pickaxe:250 diamond_pickaxe:1561 iron_sword:250 diamond_sword:1561 shears:238";

    public static void bootstrap() {
        for (String entry : VANILLA.split(" ")) {
            String[] parts = entry.split(":");
            // Without a durability each item keeps the stack size of 64, so the bucket and water
            // bucket stack higher than Minecraft's 16 and 1.
            Item.Properties properties = new Item.Properties();
            if (parts.length > 1 && Character.isDigit(parts[1].charAt(0))) properties.durability(Integer.parseInt(parts[1]));
            else if (parts.length > 1) properties.rarity(Rarity.valueOf(parts[1]));
            ForgeRegistries.ITEMS.register(new ResourceLocation(parts[0]), new Item(properties));
        }
    }
}
