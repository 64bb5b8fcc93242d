package com.renterix.capture;

import com.renterix.ai.OwnerFollowGoal;
import com.renterix.ai.OwnerHurtByTargetGoal;
import com.renterix.ai.OwnerHurtTargetGoal;
import com.renterix.ai.OwnerTag;
import com.renterix.config.CaptureConfig;
import com.renterix.item.CapturedMobItem;
import com.renterix.mixin.MobAccessorMixin;
import com.renterix.reg.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/**
 * Orquesta TODA la secuencia (shake cinemático). Cada QUÉ pasó lo decide CaptureManager.
 *
 *  Comportamiento:
 *   - IGNORE      → sin captura: no se cambia NADA del mob.
 *   - REBOTE      → la bola rebota hacia otro mob cercano (o en dirección aleatoria).
 *   - RUPTURA     → partículas+sonido de rotura, mensaje, ball.discard(). Mob intacto.
 *   - CAPTURA     → shakes con sonido, mob discard() (sin muerte),
 *                   ítem capturado spawneado, partículas+levelup, ball discard().
 *   - HUIDA       → shakes, se libera el mob, partículas de escape, ball discard().
 */
public final class CaptureHandler {

    private CaptureHandler() {}

    /** Ticks de pausa por cada "shake" (a 20 TPS ≈ 0.9 s). */
    private static final int SHAKE_INTERVAL = 18;

    /**
     * Pending animations, stepped once per server tick. Only touch this list from the server
     * thread. A step must not add to it, because removeIf is iterating it at that moment.
     */
    private static final List<Ticker> TICKERS = new ArrayList<>();

    /**
     * Returning true removes the ticker after this tick. Returning false keeps it for the next
     * one.
     */
    private interface Ticker { boolean step(); }   // true → terminado/descartar

    public static void init() {
        // Must run once at startup. Without it no session ever advances, and captured mobs stay
        // frozen and hidden.
        MinecraftForge.EVENT_BUS.addListener(CaptureHandler::onServerTick);
    }

