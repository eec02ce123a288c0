// Stand-in of Minecraft 1.20.1's TooltipFlag: the console shows normal (not advanced) tooltips.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = new TooltipFlag() {
    };
}
