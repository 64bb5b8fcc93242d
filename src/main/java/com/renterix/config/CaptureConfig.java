/*
 * Holds capture settings as public fields that Gson reads from and writes to renterix.json in the
 * Forge config directory. One shared static instance is returned by get(). load() replaces that
 * instance with the parsed file and refills null collections and the master ball id. If the file
 * is absent, load() writes the current values instead, and on any error it falls back to a fresh
 * default instance. The lookup methods resolve ball and entity ids against the maps and sets,
 * using the scalar defaults when an id has no entry.
 */
package com.renterix.config;

import com.renterix.RenteRix;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraftforge.fml.loading.FMLPaths;

/** Tunable config, loaded from config/renterix.json. */
public class CaptureConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Starts as a default instance, so get() before load() returns the built-in defaults.
     */
    private static CaptureConfig INSTANCE = new CaptureConfig();

    public double baseCatchRate = 0.40;
    public double hpWeight = 2.0;

    /** Ball id -> catch-power contribution (larger = better). */
    public Map<String, Double> ballMultiplier = defaultBallMultipliers();
    /** Ball id -> tier 1..3 (1 = normal, 2 = special, 3 = master). */
    public Map<String, Integer> ballTier = defaultBallTiers();
    public double defaultBallMultiplier = 1.0;
    public int defaultBallTier = 1;

    public String masterBallId = "cobblemon:master_ball";
    public double bossHealthThreshold = 150.0;
    public double bossCaptureHpFraction = 0.25;
    public Set<String> bossEntityIds = defaultBosses();
    public Map<String, Double> perMobBaseRate = new HashMap<>();
    public Set<String> blacklist = defaultBlacklist();
    public int maxBounces = 3;
    public boolean floatingItem = true;

    public static CaptureConfig get() { return INSTANCE; }

    public static void load() {
        try {
            Path path = configPath();
            // When the file is absent, nothing is parsed; save() writes the current instance so
            // the user gets an editable file.
            if (Files.exists(path)) {
                try (Reader r = Files.newBufferedReader(path)) {
                    CaptureConfig loaded = GSON.fromJson(r, CaptureConfig.class);
                    // A null parse result leaves the existing instance in place.
                    if (loaded != null) {
                        INSTANCE = loaded;
                        // Restores defaults for any collection or master ball id left null after
                        // parsing, so the lookup methods below never read a null field.
                        INSTANCE.fillDefaultsIfNull();
                    }
                }
            } else {
                save();
            }
        } catch (Exception e) {
            // Any failure, including malformed JSON, resets to defaults without rewriting the
            // file, so the user's file is kept as is.
            RenteRix.LOGGER.error("[RenteRix] No se pudo cargar config, uso valores por defecto", e);
            INSTANCE = new CaptureConfig();
        }
    }

    public static void save() {
        try {
            Path path = configPath();
            // Creates the config directory first if it does not exist yet.
            Files.createDirectories(path.getParent());
            try (Writer w = Files.newBufferedWriter(path)) {
                GSON.toJson(INSTANCE, w);
            }
        } catch (Exception e) {
            RenteRix.LOGGER.error("[RenteRix] No se pudo guardar config", e);
        }
    }

    private static Path configPath() {
        return FMLPaths.CONFIGDIR.get().resolve("renterix.json");
    }

    private void fillDefaultsIfNull() {
        if (ballMultiplier == null) ballMultiplier = defaultBallMultipliers();
        if (ballTier == null) ballTier = defaultBallTiers();
        if (bossEntityIds == null) bossEntityIds = defaultBosses();
        if (perMobBaseRate == null) perMobBaseRate = new HashMap<>();
        if (blacklist == null) blacklist = defaultBlacklist();
        if (masterBallId == null) masterBallId = "cobblemon:master_ball";
    }

    /**
     * A listed id returns its entry, so "cobblemon:great_ball" gives 1.5. Any unlisted id gives
     * defaultBallMultiplier, 1.0 by default.
     */
    public double multiplierFor(String ballId) {
        return ballMultiplier.getOrDefault(ballId, defaultBallMultiplier).doubleValue();
    }

    /**
     * The tier map is separate from the multiplier map, so "cobblemon:luxury_ball" has a
     * multiplier of 1.0 but falls back to defaultBallTier 1 here.
     */
    public int tierFor(String ballId) {
        return ballTier.getOrDefault(ballId, defaultBallTier).intValue();
    }

    public boolean isMasterBall(String ballId) {
        return masterBallId.equals(ballId);
    }

    /**
     * A per-mob entry wins when present; otherwise the global baseCatchRate (0.40 by default)
     * applies.
     */
    public double baseRateFor(String entityId, double maxHealth) {
        if (perMobBaseRate.containsKey(entityId)) return perMobBaseRate.get(entityId);
        return baseCatchRate;
    }

    /**
     * Either test is enough: a listed id counts as a boss regardless of health, and an unlisted
     * mob with max health 150.0 counts too, while one at 149.9 does not.
     */
    public boolean isBoss(String entityId, double maxHealth) {
        return bossEntityIds.contains(entityId) || maxHealth >= bossHealthThreshold;
    }

    public boolean isBlacklisted(String entityId) { return blacklist.contains(entityId); }

    private static Map<String, Double> defaultBallMultipliers() {
        Map<String, Double> m = new HashMap<>();
        m.put("cobblemon:poke_ball", 1.0);
        m.put("cobblemon:premier_ball", 1.0);
        m.put("cobblemon:great_ball", 1.5);
        m.put("cobblemon:ultra_ball", 2.0);
        m.put("cobblemon:dusk_ball", 2.0);
        m.put("cobblemon:quick_ball", 2.0);
        m.put("cobblemon:net_ball", 2.0);
        m.put("cobblemon:dive_ball", 2.0);
        m.put("cobblemon:timer_ball", 2.0);
        m.put("cobblemon:luxury_ball", 1.0);
        m.put("cobblemon:heal_ball", 1.0);
        m.put("cobblemon:master_ball", 255.0);
        return m;
    }

    private static Map<String, Integer> defaultBallTiers() {
        Map<String, Integer> m = new HashMap<>();
        m.put("cobblemon:poke_ball", 1);
        m.put("cobblemon:premier_ball", 1);
        m.put("cobblemon:great_ball", 1);
        m.put("cobblemon:ultra_ball", 2);
        m.put("cobblemon:dusk_ball", 2);
        m.put("cobblemon:quick_ball", 2);
        m.put("cobblemon:net_ball", 2);
        m.put("cobblemon:dive_ball", 2);
        m.put("cobblemon:timer_ball", 2);
        m.put("cobblemon:master_ball", 3);
        return m;
    }

    private static Set<String> defaultBosses() {
        Set<String> s = new HashSet<>();
        s.add("minecraft:ender_dragon"); s.add("minecraft:wither"); s.add("minecraft:warden"); s.add("minecraft:elder_guardian");
        return s;
    }

    private static Set<String> defaultBlacklist() {
        Set<String> s = new HashSet<>();
        s.add("minecraft:item"); s.add("minecraft:experience_orb");
        return s;
    }
}
