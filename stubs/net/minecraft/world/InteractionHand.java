// Stand-in of Minecraft 1.20.1's InteractionHand: the console acts with the main hand.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND
}
