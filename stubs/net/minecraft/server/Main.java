// Stand-in of the game with Forge: loads the mod as Forge does, starts a server, then takes one
// line at a time (see the README) and prints what each player sees, marked with the player's name.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.registries.ForgeRegistries;

public class Main {
    public final MinecraftServer server = new MinecraftServer();
    private final Level level = server.overworld;

    public Main() {
        ModLoader.loadMods();
        server.start();
    }

    public static void main(String[] args) throws IOException {
        Main console = new Main();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        boolean echo = System.console() == null;
        for (String line; (line = input.readLine()) != null && !line.trim().equals("stop"); ) {
            if (echo) System.out.println("> " + line);
            console.execute(line);
        }
        console.server.stop();
    }

    public void execute(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "" -> {
                }
                case "join" -> server.m_6846_().login(words[1]);
                case "leave" -> server.m_6846_().logout(player(words[1]));
                case "op" -> server.m_6846_().op(player(words[1]));
                case "tick" -> {
                    for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) server.tick();
                }
                case "reload" -> reload();
                case "tabs" -> tabs();
                case "hopper" -> hopper(pos(words, 1), item(words[4]), Integer.parseInt(words[5]));
                default -> {
                    if (!words[0].startsWith("#")) act(player(words[0]), words, line.trim().substring(words[0].length()).trim());
                }
            }
        } catch (RuntimeException e) {
            System.out.println("! " + line.trim() + ": " + e);
        }
    }

    private void act(ServerPlayer player, String[] words, String rest) {
        Screen screen = player.client.screen;
        if (rest.startsWith("/")) {
            server.runCommand(player, rest.substring(1));
            return;
        }
        switch (words[1]) {
            case "give" -> {
                ItemStack stack = new ItemStack(item(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 1);
                if (!player.m_36356_(stack)) player.m_36176_(stack, false);
            }
            case "hold" -> player.m_150109_().selected = Integer.parseInt(words[2]);
            case "inv" -> inventory(player);
            case "use" -> {
                ItemStack held = player.m_21205_();
                // The item's use is called directly here; the game first goes through the player's
                // game mode, where Forge posts PlayerInteractEvent.RightClickItem and item
                // cooldowns apply.
                if (!held.m_41619_()) player.m_21008_(InteractionHand.MAIN_HAND, held.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND).getObject());
            }
            case "tp" -> player.position = pos(words, 2);
            case "place" -> place(player, pos(words, 2));
            case "click" -> {
                BlockPos pos = pos(words, 2);
                BlockState state = level.blocks.get(pos);
                if (!MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, pos)) && state != null) {
                    // Only the block's use runs here; in the game, when the block does not consume
                    // the action, the held item's useOn is tried next.
                    state.m_60734_().m_6227_(state, level, pos, player, InteractionHand.MAIN_HAND, new BlockHitResult());
                }
            }
            case "break" -> {
                BlockPos pos = pos(words, 2);
                // The block is just removed: no drops, no experience, and none of the block's
                // break callbacks that the game runs after this event.
                if (!MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, player))) level.removeBlock(pos);
            }
            case "kill" -> {
                ServerPlayer victim = server.m_6846_().m_11255_(words[2]);
                LivingEntity mob = victim != null ? victim : new LivingEntity(level, UUID.randomUUID());
                // Whether the event was canceled is not read, so a killed player respawns anyway;
                // in the game a canceled death leaves the entity alive.
                MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(mob, new DamageSource(player)));
                if (victim != null) server.m_6846_().respawn(victim);
            }
            case "press" -> {
                for (var button : screen.buttons) {
                    if (button.getMessage().getString().equals(words[2])) button.onPress();
                }
                player.client.render();
            }
            case "hover" -> ((AbstractContainerScreen<?>) screen).hover(player.client.graphics(), Integer.parseInt(words[2]));
            case "slot" -> {
                player.containerMenu.m_150399_(Integer.parseInt(words[2]), 0, ClickType.PICKUP, player);
                player.containerMenu.m_38946_();
                player.client.render();
            }
            case "close" -> player.closeContainer();
            default -> System.out.println("! unknown action: " + words[1]);
        }
    }

    private ServerPlayer player(String name) {
        ServerPlayer player = server.m_6846_().m_11255_(name);
        if (player == null) throw new IllegalArgumentException("no player " + name + " is online");
        return player;
    }

    private static Item item(String id) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        if (item == null) throw new IllegalArgumentException("unknown item " + id);
        return item;
    }

    private static BlockPos pos(String[] words, int from) {
        return new BlockPos(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }

    private void inventory(ServerPlayer player) {
        List<ItemStack> items = player.m_150109_().f_35974_;
        for (int i = 0; i < items.size(); i++) {
            ItemStack stack = items.get(i);
            if (stack.m_41619_()) continue;
            List<Component> lines = stack.getTooltipLines(level);
            StringBuilder text = new StringBuilder("slot " + i + ": " + stack.m_41613_() + "x " + lines.get(0).getString());
            for (Component tip : lines.subList(1, lines.size())) text.append(" | ").append(tip.getString());
            player.m_5661_(Component.m_237113_(text.toString()), false);
        }
    }

    private void place(ServerPlayer player, BlockPos pos) {
        ItemStack held = player.m_21205_();
        if (!(held.m_41720_() instanceof BlockItem item) || level.blocks.containsKey(pos)) return;
        Block block = item.getBlock();
        BlockState state = new BlockState(block);
        // The event is posted before the block is set; the game posts it after placing, from a
        // snapshot that it restores if the event is canceled.
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, player))) return;
        level.blocks.put(pos, state);
        if (block instanceof EntityBlock entityBlock) {
            BlockEntity blockEntity = entityBlock.m_142194_(pos, state);
            blockEntity.setLevel(level);
            level.blockEntities.put(pos, blockEntity);
        }
        block.m_6402_(level, pos, state, player, held);
        held.m_41774_(1);
    }

    /**
     * A hopper above pushes into the block entity's item handler, slot by slot, as long as any goes in.
     */
    private void hopper(BlockPos pos, Item item, int count) {
        BlockEntity blockEntity = level.m_7702_(pos);
        IItemHandler handler = blockEntity == null ? null : blockEntity.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.UP).orElse(null);
        ItemStack stack = new ItemStack(item, count);
        for (int before = -1; handler != null && before != stack.m_41613_(); ) {
            before = stack.m_41613_();
            for (int slot = 0; slot < handler.getSlots(); slot++) stack = handler.insertItem(slot, stack, false);
        }
        if (!stack.m_41619_()) System.out.println("hopper keeps " + stack.m_41613_() + "x " + stack.m_41786_().getString());
    }

    /**
     * Every block entity is saved and made anew from its type, then loaded, as when its chunk reloads.
     */
    private void reload() {
        for (Map.Entry<BlockPos, BlockEntity> entry : new ArrayList<>(level.blockEntities.entrySet())) {
            CompoundTag tag = entry.getValue().saveWithoutMetadata();
            entry.getValue().invalidateCaps();
            BlockEntity fresh = entry.getValue().getType().create(entry.getKey(), level.blocks.get(entry.getKey()));
            fresh.m_142466_(tag);
            fresh.setLevel(level);
            level.blockEntities.put(entry.getKey(), fresh);
        }
    }

    private void tabs() {
        for (CreativeModeTab tab : ForgeRegistries.CREATIVE_MODE_TABS.getValues()) {
            StringBuilder text = new StringBuilder(tab.getDisplayName().getString() + " (icon " + tab.getIconItem().m_41786_().getString() + "):");
            for (ItemStack stack : tab.getDisplayItems()) text.append(' ').append(stack.m_41786_().getString());
            System.out.println(text);
        }
    }
}
