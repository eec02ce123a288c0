// Stand-in of Minecraft 1.20.1's ClickType: the console clicks slots to pick up or put down.
package net.minecraft.world.inventory;

public enum ClickType {
    PICKUP
}
