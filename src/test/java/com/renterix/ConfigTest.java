/*
 * Checks how config/renterix.json is loaded: the first start writes defaults, an edited file takes
 * effect on the next start, a file that won't parse gives defaults and is left as it was, and
 * explicit nulls fall back to defaults. The values are read through CaptureConfig.get() and, for
 * the blacklist, through a real throw.
 */
package com.renterix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renterix.config.CaptureConfig;

import host.Host;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigTest {

    @Test
    void theFirstStartWritesTheDefaultsAndAnEditedFileChangesTheNextStart(@TempDir Path dir) throws Exception {
        // Host.start is called directly, so no config file exists and the defaults get written.
        Host.start(dir);
        Path file = dir.resolve("config/renterix.json");
        JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        assertEquals(0.40, json.get("baseCatchRate").getAsDouble());
        assertEquals(255.0, json.getAsJsonObject("ballMultiplier").get("cobblemon:master_ball").getAsDouble());

        json.addProperty("baseCatchRate", 0.9);
        JsonArray blacklist = new JsonArray();
        blacklist.add("minecraft:pig");
        json.add("blacklist", blacklist);
        Files.writeString(file, json.toString());

        // A second start in the same directory reads the edited file.
        Host host = Host.start(dir);
        assertEquals(0.9, CaptureConfig.get().baseCatchRate);
        // A blacklisted pig is left to Cobblemon's own hit: nothing of it changes.
        Mob pig = host.spawn(EntityType.PIG, 0.5, Host.FLOOR + 1, 5.5);
        host.throwBall("cobblemon:master_ball", pig);
        host.tick(100);
        assertTrue(host.level.log.contains("cobblemon: cobblemon:master_ball hit " + pig));
        assertTrue(pig.m_6084_());
        assertFalse(pig.m_20145_() || pig.m_20068_() || pig.m_21525_());
    }

    @Test
    void aBrokenFileFallsBackToTheDefaultsAndStaysAsItWas(@TempDir Path dir) throws Exception {
        // The trailing comma makes the JSON invalid, so 0.9 is not taken.
        TestGame.start(dir, "{ \"baseCatchRate\": 0.9,");
        assertEquals(0.40, CaptureConfig.get().baseCatchRate);
        // The broken file is not overwritten with the defaults.
        assertEquals("{ \"baseCatchRate\": 0.9,", Files.readString(dir.resolve("config/renterix.json")));
    }

    @Test
    void explicitNullsAreFilledWithTheirDefaults(@TempDir Path dir) throws Exception {
        TestGame.start(dir, "{\"ballMultiplier\": null, \"ballTier\": null, \"bossEntityIds\": null,"
                + " \"perMobBaseRate\": null, \"blacklist\": null, \"masterBallId\": null}");
        CaptureConfig cfg = CaptureConfig.get();
        assertEquals(2.0, cfg.multiplierFor("cobblemon:ultra_ball"));
        assertEquals(2, cfg.tierFor("cobblemon:ultra_ball"));
        // Max health 20 is far below the 150 rule, so the wither counts as a boss only through the
        // default boss list coming back.
        assertTrue(cfg.isBoss("minecraft:wither", 20));
        assertEquals(0.40, cfg.baseRateFor("minecraft:pig", 10));
        assertTrue(cfg.isBlacklisted("minecraft:item"));
        assertTrue(cfg.isMasterBall("cobblemon:master_ball"));
    }
}
