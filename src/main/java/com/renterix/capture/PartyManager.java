package com.renterix.capture;

import com.renterix.item.CapturedMobItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * "Party" de capturados: NO es el de Cobblemon. Son los primeros 6 objetos CapturedMobItem
 * del inventario principal del jugador.
 *
 * Estados por slot:
 *   - LLENO        → criatura guardada: la tecla la invoca.
 *   - VACÍO        → criatura fuera: la tecla la devuelve.
 *   - INHABILITADA → no puede salir.
 *   - Al invocar una, las demás que estén fuera se recogen solas.
 */
public final class PartyManager {

    private PartyManager() {}

    /**
     * Hotkey: invoca la criatura en esa plaza o, si ya está fuera, la devuelve.
     * @param slotIndex 0-5
     */
    public static void selectSlot(ServerPlayer player, int slotIndex) {
        // Order follows the main inventory, capped at 6.
        List<ItemStack> party = collectParty(player);
        // Checked against the stacks found, so fewer than six captured items shrinks the valid
        // range.
        if (slotIndex < 0 || slotIndex >= party.size()) {
            player.m_5661_(Component.m_237113_("No tienes ninguna criatura en esa posición.")
                    .m_130940_(ChatFormatting.GRAY), true);
            return;
        }
        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        ItemStack target = party.get(slotIndex);

        // Inhabilitada: no sale.
        if (CapturedMobItem.isFainted(target)) {
            // Fainted stacks are rejected before any recall, so the others stay out.
            player.m_5661_(Component.m_237113_(
                            CapturedMobItem.mobName(target) + " está inhabilitado.")
                    .m_130940_(ChatFormatting.RED), true);
            return;
        }

        // Decisión SOBRE EL SLOT, ANTES de mover nada (si se recogiera el resto primero y el
        // objetivo estuviera vacío, acabaría soltándose sin querer).
        boolean targetIsOut = !CapturedMobItem.isFilled(target) && !CapturedMobItem.isFainted(target);

        if (targetIsOut) {
            // Pulsar la tecla de la criatura ya invocada la devuelve.
            CapturedMobItem.recall(level, player, target);
            return;
        }

        // Regla: al invocar una criatura, las demás que estén fuera vuelven solas.
        for (ItemStack slot : party) {
            // != compares references, so only the selected stack itself is skipped, even if
            // another stack is equal to it.
            if (slot != target && !CapturedMobItem.isFilled(slot) && !CapturedMobItem.isFainted(slot)) {
                CapturedMobItem.recall(level, player, slot);
            }
        }

        // Saca la criatura elegida.
        CapturedMobItem.release(level, player, target);
    }

    /** Hasta 6 slots del jugador que sean captured_mob. */
    private static List<ItemStack> collectParty(ServerPlayer player) {
        List<ItemStack> found = new ArrayList<>();
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_41720_() instanceof CapturedMobItem) {
                found.add(stack);
                // Stops at six. Captured items further on are not in the party.
                if (found.size() >= 6) break;
            }
        }
        return found;
    }
}
