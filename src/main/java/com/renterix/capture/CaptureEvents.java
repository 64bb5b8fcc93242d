/*
 * Listens on the game bus for two events. On a death, the first link tag on the entity is parsed
 * to a UUID, and online inventories are searched for a captured mob stack holding that link; that
 * stack is marked fainted and its holder gets a red message. On a block right-click, a fainted
 * captured mob in the used hand is revived when the block's registry id equals HEALING_MACHINE_ID,
 * followed by particles, a sound, a green message and a cancelled event.
 */
package com.renterix.capture;

import com.renterix.item.CapturedMobItem;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

/**
 * Game-bus event handling:
 *
 * <ul>
 *   <li>Death: when a captured mob dies in play, the matching item in a
 *       player's inventory is marked as fainted.</li>
 *   <li>Healing: right-clicking a Cobblemon Healing Machine while holding a
 *       fainted captured mob revives it.</li>
 * </ul>
 */
public final class CaptureEvents {

    private static final String HEALING_MACHINE_ID = "cobblemon:healing_machine";

    private CaptureEvents() {}

    public static void register() {
        MinecraftForge.EVENT_BUS.addListener(CaptureEvents::onDeath);
        MinecraftForge.EVENT_BUS.addListener(CaptureEvents::onRightClickBlock);
    }

    private static void onDeath(LivingDeathEvent event) {
        Entity dead = event.getEntity();
        // Death handling continues only when the level's f_46443_ flag is false.
        if (dead.m_9236_().f_46443_) {
            return;
        }

        UUID link = null;
        // Only the first tag with the link prefix counts: the loop breaks even when parsing fails,
        // and the null link then ends handling.
        for (String t : dead.m_19880_()) {
            if (t.startsWith(CapturedMobItem.LINK_TAG_PREFIX)) {
                try {
                    link = UUID.fromString(t.substring(CapturedMobItem.LINK_TAG_PREFIX.length()));
                } catch (IllegalArgumentException ignored) {
                }
                break;
            }
        }
        if (link == null) {
            return;
        }

        MinecraftServer server = dead.m_20194_();
        if (server == null) {
            return;
        }
        // Scans every online player's slots, not just one owner's; the return after the first
        // match means one death marks at most one stack, even if several stacks share the link.
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            Inventory inv = player.m_150109_();
            for (int i = 0; i < inv.m_6643_(); i++) {
                ItemStack stack = inv.m_8020_(i);
                if (stack.m_41720_() instanceof CapturedMobItem && CapturedMobItem.hasLink(stack, link)) {
                    CapturedMobItem.markFainted(stack);
                    player.m_5661_(Component
                            .m_237113_(CapturedMobItem.mobName(stack) + " fue inhabilitado")
                            .m_130940_(ChatFormatting.RED), false);
                    return;
                }
            }
        }
    }

    private static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        if (player.m_9236_().f_46443_) {
            return;
        }
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        ItemStack stack = player.m_21120_(event.getHand());
        // The stack comes from the hand used for this click and must be both a captured mob item
        // and fainted.
        if (!(stack.m_41720_() instanceof CapturedMobItem) || !CapturedMobItem.isFainted(stack)) {
            return;
        }

        BlockPos pos = event.getPos();
        Block block = level.m_8055_(pos).m_60734_();
        ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(block);
        // Compares the full namespace:path text, so any other block, or one with no registry key,
        // leaves the event untouched.
        if (id == null || !id.toString().equals(HEALING_MACHINE_ID)) {
            return;
        }

        // If revive returns false, nothing is shown and the event is not cancelled, so normal
        // block use goes ahead.
        if (CapturedMobItem.revive(stack)) {
            // Two bursts of 10 and 16 particles, centred half a block in on x and z and one block
            // above the clicked position, spread 0.3 on each axis.
            level.m_8767_(ParticleTypes.f_123750_, pos.m_123341_() + 0.5, pos.m_123342_() + 1.0,
                    pos.m_123343_() + 0.5, 10, 0.3, 0.3, 0.3, 0.02);
            level.m_8767_(ParticleTypes.f_123748_, pos.m_123341_() + 0.5, pos.m_123342_() + 1.0,
                    pos.m_123343_() + 0.5, 16, 0.3, 0.3, 0.3, 0.02);
            SoundEvent healSfx = BuiltInRegistries.f_256894_
                    .m_7745_(new ResourceLocation("minecraft", "entity.player.levelup"));
            // A missing sound only skips the audio; the message and cancellation still happen.
            if (healSfx != null) {
                level.m_5594_(null, pos, healSfx, SoundSource.BLOCKS, 0.7f, 1.6f);
            }
            if (player instanceof ServerPlayer sp) {
                sp.m_5661_(Component
                        .m_237113_(CapturedMobItem.mobName(stack) + " se recuperó")
                        .m_130940_(ChatFormatting.GREEN), true);
            }
            // Cancelling with SUCCESS stops further handling of this right-click, so the block's
            // own interaction does not also run.
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
        }
    }
}
