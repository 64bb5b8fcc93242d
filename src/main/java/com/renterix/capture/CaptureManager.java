package com.renterix.capture;

import com.renterix.config.CaptureConfig;

import java.util.Random;

/**
 * Cerebro de las probabilidades. NO toca nada del juego (sin entidades, sin sesión):
 * sólo decide el OUTCOME de un impacto.
 *
 *  - Mob en blacklist o sin vida máxima ..... IGNORE       → sin captura, no se cambia nada.
 *  - Jefe con vida sobre el umbral:
 *      bola de tier bajo (no master) ........ BALL_BREAK   → la ball se rompe.
 *      master o tier alto ................... BALL_BOUNCE  → la ball rebota.
 *  - Resto, según probabilidad .............. SUCCESS / FAIL (con nº de shakes para animar).
 *
 * Fórmula: chance = baseRate × bolaMultiplier × (1 + (1 − hp%) × hpWeight), limitada a 0..1.
 *   La master ball tiene chance 1.
 */
public final class CaptureManager {

    private CaptureManager() {}

    /** Resultado del impacto. */
    public enum Result { SUCCESS, FAIL, BALL_BREAK, BALL_BOUNCE, IGNORE }

    /** Datos calculados, útiles para la animación y el debug. */
    public static final class Outcome {
        public final Result result;
        public final double chance;   // probabilidad final aplicada (0..1)
        public final int shakes;      // 0..3 shakes antes del resultado

        Outcome(Result result, double chance, int shakes) {
            this.result = result; this.chance = chance; this.shakes = shakes;
        }
    }

    /**
     * Resuelve el impacto. Path puro: ninguna mutación del mundo (el orquestador decide).
     *
     * @param entityId  id del mob (p. ej. "minecraft:pig")
     * @param currentHp HP actuales del mob
     * @param maxHp     HP máximos del mob
     * @param ballId    id de la bola — decide multiplicador y tier
     * @param rng       aleatoriedad
     */
    public static Outcome resolve(String entityId, double currentHp, double maxHp,
                                  String ballId, Random rng) {
        CaptureConfig cfg = CaptureConfig.get();

        // maxHp <= 0 is also the guard for the division below.
        if (cfg.isBlacklisted(entityId) || maxHp <= 0) {
            return new Outcome(Result.IGNORE, 0.0, 0);
        }

        // HP above max counts as 1, negative HP as 0.
        double hpFrac = clamp(currentHp / maxHp, 0.0, 1.0);
        boolean boss = cfg.isBoss(entityId, maxHp);
        boolean master = cfg.isMasterBall(ballId);
        int tier = cfg.tierFor(ballId);

        // ── JEFE: sólo se puede capturar por debajo del umbral de vida ────────
        if (boss && hpFrac > cfg.bossCaptureHpFraction) {
            // Con vida por encima del umbral NINGUNA ball lo captura:
            // las de tier bajo se rompen, la master y las de tier alto rebotan.
            if (!master && tier < 2) {
                // Tiers below 2 break unless the ball is a master ball. Exactly at
                // bossCaptureHpFraction the boss is already capturable, because the check is
                // strictly greater.
                return new Outcome(Result.BALL_BREAK, 0.0, 0);
            }
            return new Outcome(Result.BALL_BOUNCE, 0.0, 0);
        }

        // ── PROBABILIDAD FINAL ────────────────────────────────────────────────
        // Bola master = captura GARANTIZADA.
        double chance;
        if (master) {
            // Master ignores base rate and multiplier. This also covers bosses below the
            // threshold.
            chance = 1.0;
        } else {
            double base = cfg.baseRateFor(entityId, maxHp);
            double hpFactor = 1.0 + (1.0 - hpFrac) * cfg.hpWeight;
            // Example: base 0.2, multiplier 1.5, hpFrac 0.25, hpWeight 2 → factor 2.5 → chance
            // 0.75.
            chance = clamp(base * cfg.multiplierFor(ballId) * hpFactor, 0.0, 1.0);
        }

        // Chance 1 always succeeds, since nextDouble() is below 1. Chance 0 never does.
        boolean success = rng.nextDouble() < chance;

        // Éxito → 3 shakes. Fallo → racha de aciertos del bamboleo sobre sqrt(p): cuanto más
        // probable la captura, más shakes. Con probabilidad muy baja puede quedarse sin shakes.
        int shakes = success ? 3 : wobbleCount(chance, rng);
        return new Outcome(success ? Result.SUCCESS : Result.FAIL, chance, shakes);
    }

    /** Cuenta shakes como tiros de moneda sobre sqrt(p), hasta el primer fallo (máx. 3). */
    private static int wobbleCount(double chance, Random rng) {
        // Example: chance 0.25 gives p 0.5, so a failure shows all 3 shakes one time in 8. Chance
        // 0 gives 0 shakes.
        double p = Math.sqrt(Math.max(0.0, Math.min(1.0, chance)));
        int shakes = 0;
        for (int i = 0; i < 3; i++) {
            if (rng.nextDouble() < p) shakes++; else break;
        }
        return shakes;
    }

    private static double clamp(double v, double lo, double hi) {
        return Math.max(lo, Math.min(hi, v));
    }
}
