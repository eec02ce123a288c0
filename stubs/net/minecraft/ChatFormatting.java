// Stand-in of Minecraft 1.20.1's ChatFormatting: the colours the mod asks for; the console prints plain text.
package net.minecraft;

public enum ChatFormatting {
    AQUA, GOLD, GRAY, GREEN, RED, YELLOW
}
