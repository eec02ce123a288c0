// Stand-in of Minecraft 1.20.1's MinecraftServer: one world, its players, the command dispatcher
// and the tick loop.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    public final Level overworld = new Level(this);
    private final PlayerList playerList = new PlayerList(this);
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public void start() {
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        ServerLifecycleHooks.handleServerStarting(this);
    }

    public void stop() {
        for (ServerPlayer player : new ArrayList<>(playerList.m_11314_())) playerList.logout(player);
        ServerLifecycleHooks.handleServerStopped(this);
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    /**
     * A refused line is answered to the player with the dispatcher's message.
     */
    public void runCommand(ServerPlayer player, String command) {
        try {
            dispatcher.execute(command, new CommandSourceStack(player));
        } catch (CommandSyntaxException e) {
            player.m_213846_(Component.m_237113_(e.getMessage()));
        }
    }

    /**
     * One tick: the server tick's start, each player's tick, each block entity's ticker, the end.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        for (ServerPlayer player : new ArrayList<>(playerList.m_11314_())) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            // Only the tick count rises here; the game's player tick runs the whole entity update
            // between these two events.
            player.f_19797_++;
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
        for (Map.Entry<BlockPos, BlockEntity> entry : new ArrayList<>(overworld.blockEntities.entrySet())) {
            BlockState state = overworld.blocks.get(entry.getKey());
            // The ticker is asked of the block on each tick here; the game gets it once, when the
            // block entity is added, and keeps it.
            BlockEntityTicker ticker = ((EntityBlock) state.m_60734_()).m_142354_(overworld, state, entry.getValue().getType());
            if (ticker != null) ticker.tick(overworld, entry.getKey(), state, entry.getValue());
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }
}
