// Stand-in of Minecraft 1.20.1's Minecraft (the game client): one for each console player, showing
// that player's screen by printing what it draws.
package net.minecraft.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.server.level.ServerPlayer;

public class Minecraft {
    public final MultiPlayerGameMode f_91072_;
    private final ServerPlayer player;
    public Screen screen;

    public Minecraft(ServerPlayer player) {
        this.player = player;
        this.f_91072_ = new MultiPlayerGameMode(player);
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, 427, 240);
            render();
        }
    }

    public GuiGraphics graphics() {
        return new GuiGraphics(player.m_36316_().getName());
    }

    public void render() {
        if (screen != null) screen.render(graphics(), -1, -1, 0.0f);
    }
}
