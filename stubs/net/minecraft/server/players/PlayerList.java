// Stand-in of Minecraft 1.20.1's PlayerList: who is online, who is an operator, and logging in, out
// and respawning. Players get the offline-mode UUID of their name.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<UUID> ops = new HashSet<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public ServerPlayer m_11259_(UUID uuid) {
        for (ServerPlayer player : players) {
            if (player.m_20148_().equals(uuid)) return player;
        }
        return null;
    }

    public ServerPlayer m_11255_(String name) {
        for (ServerPlayer player : players) {
            if (player.m_36316_().getName().equalsIgnoreCase(name)) return player;
        }
        return null;
    }

    public List<ServerPlayer> m_11314_() {
        return players;
    }

    public boolean isOp(UUID uuid) {
        return ops.contains(uuid);
    }

    public void op(ServerPlayer player) {
        ops.add(player.m_20148_());
    }

    public ServerPlayer login(String name) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(server, server.overworld, new GameProfile(uuid, name));
        players.add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void logout(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.closeContainer();
        players.remove(player);
        player.invalidateCaps();
    }

    /**
     * The dead player is replaced by a new one with the same profile and inventory, and fresh
     * capabilities.
     */
    public ServerPlayer respawn(ServerPlayer dead) {
        dead.closeContainer();
        ServerPlayer player = new ServerPlayer(server, server.overworld, dead.m_36316_());
        // The inventory always carries over and no PlayerEvent.Clone is posted; in the game it
        // carries over only under keepInventory, and Forge posts Clone so mods can copy their
        // data.
        for (int i = 0; i < dead.m_150109_().f_35974_.size(); i++) {
            player.m_150109_().f_35974_.set(i, dead.m_150109_().f_35974_.get(i));
        }
        players.set(players.indexOf(dead), player);
        dead.invalidateCaps();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        return player;
    }
}
