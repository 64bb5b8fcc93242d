/*
 * Covers capture from throw to result in a Host world: a ball is thrown at a spawned mob, ticks
 * are advanced, and the test reads the mob's state, dropped items, the "RenteRix" item data and
 * the lines in host.level.log. Each test starts a fresh game with its own config JSON, which sets
 * the odds: "{}" keeps the defaults, baseCatchRate 0.0 makes every throw fail, and maxBounces 0
 * makes a bounce break the ball. The last test calls CaptureManager.resolve directly with a
 * scripted Random, so chance, result and shakes can be checked without ticking.
 */
package com.renterix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import com.renterix.capture.CaptureManager;
import com.renterix.capture.CaptureManager.Result;

import host.Host;

import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CaptureTest {

    /**
     * One block above Host.FLOOR; every spawn and move in this class uses this height.
     */
    private static final int Y = Host.FLOOR + 1;

    /**
     * JUnit gives each test its own directory, so each game writes and reads its own
     * config/renterix.json.
     */
    @TempDir
    Path dir;

    @Test
    void aBallThrownAtAPigEndsInAFilledItemOnTheGroundWherePigWas() throws Exception {
        // "{}" sets no keys, and resolveFollowsTheConfig shows a master ball reaching chance 1.0,
        // so this capture cannot fail.
        Host host = TestGame.start(dir, "{}");
        List<LivingDeathEvent> deaths = new ArrayList<>();
        // Every death event is recorded, so the later empty check proves the capture removed the
        // pig without a LivingDeathEvent.
        MinecraftForge.EVENT_BUS.addListener((LivingDeathEvent e) -> deaths.add(e));
        Mob pig = host.spawn(EntityType.PIG, 0.5, Y, 5.5);

        host.throwBall("cobblemon:master_ball", pig);
        host.tick(5);
        // Five ticks in, the session is running: the pig is still present and carries all three
        // flags that an escape later clears.
        assertTrue(pig.m_6084_() && pig.m_20145_() && pig.m_21525_());
        // A total of 80 ticks lets the shakes finish and the session end.
        host.tick(75);

        assertFalse(pig.m_6084_());
        assertTrue(deaths.isEmpty());
        // The drop is searched in the pig's last bounding box grown by 1.0, and the first match is
        // taken.
        ItemEntity drop = host.level.m_6443_(ItemEntity.class, pig.m_20191_().m_82400_(1.0), e -> true).get(0);
        // Standing the player on the drop lets pickup put it into inventory slot 0 within the 10
        // ticks.
        host.player.m_6034_(drop.m_20185_(), Y, drop.m_20189_());
        host.tick(10);
        CompoundTag root = host.player.m_150109_().m_8020_(0).m_41783_().m_128469_("RenteRix");
        assertTrue(root.m_128471_("Filled"));
        assertEquals("minecraft:pig", root.m_128469_("EntityData").m_128461_("id"));
        // The stored UUID matches the pig's, so the item holds that same mob and not a new copy of
        // its type.
        assertEquals(pig.m_20148_(), root.m_128469_("EntityData").m_128342_("UUID"));
        assertEquals("minecraft:pig", root.m_128461_("EntityId"));
        assertEquals("entity.minecraft.pig", root.m_128461_("TransKey"));
        assertEquals("Pig", root.m_128461_("MobName"));
        assertTrue(host.level.log.contains("chat ¡Pig capturado!"));
    }

    @Test
    void anEscapedMobIsBackAsItWasAndAMobThatVanishesGetsItsFlagsBack() throws Exception {
        // With a base rate of 0.0 the chance formula gives 0, so every throw escapes.
        Host host = TestGame.start(dir, "{\"baseCatchRate\": 0.0}");
        Mob pig = host.spawn(EntityType.PIG, 0.5, Y, 5.5);
        // This flag is set before the throw, so the check after the escape shows the mob's own
        // state kept while the capture flags are cleared.
        pig.m_20225_(true);
        EmptyPokeBallEntity ball = host.throwBall("cobblemon:poke_ball", pig);
        host.tick(25);
        assertTrue(pig.m_6084_() && pig.m_20067_());
        assertFalse(pig.m_20145_() || pig.m_20147_() || pig.m_20068_() || pig.m_21525_() || ball.m_6084_());
        assertTrue(host.level.log.contains("chat ¡Pig se escapó!"));

        // A cow that is moved away and discarded during its session checks cleanup when the mob is
        // gone before the shakes end.
        Mob cow = host.spawn(EntityType.COW, -3.5, Y, 5.5);
        ball = host.throwBall("cobblemon:poke_ball", cow);
        host.tick(5);
        cow.m_6034_(10.5, Y, 10.5);
        cow.m_146870_();
        host.tick(1);
        // One tick after the discard, the flags are cleared and the ball is gone.
        assertFalse(cow.m_20145_() || cow.m_20147_() || cow.m_20068_() || cow.m_21525_() || ball.m_6084_());
    }

    @Test
    void aSecondBallOnAMobStillShakingIsLeftToCobblemonAndTheMobEscapesAsItWas() throws Exception {
        // A zero rate makes the first session end in an escape, so the final check is on a mob
        // restored after escape.
        Host host = TestGame.start(dir, "{\"baseCatchRate\": 0.0}");
        Mob pig = host.spawn(EntityType.PIG, 0.5, Y, 5.5);
        host.throwBall("cobblemon:poke_ball", pig);
        host.tick(5);
        // This ball lands while the first session is still running, so it goes to the stub's
        // onHit, which writes the "cobblemon: ... hit" line.
        host.throwBall("cobblemon:poke_ball", pig);
        host.tick(40);
        assertTrue(host.level.log.contains("cobblemon: cobblemon:poke_ball hit " + pig));
        assertFalse(pig.m_20145_() || pig.m_20147_() || pig.m_20067_() || pig.m_20068_() || pig.m_21525_());
    }

    @Test
    void aBossAboveItsThresholdBreaksAPokeBallAndBouncesAnUltraBall() throws Exception {
        Host host = TestGame.start(dir, "{}");
        // A wither is a boss at full health, and a poke ball's tier makes it break rather than
        // bounce.
        Mob wither = host.spawn(EntityType.WITHER, 0.5, Y, 5.5);
        EmptyPokeBallEntity ball = host.throwBall("cobblemon:poke_ball", wither);
        host.tick(5);
        assertFalse(ball.m_6084_());
        assertTrue(host.level.log.contains("chat ¡La ball se rompió contra el jefe!"));

        // An ultra ball bounces off, counting the bounce, and flies on at the mob beside the boss.
        Mob pig = host.spawn(EntityType.PIG, 3.5, Y, 4.0);
        ball = host.throwBall("cobblemon:ultra_ball", wither);
        host.tick(4);
        // The bounce count is kept as an entity tag on the ball, here "renterix_bounces:1".
        assertTrue(ball.m_6084_() && ball.m_19880_().contains("renterix_bounces:1"));
        assertTrue(ball.getDeltaMovement().f_82479_ > 0);
        host.tick(6);
        // The bounced ball hits the pig and starts a capture on it, while the wither is left
        // uncaptured.
        assertTrue(pig.m_20145_());
        assertTrue(wither.m_6084_() && !wither.m_20145_());

        // Below the threshold the boss can be captured.
        wither.hurt(null, 250);
        host.throwBall("cobblemon:master_ball", wither);
        host.tick(80);
        assertFalse(wither.m_6084_());
    }

    @Test
    void aBallPastMaxBouncesBreaks() throws Exception {
        // With maxBounces 0 the first bounce is already over the limit, so even a master ball,
        // which bounces off a full-health boss, breaks.
        Host host = TestGame.start(dir, "{\"maxBounces\": 0}");
        Mob wither = host.spawn(EntityType.WITHER, 0.5, Y, 5.5);
        EmptyPokeBallEntity ball = host.throwBall("cobblemon:master_ball", wither);
        host.tick(5);
        assertFalse(ball.m_6084_());
        assertTrue(host.level.log.contains("chat La ball rebotó demasiadas veces y se rompió."));
    }

    @Test
    void aPokemonOrAPlayerIsLeftToCobblemon() throws Exception {
        Host host = TestGame.start(dir, "{}");
        // A Pokémon entity and a player are both left to Cobblemon's own hit, so neither gets the
        // capture flag.
        List<Entity> targets = List.of(host.spawn(EntityType.POKEMON, 0.5, Y, 5.5), new ServerPlayer(host.level));
        targets.get(1).m_6034_(-4.5, Y, 0.5);
        // The player target has to be placed and added to the level before a ball can hit it.
        host.level.m_7967_(targets.get(1));
        for (Entity target : targets) {
            host.throwBall("cobblemon:master_ball", target);
            host.tick(5);
            assertTrue(host.level.log.contains("cobblemon: cobblemon:master_ball hit " + target));
            assertFalse(target.m_20145_());
        }
    }

    /** Gives the listed values from nextDouble, then 0.99. */
    private static Random rolls(double... values) {
        // Values are handed out in order, one per nextDouble call.
        ArrayDeque<Double> queue = new ArrayDeque<>();
        for (double v : values) queue.add(v);
        // Only nextDouble is overridden, so the scripted values reach just the rolls that resolve
        // makes with it.
        return new Random() {
            @Override
            public double nextDouble() { return queue.isEmpty() ? 0.99 : queue.poll(); }
        };
    }

    @Test
    void resolveFollowsTheConfig() throws Exception {
        // Cow base rate 0.1 and a zero_ball multiplier of 0.0 give the cases below a low-base mob
        // and a ball with no chance at all.
        TestGame.start(dir, "{\"perMobBaseRate\": {\"minecraft:cow\": 0.1}, \"ballMultiplier\": {\"cobblemon:zero_ball\": 0.0}}");
        String poke = "cobblemon:poke_ball", ultra = "cobblemon:ultra_ball", master = "cobblemon:master_ball";

        // resolve takes the entity id, health, max health, ball id and a Random; minecraft:item is
        // on the default blacklist.
        assertEquals(Result.IGNORE, CaptureManager.resolve("minecraft:item", 5, 5, master, rolls()).result);
        // A mob with 0 max health is ignored as well.
        assertEquals(Result.IGNORE, CaptureManager.resolve("minecraft:pig", 0, 0, master, rolls()).result);

        // Bosses: listed, or 150 max health and up; capturable from the threshold fraction down.
        assertEquals(Result.BALL_BREAK, CaptureManager.resolve("minecraft:wither", 300, 300, poke, rolls()).result);
        // Max health 150 is enough to be a boss, and health 151 above the max still counts as
        // above the threshold, so the great ball breaks.
        assertEquals(Result.BALL_BREAK, CaptureManager.resolve("minecraft:iron_golem", 151, 150, "cobblemon:great_ball", rolls()).result);
        assertEquals(Result.BALL_BOUNCE, CaptureManager.resolve("minecraft:wither", 300, 300, ultra, rolls()).result);
        assertEquals(Result.BALL_BOUNCE, CaptureManager.resolve("minecraft:wither", 300, 300, master, rolls()).result);
        // 75 of 300 is hp 0.25, so chance = 0.40 x 1 x (1 + 0.75 x 2) = 1.0, and the 0.99 roll
        // still succeeds.
        assertEquals(Result.SUCCESS, CaptureManager.resolve("minecraft:wither", 75, 300, poke, rolls()).result);
        // 149.9 max health is below 150, so no boss; the chance is 0.40 x (1 + 0.006 x 2), about
        // 0.405, and the 0.99 roll fails.
        assertEquals(Result.FAIL, CaptureManager.resolve("minecraft:pig", 149, 149.9, poke, rolls()).result);

        CaptureManager.Outcome certain = CaptureManager.resolve("minecraft:wither", 10, 300, master, rolls(0.99));
        assertEquals(Result.SUCCESS, certain.result);
        // The master multiplier makes the raw chance far over 1, and it is clamped to 1.0; a
        // success reports 3 shakes.
        assertEquals(1.0, certain.chance);
        assertEquals(3, certain.shakes);

        // chance = base x multiplier x (1 + (1 - hp%) x hpWeight), within 0..1.
        assertEquals(0.40, CaptureManager.resolve("minecraft:pig", 10, 10, poke, rolls()).chance, 1e-9);
        // Health above max is clamped to hp 1, so it adds no bonus and gives no minus: 0.40.
        assertEquals(0.40, CaptureManager.resolve("minecraft:pig", 25, 10, poke, rolls()).chance, 1e-9);
        // Half health: 0.40 x (1 + 0.5 x 2) = 0.80, which fixes hpWeight at 2.
        assertEquals(0.80, CaptureManager.resolve("minecraft:pig", 5, 10, poke, rolls()).chance, 1e-9);
        // Negative health is clamped to hp 0: 0.1 x (1 + 1 x 2) = 0.30.
        assertEquals(0.30, CaptureManager.resolve("minecraft:cow", -3, 10, poke, rolls()).chance, 1e-9);
        // A ball missing from the multiplier map counts as x1.
        assertEquals(0.40, CaptureManager.resolve("minecraft:pig", 10, 10, "cobblemon:unknown_ball", rolls()).chance, 1e-9);
        // 0 health gives 0.40 x 3 = 1.2, clamped to 1.0.
        assertEquals(1.0, CaptureManager.resolve("minecraft:pig", 0, 10, poke, rolls()).chance, 1e-9);

        // A roll under the chance captures; a failure shakes while rolls stay under sqrt(chance).
        assertEquals(Result.SUCCESS, CaptureManager.resolve("minecraft:pig", 10, 10, poke, rolls(0.39)).result);
        // 0.40 is not under 0.40, so the throw fails; sqrt(0.40) is about 0.632, so 0.1 and 0.6
        // each add a shake and 0.7 stops it at 2.
        CaptureManager.Outcome fail = CaptureManager.resolve("minecraft:pig", 10, 10, poke, rolls(0.40, 0.1, 0.6, 0.7));
        assertEquals(Result.FAIL, fail.result);
        assertEquals(2, fail.shakes);
        // With chance 0 both the capture roll 0.0 and the shake bound sqrt(0) = 0 miss, since a
        // roll must be strictly under them.
        assertEquals(0, CaptureManager.resolve("minecraft:pig", 10, 10, "cobblemon:zero_ball", rolls(0.0, 0.0)).shakes);
    }
}
