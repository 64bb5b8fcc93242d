package com.renterix.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Registers 6 key mappings (slots 1–6) through Forge's keymapping registry. */
@Mod.EventBusSubscriber(modid = "renterix", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class PartyKeybinds {

    /** Index 0..5 -> key "key.renterix.slot1".."slot6". */
    public static final KeyMapping[] SLOTS = new KeyMapping[6];

    private PartyKeybinds() {}

    /**
     * Runs on the mod bus; until it does, every SLOTS entry is null, which the tick handler checks
     * for.
     */
    @SubscribeEvent
    public static void register(RegisterKeyMappingsEvent event) {
        for (int i = 0; i < SLOTS.length; i++) {
            // Index i maps to key name slot(i+1): i = 0 gives "key.renterix.slot1".
            SLOTS[i] = new KeyMapping(
                    "key.renterix.slot" + (i + 1),
                    KeyConflictContext.IN_GAME,
                    InputConstants.f_84822_, // unbound by default; user binds in controls
                    "key.categories.renterix"
            );
            event.register(SLOTS[i]);
        }
    }
}
