// Stand-in of Minecraft 1.20.1's Font: the console prints text without one.
package net.minecraft.client.gui;

public class Font {
}
