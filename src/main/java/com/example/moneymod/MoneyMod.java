/*
 * Wires the mod into Forge. The constructor hands each deferred register to the mod bus and puts
 * the coin converter and trade listeners on the Forge bus. The nested subscriber classes handle
 * capability registration, the client shop screen, commands and the server lifecycle. On server
 * start every storage loads from its file before any player can join, and the in-memory trades are
 * cleared. Each player then has the MONEY capability attached and gets the stored balance copied
 * into it, and the server tick drives the periodic interest from then on.
 */
package com.example.moneymod;

import com.example.moneymod.block.ModBlocks;
import com.example.moneymod.block.entity.ModBlockEntities;
import com.example.moneymod.command.ClaimCommands;
import com.example.moneymod.command.JobCommands;
import com.example.moneymod.command.ListItemCommand;
import com.example.moneymod.command.MoneyCommands;
import com.example.moneymod.command.QuestCommands;
import com.example.moneymod.command.ShopCommand;
import com.example.moneymod.command.TradeCommands;
import com.example.moneymod.creative.ModCreativeTabs;
import com.example.moneymod.item.ModItems;
import com.example.moneymod.menu.ModMenus;
import com.example.moneymod.money.CoinConverter;
import com.example.moneymod.money.MoneyProvider;
import com.example.moneymod.money.PlayerMoney;
import com.example.moneymod.quest.QuestManager;
import com.example.moneymod.shop.ShopScreen;
import com.example.moneymod.shop.ShopStorage;
import com.example.moneymod.trade.TradeManager;
import com.example.moneymod.util.BankAccountStorage;
import com.example.moneymod.util.DailyRewardManager;
import com.example.moneymod.util.JobBoardStorage;
import com.example.moneymod.util.LandClaimStorage;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Joins the mod's parts to Forge. The registers go on the mod bus; CoinConverter and the trade
 * logout listener go on the Forge bus. QuestManager.QuestEvents and LandClaimStorage.ClaimEvents
 * are found by the loader through their own annotation.
 */
@Mod("moneymod")
public class MoneyMod {
    public MoneyMod() {
        // The mod bus is only reachable during loading, so each register must be handed to it here
        // in the constructor; a register that is never given the bus never creates its entries.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModItems.register(modEventBus);
        ModBlocks.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModMenus.register(modEventBus);
        ModCreativeTabs.register(modEventBus);

        // Registering an instance subscribes its non-static @SubscribeEvent methods, while the
        // class form on the next line subscribes static ones, so each form has to match how that
        // type declares its handlers.
        MinecraftForge.EVENT_BUS.register(new CoinConverter());
        MinecraftForge.EVENT_BUS.register(TradeManager.TradeEvents.class);
    }

    @Mod.EventBusSubscriber(modid = "moneymod", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModEvents {
        @SubscribeEvent
        public static void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
            // Without this the MONEY token in MoneyProvider never resolves to a live capability,
            // and every lookup on a player comes back empty.
            event.register(PlayerMoney.class);
        }
    }

    /**
     * Subscribed only on the client dist, since MenuScreens and ShopScreen are client classes that
     * a dedicated server does not have.
     */
    @Mod.EventBusSubscriber(modid = "moneymod", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientEvents {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            MenuScreens.m_96206_(ModMenus.SHOP_MENU.get(), ShopScreen::new);
        }
    }

    @Mod.EventBusSubscriber(modid = "moneymod")
    public static class ForgeEvents {
        @SubscribeEvent
        public static void onRegisterCommands(RegisterCommandsEvent event) {
            // The dispatcher is only handed out inside this event, so commands are registered here
            // rather than in the constructor.
            MoneyCommands.register(event.getDispatcher());
            ShopCommand.register(event.getDispatcher());
            ListItemCommand.register(event.getDispatcher());
            ClaimCommands.register(event.getDispatcher());
            JobCommands.register(event.getDispatcher());
            QuestCommands.register(event.getDispatcher());
            TradeCommands.register(event.getDispatcher());
        }

        @SubscribeEvent
        public static void onServerStarting(ServerStartingEvent event) {
            // Loading here, before any player can join, means the login handlers below read the
            // saved data rather than empty storages.
            BankAccountStorage.load();
            ShopStorage.load();
            JobBoardStorage.load();
            LandClaimStorage.load();
            QuestManager.load();
            DailyRewardManager.load();
            // Trades live only in memory, and clearing them keeps a trade from an earlier server
            // in the same process from carrying into this one.
            TradeManager.clear();
        }

        @SubscribeEvent
        public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
            // Only players get the capability, under the key moneymod:money; other entities would
            // otherwise each carry an unused PlayerMoney.
            if (event.getObject() instanceof Player) {
                event.addCapability(new ResourceLocation("moneymod", "money"), new MoneyProvider());
            }
        }

        @SubscribeEvent
        public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
            if (event.getEntity() instanceof ServerPlayer player) {
                // The name is recorded first so that commands taking a player name, such as /pay
                // and /claimtrust, can find this player later, even while offline. The sync then
                // replaces the new capability's 0 with the stored balance.
                BankAccountStorage.setKnownName(player.m_20148_(), player.m_36316_().getName());
                BankAccountStorage.syncToPlayerCapability(player);
                // A second login on the same day pays nothing, so leaving and rejoining does not
                // repeat the reward.
                DailyRewardManager.handleLogin(player);
                QuestManager.syncQuestDate(player);
            }
        }

        /**
         * The new player's capability starts at 0, so it takes the stored balance before the
         * periodic capture can store that 0.
         */
        @SubscribeEvent
        public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
            if (event.getEntity() instanceof ServerPlayer player) {
                BankAccountStorage.syncToPlayerCapability(player);
            }
        }

        /**
         * One call per tick, at its end, so 6000 calls are 5 minutes.
         */
        @SubscribeEvent
        public static void onServerTick(TickEvent.ServerTickEvent event) {
            // The tick event fires in both the START and END phases; without this check the
            // interest tick would run twice per server tick.
            if (event.phase == TickEvent.Phase.END) {
                BankAccountStorage.periodicInterestTick();
            }
        }
    }
}
