/*
 * Bootstraps the mod when the loader constructs this class. It loads capture settings and
 * registers networking first, then attaches the item registry and a creative-tab listener to the
 * mod event bus, and finally sets up capture handling and game-bus listeners.
 */
package com.renterix;

import com.renterix.capture.CaptureEvents;
import com.renterix.capture.CaptureHandler;
import com.renterix.config.CaptureConfig;
import com.renterix.network.NetworkHandler;
import com.renterix.reg.ModItems;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(RenteRix.MOD_ID)
public class RenteRix {

    public static final String MOD_ID = "renterix";
    public static final Logger LOGGER = LoggerFactory.getLogger("RenteRix");

    public RenteRix() {
        // Mod-scoped bus, used only for item registration and the tab listener; CaptureEvents
        // registers on the separate MinecraftForge game bus.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        CaptureConfig.load();
        NetworkHandler.register();

        ModItems.ITEMS.register(modBus);
        modBus.addListener(this::onBuildCreativeTabs);

        CaptureHandler.init();
        CaptureEvents.register();

        LOGGER.info("[RenteRix] Inicializado. Captura de mobs con Poké Balls activada.");
    }

    private void onBuildCreativeTabs(BuildCreativeModeTabContentsEvent event) {
        // Identity check on the tab key, so the captured mob item is added to that single tab and
        // every other tab is left unchanged.
        if (event.getTabKey() == CreativeModeTabs.f_256869_) {
            event.m_246326_(ModItems.CAPTURED_MOB.get());
        }
    }
}
