/*
 * Registers the shop menu type, whose factory the client calls with the extra data the server sent
 * when it opened the menu.
 */
package com.example.moneymod.menu;

import com.example.moneymod.shop.ShopMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Menu type registrations. The client builds its ShopMenu through the (id, inv, buf) constructor.
 */
public class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "moneymod");

    /**
     * IForgeMenuType.create takes a factory that also receives a FriendlyByteBuf, which the plain
     * MenuType constructor does not.
     */
    public static final RegistryObject<MenuType<ShopMenu>> SHOP_MENU = MENUS.register("shop_menu",
            () -> IForgeMenuType.create(ShopMenu::new));

    public static void register(IEventBus bus) {
        MENUS.register(bus);
    }
}
