/*
 * Checks the goals of a released mob: it follows its owner and stops close by, it targets whoever
 * hurts its owner and whatever its owner hurts, and none of the goals start without a matching
 * owner in the level. Each test releases a pig in front of the player, and the pig finds its owner
 * through the owner tag that OwnerTag.write sets.
 */
package com.renterix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renterix.ai.OwnerFollowGoal;
import com.renterix.ai.OwnerHurtByTargetGoal;
import com.renterix.ai.OwnerHurtTargetGoal;
import com.renterix.ai.OwnerTag;

import host.Host;

import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PartyAiTest {

    private static final int Y = Host.FLOOR + 1;

    private Host host;
    private Mob pig;

    @BeforeEach
    void release(@TempDir Path dir) throws Exception {
        host = TestGame.start(dir, "{}");
        ItemStack stack = TestGame.give(host, EntityType.PIG);
        host.lookAt(0.5, Y, 5.5);
        host.use();
        host.tick(10);
        pig = TestGame.linked(host, stack);
    }

    private double distance() { return Math.sqrt(pig.m_20280_(host.player)); }

    @Test
    void aReleasedMobFollowsItsOwnerAndStopsNearIt() {
        // Moved 21 blocks away, the pig walks back and stops between 2 and 3 blocks from the
        // player.
        host.player.m_6034_(0.5, Y, -20.5);
        host.tick(150);
        assertTrue(distance() <= 3 && distance() > 2, "distance " + distance());

        // At about 80 blocks the pig does not move at all over 20 ticks.
        host.player.m_6034_(0.5, Y, -80.5);
        double before = distance();
        host.tick(20);
        assertEquals(before, distance(), 1e-9);
    }

    @Test
    void itTargetsWhoeverHurtsItsOwnerOncePerHitAndWhatItsOwnerHurts() {
        host.tick(5);
        Mob zombie = host.spawn(EntityType.ZOMBIE, 4.5, Y, 0.5);
        host.player.hurt(zombie, 2);
        host.tick(1);
        assertEquals(zombie, pig.getTarget());
        pig.m_6710_(null);
        // Clearing the target and ticking again does not bring the old hit back; only the new hit
        // below does.
        host.tick(2);
        assertNull(pig.getTarget());
        host.player.hurt(zombie, 2);
        host.tick(1);
        assertEquals(zombie, pig.getTarget());

        Mob cow = host.spawn(EntityType.COW, -4.5, Y, 0.5);
        // Damage dealt by the owner makes the pig turn on the cow it hit.
        cow.hurt(host.player, 1);
        host.tick(1);
        assertEquals(cow, pig.getTarget());
    }

    @Test
    void withoutAnOwnerInTheLevelNoGoalStarts() {
        Mob cow = host.spawn(EntityType.COW, 0.5, Y, 20.5);
        Mob zombie = host.spawn(EntityType.ZOMBIE, 4.5, Y, 0.5);
        host.player.hurt(zombie, 2);
        zombie.hurt(host.player, 1);
        // The cow has no owner tag, so neither goal can start.
        assertFalse(new OwnerFollowGoal(cow, 1.0).m_8036_());
        assertFalse(new OwnerHurtByTargetGoal(cow).m_8036_());
        OwnerTag.write(cow, UUID.randomUUID());
        // A UUID of no player in the level counts as no owner.
        assertFalse(new OwnerFollowGoal(cow, 1.0).m_8036_());
        assertFalse(new OwnerHurtTargetGoal(cow).m_8036_());
        OwnerTag.write(cow, host.player.m_20148_());
        assertTrue(new OwnerFollowGoal(cow, 1.0).m_8036_());
        assertTrue(new OwnerHurtTargetGoal(cow).m_8036_());
    }
}
