/*
 * Each client tick, at END phase only, checks the six slot key mappings from PartyKeybinds. For
 * each mapping whose check returns true, it sends a SelectSlotPacket to the server carrying that
 * slot's zero-based index.
 */
package com.renterix.client;

import com.renterix.network.NetworkHandler;
import com.renterix.network.SelectSlotPacket;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Polls key mappings each client tick and sends a select packet. */
@Mod.EventBusSubscriber(modid = "renterix", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class PartyKeybindTicker {

    private PartyKeybindTicker() {}

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        for (int i = 0; i < PartyKeybinds.SLOTS.length; i++) {
            // Entries stay null until the key mappings are registered, so they are skipped rather
            // than dereferenced.
            if (PartyKeybinds.SLOTS[i] == null) continue;
            while (PartyKeybinds.SLOTS[i].m_90859_()) {
                NetworkHandler.CHANNEL.sendToServer(new SelectSlotPacket(i));
            }
        }
    }
}
