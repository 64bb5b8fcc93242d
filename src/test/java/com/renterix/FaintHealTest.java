/*
 * Covers fainting and healing: a released mob that dies marks its own item fainted, and using that
 * item on a healing machine makes it filled again with its stored health reset. Each test places a
 * healing machine at x 3 and stone at x -3, and gives a filled pig item. The death checks show
 * that only one item in the owner's inventory, linked to that mob, gets marked.
 */
package com.renterix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renterix.item.CapturedMobItem;
import com.renterix.reg.ModItems;

import host.Host;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FaintHealTest {

    private static final BlockPos MACHINE = new BlockPos(3, Host.FLOOR + 1, 0);
    private static final BlockPos STONE = new BlockPos(-3, Host.FLOOR + 1, 0);

    private Host host;
    private ItemStack stack;

    @BeforeEach
    void start(@TempDir Path dir) throws Exception {
        host = TestGame.start(dir, "{}");
        host.level.setBlock(MACHINE, Block.HEALING_MACHINE);
        host.level.setBlock(STONE, Block.STONE);
        stack = TestGame.give(host, EntityType.PIG);
    }

    /**
     * Uses the item and waits 15 ticks so the mob is out, then finds it by the item's link tag.
     */
    private Mob release() {
        host.use();
        host.tick(15);
        return TestGame.linked(host, stack);
    }

    private CompoundTag entityData() { return stack.m_41783_().m_128469_("RenteRix").m_128469_("EntityData"); }

    @Test
    void aDeadPartyMemberFaintsAndTheHealingMachineRevivesIt() {
        // Stored health 3 is set before the release, so the healed mob's 10.0 shows that healing
        // dropped it.
        entityData().putDouble("Health", 3);
        // 100 damage kills the released pig, which faints its item instead of leaving it filled.
        release().hurt(null, 100);
        assertTrue(CapturedMobItem.isFainted(stack));
        assertFalse(CapturedMobItem.isFilled(stack));
        assertEquals("Pig (inhabilitado)", ModItems.CAPTURED_MOB.get().m_7626_(stack).getString());
        assertTrue(host.level.log.contains("chat [RED] Pig fue inhabilitado"));

        // SUCCESS: the item handles the click itself, so the machine's own use never runs, as the
        // log check below confirms.
        assertEquals(InteractionResult.SUCCESS, host.useOn(MACHINE));
        assertTrue(CapturedMobItem.isFilled(stack));
        // Healing removes the stored Health key, and the next release starts at full health.
        assertFalse(entityData().m_128441_("Health"));
        assertTrue(host.level.log.contains("sound minecraft:entity.player.levelup at " + MACHINE));
        assertTrue(host.level.log.contains("chat [GREEN] Pig se recuperó"));
        assertFalse(host.level.log.stream().anyMatch(l -> l.startsWith("use cobblemon:healing_machine")));

        assertEquals(10.0f, release().m_21223_());
    }

    @Test
    void aDeathMarksOneLinkedItemInAPlayersInventoryAndNothingElse() {
        // A wild pig with no link dying leaves the filled item alone.
        host.spawn(EntityType.PIG, 5.5, Host.FLOOR + 1, 5.5).hurt(null, 100);
        assertTrue(CapturedMobItem.isFilled(stack));

        Mob pig = release();
        ItemStack twin = new ItemStack(ModItems.CAPTURED_MOB.get());
        // The twin gets a copy of the same data and link, yet only the first matching stack in the
        // inventory is marked.
        twin.m_41784_().m_128365_("RenteRix", stack.m_41783_().m_128469_("RenteRix").m_6426_());
        host.player.m_150109_().add(twin);
        pig.hurt(null, 100);
        assertTrue(CapturedMobItem.isFainted(stack));
        assertFalse(CapturedMobItem.isFainted(twin));

        stack = TestGame.give(host, EntityType.COW);
        Inventory inventory = host.player.m_150109_();
        inventory.selected = inventory.f_35974_.indexOf(stack);
        Mob cow = release();
        // The cow's item is taken out of the inventory before the death, so no item is marked and
        // no chat line is sent.
        inventory.f_35974_.set(inventory.selected, ItemStack.EMPTY);
        cow.hurt(null, 100);
        assertFalse(CapturedMobItem.isFainted(stack));
        assertFalse(host.level.log.contains("chat [RED] Cow fue inhabilitado"));
    }

    @Test
    void stoneOrAFilledItemLeaveTheClickToTheBlock() {
        release().hurt(null, 100);
        // A fainted item on a block other than the machine returns PASS, and the block's own use
        // runs.
        assertEquals(InteractionResult.PASS, host.useOn(STONE));
        assertTrue(CapturedMobItem.isFainted(stack));
        assertTrue(host.level.log.contains("use minecraft:stone at " + STONE));

        stack = TestGame.give(host, EntityType.COW);
        host.player.m_150109_().f_35974_.set(0, stack);
        // A filled item on the machine also passes, and the machine gets the click.
        assertEquals(InteractionResult.PASS, host.useOn(MACHINE));
        assertTrue(host.level.log.contains("use cobblemon:healing_machine at " + MACHINE));
    }
}