    private static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase is used, so each ticker advances exactly once per server tick.
        if (event.phase == TickEvent.Phase.END && !TICKERS.isEmpty()) {
            TICKERS.removeIf(Ticker::step);
        }
    }

    // -------------------------------------------------------------------------
    // Disparo de la captura — devuelve true si el impacto fue manejado.
    // -------------------------------------------------------------------------

    public static boolean handle(Entity ballEntity, LivingEntity target) {
        // Client-side hits are left unhandled. Every capture effect runs only on the server level.
        if (!(ballEntity.m_9236_() instanceof ServerLevel level)) return false;
        // Players, and targets that fail this check, are never captured.
        if (target instanceof Player || !target.m_6084_()) return false;
        // A mob already shaking inside a ball is left alone: a second session would take the
        // forced hiding flags for the mob's own.
        if (TICKERS.stream().anyMatch(t -> t instanceof Session s && s.target == target)) return false;

        // Null when the ball is not a projectile or its owner is not a server player. Every chat
        // message below checks for this.
        ServerPlayer player = (ballEntity instanceof Projectile projectile
                && projectile.m_19749_() instanceof ServerPlayer sp) ? sp : null;

        String entityId = BuiltInRegistries.f_256780_.m_7981_(target.m_6095_()).toString();
        String ballId   = CobblemonCompat.getBallId(ballEntity);

        // A fresh java.util.Random seeded from the level's generator, so CaptureManager stays free
        // of game types.
        CaptureManager.Outcome outcome = CaptureManager.resolve(
                entityId, target.m_21223_(), target.m_21233_(),
                ballId, new Random(level.f_46441_.m_188505_()));

        switch (outcome.result) {
            case IGNORE:
                return false;                             // sin captura, no tocamos nada
            case BALL_BREAK:
                doBreak(level, ballEntity, player, "¡La ball se rompió contra el jefe!");
                return true;
            case BALL_BOUNCE:
                doBounce(level, ballEntity, target, player);
                return true;
            // SUCCESS and FAIL both play the shake animation. The result is only applied when the
            // session ends.
            default:                                       // SUCCESS / FAIL → shake
                startSession(level, ballEntity, target, player, ballId, outcome);
                return true;
        }
    }

    private static void doBreak(ServerLevel level, Entity ball, ServerPlayer player, String msg) {
        Vec3 pos = ball.m_20182_();
        level.m_8767_(ParticleTypes.f_123797_, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                20, 0.2, 0.2, 0.2, 0.1);
        playById(level, ball, "minecraft:entity.item.break", "minecraft:entity.item.break", 0.8f, 1.0f);
        if (player != null) {
            player.m_5661_(Component.m_237113_(msg), true);
        }
        ball.m_146870_();   // se rompe y ya está (no rebota)
    }

    /**
     * Rebota la ball hacia otro mob cercano (o en una dirección aleatoria si no hay ninguno).
     * Lleva un contador en un tag: si rebota demasiadas veces sin capturar, se rompe.
     */
    private static void doBounce(ServerLevel level, Entity ball, LivingEntity boss, ServerPlayer player) {
        // The count lives in the ball's own tags, so it carries over to the next hit. With
        // maxBounces 3, the fourth bounce breaks the ball.
        int bounces = readBounces(ball) + 1;
        writeBounces(ball, bounces);

        if (bounces > CaptureConfig.get().maxBounces) {
            doBreak(level, ball, player, "La ball rebotó demasiadas veces y se rompió.");
            return;
        }

        // Otro mob cercano al jefe (si lo hay) → la ball se mete con él; si no, rebote aleatorio.
        List<LivingEntity> nearby = level.m_6443_(LivingEntity.class,
                boss.m_20191_().m_82400_(10.0),
                e -> e != boss && e.m_6084_() && !(e instanceof Player));
        Vec3 dir;
        if (!nearby.isEmpty()) {
            // Random pick among living non-player entities within 10 blocks of the boss's box, the
            // boss excluded.
            LivingEntity next = nearby.get(level.f_46441_.m_188503_(nearby.size()));
            // Aims at half the target's height, then normalises so only the direction is kept.
            dir = next.m_20182_().m_82520_(0, next.m_20206_() * 0.5, 0).m_82546_(ball.m_20182_()).m_82541_();
        } else {
            double ang = level.f_46441_.m_188500_() * Math.PI * 2;
            // With no neighbour, a random horizontal angle with a fixed upward tilt of 0.35 before
            // normalising.
            dir = new Vec3(Math.cos(ang), 0.35, Math.sin(ang)).m_82541_();
        }

        // La ball (que sigue siendo un proyectil) vuelve a volar: nadie la re-dispara.
        ball.m_20242_(false);
        // Speed 0.6 along the direction, plus an extra 0.15 upward.
        ball.m_20256_(dir.m_82490_(0.6).m_82520_(0, 0.15, 0));
        ball.f_19864_ = true;

        level.m_8767_(ParticleTypes.f_175830_, ball.m_20185_(), ball.m_20186_(), ball.m_20189_(),
                12, 0.1, 0.1, 0.1, 0.2);
        playById(level, ball, "cobblemon:pokeball.hit", "minecraft:block.anvil.land", 0.5f, 1.4f);
        if (player != null) {
            player.m_5661_(Component.m_237113_(
                    "¡La ball rebotó! El jefe está demasiado fuerte."), true);
        }
    }

    // -------------------------------------------------------------------------
    // Sesión de shake (CAPTURA / HUIDA)
    // -------------------------------------------------------------------------

    private static void startSession(ServerLevel level, Entity ball, LivingEntity target,
                                     ServerPlayer player, String ballId,
                                     CaptureManager.Outcome outcome) {
        Session s = new Session();
        s.level = level; s.ball = ball; s.target = target;
        s.player = player; s.outcome = outcome;

        // Snapshot ANTES de tocar el mob.
        s.snapshot = new CompoundTag();
        // Taken before the hiding flags below are forced. The stored item then keeps the mob's own
        // invisibility, silence and gravity values, not the forced ones.
        target.m_20223_(s.snapshot);
        s.entityId = BuiltInRegistries.f_256780_.m_7981_(target.m_6095_()).toString();
        // The stored tag must always carry the type id. It is added from the registry when the
        // save did not write one.
        if (!s.snapshot.m_128441_("id")) s.snapshot.m_128359_("id", s.entityId);
        s.transKey = target.m_6095_().m_20675_();
        s.mobName  = target.m_7755_().getString();

        // Guardar y forzar estado de "oculto/quieto" en el mob.
        s.prevInvisible     = target.m_20145_();
        // Previous values are saved so restore() can put them back when the mob escapes or the
        // session aborts.
        s.prevInvulnerable  = target.m_20147_();
        s.prevSilent        = target.m_20067_();
        s.prevNoGravity     = target.m_20068_();
        target.m_6842_(true);
        target.m_20331_(true);
        target.m_20225_(true);
        target.m_20242_(true);
        target.m_20256_(Vec3.f_82478_);
        if (target instanceof Mob mob) {
            // Only Mob has this flag. restore() applies prevNoAi under the same check, so its
            // default false never reaches other entities.
            s.prevNoAi = mob.m_21525_();
            mob.m_21557_(true);
        }

        // Ball congelada en la posición del mob, con su misma orientación.
        Vec3 at = new Vec3(target.m_20185_(), target.m_20186_(), target.m_20189_());
        // Kept so every step can reset the ball to this yaw.
        s.baseYaw = target.m_146908_();
        ball.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
        ball.m_146922_(s.baseYaw);
        ball.m_20256_(Vec3.f_82478_);
        ball.m_20242_(true);
        ball.f_19864_ = true;

        playById(level, ball, "cobblemon:pokeball.hit", "minecraft:block.note_block.hat", 0.7f, 1.0f);
        CobblemonCompat.tryNativeShake(ball);   // Cobblemon también anima (no-op si no hay API)

        // One pause per shake plus a final one. 3 shakes give (3 + 1) × 18 = 72 ticks, about 3.6 s
        // at 20 TPS. 0 shakes still waits 18 ticks.
        s.totalTicks = (outcome.shakes + 1) * SHAKE_INTERVAL;   // shakes + una pausa final
        s.tick = 0;
        TICKERS.add(s);
    }

    private static final class Session implements Ticker {
        ServerLevel level;
        Entity ball;
        LivingEntity target;
        ServerPlayer player;
        CaptureManager.Outcome outcome;
        CompoundTag snapshot;
        String entityId;
        String transKey;
        String mobName;
        boolean prevInvisible, prevInvulnerable, prevSilent, prevNoGravity, prevNoAi;
        float baseYaw;
        int tick;
        int totalTicks;

        @Override
        public boolean step() {
            // Ball o mob desaparecieron → restaurar y abortar.
            if (ball == null || !ball.m_6084_() || target == null || !target.m_6084_() || level == null) {
                // If either side vanished mid-animation, the mob gets its flags back and the ball
                // is removed, so nothing stays frozen or hidden.
                restore();
                if (ball != null) ball.m_146870_();
                return true;
            }

            // The ball follows the mob's current position every tick, not the spot where it
            // landed.
            double gx = target.m_20185_(), gy = target.m_20186_(), gz = target.m_20189_();
            // Patrón: cada SHAKE_INTERVAL un bamboleo lateral amortiguado (como un shake real).
            int since = tick % SHAKE_INTERVAL;
            // Even shakes wobble on X, odd ones on Z.
            int shakeIndex = tick / SHAKE_INTERVAL;
            // The hop starts at 0.18 and drops 0.03 per tick, reaching 0 six ticks into each
            // shake.
            double hop = Math.max(0.0, 0.18 - since * 0.03);
            // Sideways shimmy only in the first half of the interval (since 0..8); the ball then
            // rests until the next shake.
            double shimmy = since < SHAKE_INTERVAL / 2 ? Math.sin(tick * 1.1) * 0.07 : 0.0;
            double ox = (shakeIndex % 2 == 0) ? shimmy : 0.0;
            double oz = (shakeIndex % 2 == 0) ? 0.0 : shimmy;

            // Position, velocity and rotation are rewritten every tick, so nothing accumulated
            // between steps moves the ball.
            ball.m_6034_(gx + ox, gy + hop, gz + oz);
            ball.m_20256_(Vec3.f_82478_);
            ball.m_146922_(baseYaw);
            ball.f_19859_ = baseYaw;
            ball.m_146926_(0.0f);   // SIN balanceo lateral: evita el giro "rápido"
            ball.f_19860_ = 0.0f;

            // Inicio de cada shake: partículas + "click" metálico.
            if (tick > 0 && since == 0) {
                // Skipped at tick 0, where the impact sound already played. For three shakes this
                // fires at ticks 18, 36 and 54.
                level.m_8767_(ParticleTypes.f_123797_, gx, gy + 0.2, gz, 5, 0.15, 0.05, 0.15, 0.02);
                playById(level, ball, "cobblemon:pokeball.shake", "minecraft:block.stone_button.click_on", 0.7f, 1.2f);
            }

            tick++;
            // Finishes on the step where tick reaches totalTicks, after the final pause.
            if (tick < totalTicks) return false;

            if (outcome.result == CaptureManager.Result.SUCCESS) finishSuccess();
            else finishFail();
            return true;
        }

        void finishSuccess() {
            // Position is read before the discard below. The item is built from the snapshot, not
            // from the live entity.
            Vec3 at = target.m_20182_();
            ItemStack stack = CapturedMobItem.createFilled(ModItems.CAPTURED_MOB.get(),
                    snapshot, entityId, transKey, mobName);

            // Mob desaparece sin muerte (discard → sin drops, sin XP).
            target.m_146870_();

            ItemEntity item = new ItemEntity(level, at.f_82479_, at.f_82480_ + 0.4, at.f_82481_, stack);
            item.m_32010_(10);
            if (CaptureConfig.get().floatingItem) {
                // Queda flotando.
                item.m_20242_(true);
                item.m_20334_(0, 0.02, 0);
            } else {
                item.m_20334_(0, 0.10, 0);   // pequeño impulso y luego cae normal
            }
            level.m_7967_(item);

            level.m_8767_(ParticleTypes.f_123748_, at.f_82479_, at.f_82480_ + 0.5, at.f_82481_,
                    20, 0.3, 0.3, 0.3, 0.02);
            playById(level, ball, "cobblemon:pokeball.capture_succeeded", "minecraft:entity.player.levelup", 0.8f, 1.4f);

            if (player != null) {
                player.m_5661_(Component.m_237113_("¡" + mobName + " capturado!"), true);
            }
            ball.m_146870_();
        }

        void finishFail() {
            // Flags go back before the position is read and effects spawn, so the escaping mob is
            // visible and active again.
            restore();   // el mob se libera
            Vec3 at = target.m_20182_();
            level.m_8767_(ParticleTypes.f_123762_, at.f_82479_, at.f_82480_ + 0.5, at.f_82481_,
                    16, 0.25, 0.25, 0.25, 0.02);
            playById(level, ball, "cobblemon:pokeball.capture_failed", "minecraft:entity.item.break", 0.8f, 1.0f);

            if (player != null) {
                player.m_5661_(Component.m_237113_("¡" + mobName + " se escapó!"), true);
            }
            ball.m_146870_();
        }

        void restore() {
            // A null target means nothing was hidden, so there is nothing to restore.
            if (target == null) return;
            target.m_6842_(prevInvisible);
            target.m_20331_(prevInvulnerable);
            target.m_20225_(prevSilent);
            target.m_20242_(prevNoGravity);
            if (target instanceof Mob mob) mob.m_21557_(prevNoAi);
        }
    }

    // -------------------------------------------------------------------------
    // LIBERAR: la bola sigue volando hasta el primer bloque SÓLIDO → el mob sale ahí.
    // (Un raycast garantiza que no se abra a través de blocks/paredes.)
    // -------------------------------------------------------------------------
    private static final class ReleaseSession implements Ticker {
        ServerLevel level;
        ServerPlayer player;
        Entity mob;
        Vec3 pos, prev, vel, start;
        int ticks;

        @Override
        public boolean step() {
            // Without a mob or level the ticker is dropped and nothing is spawned.
            if (mob == null || level == null) return true;

            // Integración manual de la trayectoria
            prev = pos;
            // Manual integration: 0.03 of gravity per tick, applied before moving. prev keeps the
            // last point for the raycast.
            vel = vel.m_82492_(0, 0.03, 0);
            pos = pos.m_82549_(vel);
            ticks++;

            // Estela
            level.m_8767_(ParticleTypes.f_123810_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0, 0, 0, 0);
            level.m_8767_(ParticleTypes.f_123797_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0.02, 0.02, 0.02, 0.0);

            // ¿Bloque sólido entre el paso anterior y el actual? → ahí sale el mob.
            boolean impact = false;
            Vec3 spawnAt = prev;
            // Ray from the previous point to the new one, so a long step cannot pass through a
            // wall between samples.
            BlockHitResult hit = level.m_45547_(new ClipContext(
                    prev, pos, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, mob));
            // Stops at a block hit, or at 16 blocks straight-line from the start, or at 40 ticks,
            // whichever comes first.
            if (hit.m_6662_() != HitResult.Type.MISS) {
                impact = true;
                spawnAt = prev;             // último punto libre antes del bloque
            } else if (pos.m_82554_(start) >= 16.0 || ticks >= 40) {
                impact = true;              // sin bloque cerca en rango → salida al aire libre
                spawnAt = pos;
            }
            if (!impact) return false;

            // Salida segura: libre de bloques (cabeza y pies)
            Vec3 safe = ensureOpen(level, spawnAt);
            // player must be set for this session. It is read here and again in
            // applyPartyBehavior.
            mob.m_7678_(safe.f_82479_, safe.f_82480_, safe.f_82481_, player.m_146908_(), 0.0f);
            mob.m_20334_(0, 0.05, 0);

            // The mob joins the level only after its position is final.
            level.m_7967_(mob);
            applyPartyBehavior(mob, player);

            level.m_8767_(ParticleTypes.f_123747_, safe.f_82479_, safe.f_82480_ + 0.4, safe.f_82481_,
                    1, 0, 0, 0, 0);
            level.m_8767_(ParticleTypes.f_123759_, safe.f_82479_, safe.f_82480_ + 0.4, safe.f_82481_,
                    16, 0.25, 0.3, 0.25, 0.02);
            playById(level, mob, "cobblemon:pokeball.open", "minecraft:block.bubble_column_upwards_inside", 0.7f, 1.2f);
            return true;
        }

        /**
         * Checks the landing block and up to three above it. Returns the first spot with two open
         * blocks stacked, centred on X/Z. If none of the four fits, the raw point is returned.
         */
        private static Vec3 ensureOpen(ServerLevel level, Vec3 pos) {
            BlockPos bp = BlockPos.m_274561_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
            for (int dy = 0; dy <= 3; dy++) {
                BlockPos c = bp.m_6630_(dy);
                boolean feetOpen = level.m_8055_(c).m_60812_(level, c).m_83281_();
                boolean headOpen = level.m_8055_(c.m_7494_()).m_60812_(level, c.m_7494_()).m_83281_();
                if (feetOpen && headOpen) {
                    return new Vec3(c.m_123341_() + 0.5, c.m_123342_(), c.m_123343_() + 0.5);
                }
            }
            return pos;
        }
    }

    /**
     * Lanza la bola en la dirección de mira y la simula tick a tick; se detiene en el primer
     * bloque sólido (o tras 16 bloques / 40 ticks) y allí sale el mob.
     */
    public static void launchRelease(ServerLevel level, ServerPlayer player, Entity mob) {
        ReleaseSession s = new ReleaseSession();
        s.level = level; s.player = player; s.mob = mob;

        // Starts at player.m_146892_(). prev and start equal it, so the first raycast and the
        // range check measure from there.
        s.pos = player.m_146892_();
        s.prev = s.pos;
        Vec3 dir = player.m_20154_().m_82541_();
        // Initial speed 1.5 per tick plus 0.12 lift. At 0.03 gravity per tick, that lift is used
        // up after 4 ticks.
        s.vel = dir.m_82490_(1.5).m_82520_(0, 0.12, 0);
        s.start = s.pos;

        playById(level, player, "cobblemon:pokeball.throw", "minecraft:entity.snowball.throw", 0.9f, 1.0f);
        TICKERS.add(s);
    }

    // -------------------------------------------------------------------------
    // Modo fiesta: la criatura queda marcada con OwnerTag (su id de dueño),
    // sigue al dueño y lo defiende.
    // -------------------------------------------------------------------------

    private static void applyPartyBehavior(Entity e, ServerPlayer owner) {
        OwnerTag.write(e, owner.m_20148_());
        if (e instanceof Mob mob) {
            mob.m_21530_();
            // Goals are only added when the mob exposes its selectors through the accessor.
            // Otherwise the mob carries the owner tag without new goals.
            if (mob instanceof MobAccessorMixin acc) {
                // Follow sits at priority 2 in the goal selector. In the target selector,
                // defending against attackers (1) ranks above attacking the owner's targets (2).
                acc.renterix$getGoalSelector().m_25352_(2, new OwnerFollowGoal(mob, 1.0));
                // Defensa pasiva: protégelo si lo atacan, y ataca al que ataque al dueño.
                acc.renterix$getTargetSelector().m_25352_(1, new OwnerHurtByTargetGoal(mob));
                acc.renterix$getTargetSelector().m_25352_(2, new OwnerHurtTargetGoal(mob));
            }
        }
    }

    // --- contador de rebotes mediante tags ("renterix_bounces:N") ---
    private static int readBounces(Entity ball) {
        // The first tag with the prefix wins. A malformed number is skipped and the search goes
        // on. No matching tag means 0.
        for (String t : ball.m_19880_()) {
            if (t.startsWith("renterix_bounces:")) {
                try { return Integer.parseInt(t.substring("renterix_bounces:".length())); }
                catch (NumberFormatException ignored) { }
            }
        }
        return 0;
    }
    private static void writeBounces(Entity ball, int n) {
        // Old counters are removed first, so the ball carries only one.
        ball.m_19880_().removeIf(t -> t.startsWith("renterix_bounces:"));
        ball.m_20049_("renterix_bounces:" + n);
    }

    // --- resolución de sonidos por id de string (Cobblemon con fallback a vanilla) ---
    private static void playById(ServerLevel level, Entity at, String cobblemonId,
                                 String vanillaFallbackId, float vol, float pitch) {
        SoundEvent sound = lookupSound(cobblemonId);
        // The Cobblemon sound is tried first, then the vanilla one. If neither is registered,
        // nothing plays.
        if (sound == null) sound = lookupSound(vanillaFallbackId);
        if (sound != null) {
            level.m_5594_(null, at.m_20183_(), sound, SoundSource.PLAYERS, vol, pitch);
        }
    }

    private static SoundEvent lookupSound(String id) {
        try {
            // An id without ':' makes parts[1] throw. That is caught and treated as no sound.
            String[] parts = id.split(":");
            return BuiltInRegistries.f_256894_.m_7745_(new ResourceLocation(parts[0], parts[1]));
        } catch (Throwable ignored) {
            return null;
        }
    }
}
