// Stand-in of Forge's Dist: the console is a game client with its server in the same process.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
