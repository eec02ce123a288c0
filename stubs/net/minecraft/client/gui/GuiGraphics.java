// Stand-in of Minecraft 1.20.1's GuiGraphics: drawing a string prints it under the player's name;
// textures are not drawn.
package net.minecraft.client.gui;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final String playerName;

    public GuiGraphics(String playerName) {
        this.playerName = playerName;
    }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
    }

    public void m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        System.out.println("[" + playerName + "] (screen) " + text.getString());
    }

    public void m_280666_(Font font, List<Component> lines, int x, int y) {
        for (Component line : lines) System.out.println("[" + playerName + "] (tooltip) " + line.getString());
    }
}
