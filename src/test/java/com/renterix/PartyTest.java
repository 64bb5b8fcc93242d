/*
 * Tests party slots: a slot index picks the filled items in the order they were given, here pig 0,
 * cow 1 and chicken 2. Selecting a slot sends out that mob, recalling whichever mob is already
 * out; selecting the slot that is out recalls it; an empty or fainted slot is refused with a chat
 * line.
 */
package com.renterix;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;
import com.renterix.capture.PartyManager;
import com.renterix.item.CapturedMobItem;

import host.Host;

import java.nio.file.Path;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PartyTest {

    private Host host;
    private ItemStack pig, cow, chicken;

    @BeforeEach
    void start(@TempDir Path dir) throws Exception {
        host = TestGame.start(dir, "{}");
        pig = TestGame.give(host, EntityType.PIG);
        cow = TestGame.give(host, EntityType.COW);
        chicken = TestGame.give(host, EntityType.CHICKEN);
    }

    /** Slot 0..5 as the hotkey would send it, the tick that lets the mob out, and the cooldown. */
    private void select(int slot) {
        PartyManager.selectSlot(host.player, slot);
        // 15 ticks lets the release finish before the next call.
        host.tick(15);
    }

    @Test
    void aBoundKeyPressSummonsThatPartyMember() {
        // Control 0 is bound to key 1, so the press goes through the key mapping rather than a
        // direct selectSlot call.
        host.controls.get(0).setKey(new InputConstants.Key("key.keyboard.1"));
        host.press("key.keyboard.1");
        host.tick(15);
        assertNotNull(TestGame.linked(host, pig));
        assertNull(TestGame.linked(host, cow));
    }

    @Test
    void selectSlotSummonsRecallsOrRefuses() {
        select(0);
        select(1);
        // Picking the cow while the pig is out recalls the pig and sends out the cow.
        assertNotNull(TestGame.linked(host, cow));
        assertTrue(CapturedMobItem.isFilled(pig));

        select(1);
        assertTrue(CapturedMobItem.isFilled(cow));

        // Only three items were given, so slot 4 is empty.
        select(4);
        assertTrue(host.level.log.contains("chat [GRAY] No tienes ninguna criatura en esa posición."));

        select(0);
        CapturedMobItem.markFainted(chicken);
        select(2);
        assertTrue(host.level.log.contains("chat [RED] Chicken está inhabilitado."));
        // A refused slot leaves the mob that is already out in place.
        assertNotNull(TestGame.linked(host, pig));
        assertFalse(CapturedMobItem.isFilled(chicken));
    }
}
