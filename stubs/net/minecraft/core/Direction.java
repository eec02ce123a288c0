// Stand-in of Minecraft 1.20.1's Direction: the side a capability is asked from (a hopper above
// pushes into the UP face).
package net.minecraft.core;

public enum Direction {
    UP
}
