/*
 * Drives the captured-mob item through player use: it releases its mob, recalls it, refuses when
 * empty, fainted or out of range, and its name, tooltip and m_5812_ follow its state. Each test
 * starts on default config with a filled pig item given to the player. The name and tooltip are
 * read as strings through the registered item, so they show what a player would see.
 */
package com.renterix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renterix.item.CapturedMobItem;
import com.renterix.reg.ModItems;

import host.Host;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CapturedItemTest {

    private static final int Y = Host.FLOOR + 1;

    private Host host;
    private ItemStack stack;

    @BeforeEach
    void start(@TempDir Path dir) throws Exception {
        host = TestGame.start(dir, "{}");
        // TestGame.give puts the item in the first free slot, which is the slot host.use acts on
        // in these tests.
        stack = TestGame.give(host, EntityType.PIG);
    }

    private String name() { return ModItems.CAPTURED_MOB.get().m_7626_(stack).getString(); }

    private List<String> tooltip() {
        List<Component> lines = new ArrayList<>();
        // The last argument, the tooltip flag, is passed as null.
        ModItems.CAPTURED_MOB.get().m_7373_(stack, host.level, lines, null);
        return lines.stream().map(Component::getString).toList();
    }

    @Test
    void aFilledItemReleasesItsMobBeforeAWallAndRecallsItFromNearby() {
        // A stone wall 5 wide and 3 high at z = -5 stands in the line of sight.
        for (int x = -2; x <= 2; x++) {
            for (int h = 0; h < 3; h++) host.level.setBlock(new BlockPos(x, Y + h, -5), Block.STONE);
        }
        host.lookAt(0.5, Y + 1, -5);
        // CONSUME means the release started, and the name turns to "(fuera)" at once, before the
        // mob is out.
        assertEquals(InteractionResult.CONSUME, host.use());
        assertEquals("Pig (fuera)", name());
        // A second use right after the first does nothing.
        assertEquals(InteractionResult.PASS, host.use());
        host.tick(10);

        Mob pig = TestGame.linked(host, stack);
        assertNotNull(pig);
        // The pig comes out between the player and the wall, on the player's side of it.
        assertTrue(pig.m_20189_() > -4 && pig.m_20189_() < 0.5);
        // The released mob carries an owner tag that holds the player's UUID.
        assertTrue(pig.m_19880_().contains("renterix_owner:" + host.player.m_20148_()));
        assertFalse(CapturedMobItem.isFilled(stack));

        pig.m_6034_(20.5, Y, 20.5);
        // Taking 4 off the pig's 10 health shows that recall saves the mob's current state.
        pig.hurt(null, 4);
        host.use();
        assertFalse(pig.m_6084_());
        // Recall works from about 29 blocks away, and the item is filled again.
        assertTrue(CapturedMobItem.isFilled(stack));
        assertEquals(6.0, stack.m_41783_().m_128469_("RenteRix").m_128469_("EntityData").getDouble("Health"));
    }

    @Test
    void withNothingAheadTheMobComesOutWhereTheFlightEnds() {
        host.use();
        host.tick(11);
        double distance = Math.sqrt(TestGame.linked(host, stack).m_20280_(host.player));
        // With nothing in the way, the mob appears where the flight ends, 15 to 18 blocks from the
        // player.
        assertTrue(distance > 15 && distance < 18, "distance " + distance);
    }

    @Test
    void aRecallOutOfRangeAnEmptyBallAndAFaintedOneChangeNothing() {
        host.use();
        host.tick(20);
        Mob pig = TestGame.linked(host, stack);
        // At 40 blocks the recall is refused, and the pig stays out.
        pig.m_6034_(40.5, Y, 0.5);
        host.use();
        assertTrue(pig.m_6084_());
        assertFalse(CapturedMobItem.isFilled(stack));
        assertTrue(host.level.log.contains("chat [YELLOW] La criatura no está cerca."));

        stack = new ItemStack(ModItems.CAPTURED_MOB.get());
        // Putting the stack straight into slot 0 makes it the item that host.use acts on.
        host.player.m_150109_().f_35974_.set(0, stack);
        host.tick(10);
        host.use();
        assertTrue(host.level.log.contains("chat [GRAY] Esta ball está vacía."));
        // A refused use sets no cooldown on the item.
        assertFalse(host.player.m_36335_().isOnCooldown(stack.m_41720_()));

        stack = TestGame.give(host, EntityType.COW);
        host.player.m_150109_().f_35974_.set(0, stack);
        CapturedMobItem.markFainted(stack);
        host.use();
        assertTrue(host.level.log.contains("chat [RED] Cow está inhabilitado. Cúralo en una healing machine."));
        assertNull(TestGame.linked(host, stack));
        assertFalse(host.player.m_36335_().isOnCooldown(stack.m_41720_()));
    }

    @Test
    void theNameTooltipAndGlintFollowTheItemsState() {
        ItemStack filled = stack;
        stack = new ItemStack(ModItems.CAPTURED_MOB.get());
        assertEquals("Captured Mob", name());
        assertEquals(List.of("Poké Ball de captura vacía"), tooltip());

        stack = filled;
        assertEquals("Pig", name());
        assertEquals("Contiene una criatura", tooltip().get(0));
        // m_5812_ is true while the item is filled and false once the mob is deployed.
        assertTrue(ModItems.CAPTURED_MOB.get().m_5812_(stack));

        host.use();
        assertEquals("Desplegada · su criatura está fuera", tooltip().get(0));
        assertFalse(ModItems.CAPTURED_MOB.get().m_5812_(stack));

        CapturedMobItem.markFainted(stack);
        assertEquals("Pig (inhabilitado)", name());
        assertEquals(List.of("Inhabilitado", "Cúralo en una healing machine"), tooltip());
    }
}
