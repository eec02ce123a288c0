// Stand-in of Minecraft 1.20.1's FriendlyByteBuf: the extra data sent when a menu opens; the mod sends none.
package net.minecraft.network;

public class FriendlyByteBuf {
}
