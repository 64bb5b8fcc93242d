/*
 * Starts the game with defaults and checks each part the mod sets up: the config file, the
 * registered item and its creative tab, the key mappings, the Mob mixin, the capture path through
 * ticks, and the network channel that carries a slot press to the server.
 */
package com.renterix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renterix.client.PartyKeybinds;
import com.renterix.item.CapturedMobItem;
import com.renterix.mixin.MobAccessorMixin;
import com.renterix.reg.ModItems;

import host.Host;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {

    @Test
    void theHostLoadsTheModWithItsConfigRegistrationsListenersAndMixins(@TempDir Path dir) throws Exception {
        Host host = Host.start(dir);

        assertTrue(Files.exists(dir.resolve("config/renterix.json")));
        CapturedMobItem item = ModItems.CAPTURED_MOB.get();
        assertEquals("renterix:captured_mob", ForgeRegistries.ITEMS.m_7981_(item).toString());
        assertEquals(1, item.maxStackSize);
        assertEquals("Captured Mob", item.m_7626_(new ItemStack(item)).getString());
        // The item is listed only in the CreativeModeTabs.f_256869_ tab.
        host.tabs.forEach((tab, items) -> assertEquals(tab == CreativeModeTabs.f_256869_, items.contains(item)));
        // The host's controls are exactly PartyKeybinds.SLOTS, in the same order.
        assertEquals(List.of(PartyKeybinds.SLOTS), host.controls);
        assertEquals("key.renterix.slot6", PartyKeybinds.SLOTS[5].name);

        Mob pig = host.spawn(EntityType.PIG, 0.5, Host.FLOOR + 1, 5.5);
        // The cast works only if the mixin was applied to Mob.
        assertNotNull(((MobAccessorMixin) pig).renterix$getTargetSelector());
        // The ball's hit goes through the mixin to CaptureHandler, whose session runs on server ticks.
        host.throwBall("cobblemon:master_ball", pig);
        host.tick(80);
        assertFalse(pig.m_6084_());
        assertTrue(host.level.log.contains("chat ¡Pig capturado!"));

        // The channel carries the party packet to the server.
        host.controls.get(4).setKey(new com.mojang.blaze3d.platform.InputConstants.Key("key.keyboard.5"));
        host.press("key.keyboard.5");
        // A single tick is enough for the packet to reach the server and be handled.
        host.tick(1);
        assertTrue(host.level.log.contains("chat [GRAY] No tienes ninguna criatura en esa posición."));
    }
}
