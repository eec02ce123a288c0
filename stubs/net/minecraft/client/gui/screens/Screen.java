// Stand-in of Minecraft 1.20.1's Screen: a title and buttons; rendering prints the buttons' labels.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component f_96539_;
    protected Font f_96547_;
    protected Minecraft f_96541_;
    protected int width;
    protected int height;
    public final List<Button> buttons = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = new Font();
        this.width = width;
        this.height = height;
        buttons.clear();
        m_7856_();
    }

    protected void m_7856_() {
    }

    protected <T extends Button> T m_142416_(T widget) {
        buttons.add(widget);
        return widget;
    }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Prints all button labels as one screen line instead of drawing each widget, and prints
        // nothing when there are no buttons.
        StringBuilder labels = new StringBuilder("buttons:");
        for (Button button : buttons) labels.append(" [").append(button.getMessage().getString()).append("]");
        if (!buttons.isEmpty()) graphics.m_280614_(f_96547_, Component.m_237113_(labels.toString()), 0, 0, 0xFFFFFF, false);
    }
}
