// Stand-in of Minecraft 1.20.1's BlockHitResult: where a click hit; the mod reads nothing from it.
package net.minecraft.world.phys;

public class BlockHitResult {
}
