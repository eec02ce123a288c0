// Stand-in of Forge's ServerLifecycleHooks: the running server.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;

public class ServerLifecycleHooks {
    private static MinecraftServer currentServer;

    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    public static void handleServerStarting(MinecraftServer server) {
        currentServer = server;
        // Posts no server with the event, unlike Forge's ServerStartingEvent.
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
    }

    public static void handleServerStopped(MinecraftServer server) {
        currentServer = null;
    }
}
