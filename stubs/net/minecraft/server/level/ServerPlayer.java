// Stand-in of Minecraft 1.20.1's ServerPlayer: a logged-in player, the menu it has open and its own
// game client, whose screen the console prints.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public final Minecraft client = new Minecraft(this);
    public AbstractContainerMenu containerMenu;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, Level level, GameProfile profile) {
        super(level, profile);
        this.f_8924_ = server;
    }

    public void m_213846_(Component message) {
        m_5661_(message, false);
    }

    @Override
    public boolean m_20310_(int level) {
        // Operators get permission level 2 here; in the game they get the server's configured op
        // permission level, which is 4 by default.
        return level <= (f_8924_.m_6846_().isOp(m_20148_()) ? 2 : 0);
    }

    public int nextContainerCounter() {
        containerCounter = containerCounter % 100 + 1;
        return containerCounter;
    }

    public void closeContainer() {
        if (containerMenu != null) containerMenu.removed(this);
        containerMenu = null;
        client.setScreen(null);
    }
}
