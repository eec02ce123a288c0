// Stand-in of Forge's NetworkHooks: opens a menu as the game does, the server's from the provider,
// the client's from the menu type's factory, and the screen registered for that type.
package net.minecraftforge.network;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class NetworkHooks {
    public static void openScreen(ServerPlayer player, MenuProvider provider) {
        player.closeContainer();
        AbstractContainerMenu menu = provider.createMenu(player.nextContainerCounter(), player.m_150109_(), player);
        menu.remote = menu.getType().create(menu.f_38840_, player.m_150109_(), new FriendlyByteBuf());
        player.containerMenu = menu;
        menu.m_38946_();
        player.client.setScreen(MenuScreens.create(menu.getType(), menu.remote, player.m_150109_(), provider.getDisplayName()));
    }
}
