// Stand-in for Minecraft's ServerLevel: the server's level, which ticks its entities and sends particles.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public final MinecraftServer server;

    public ServerLevel(MinecraftServer server, long seed) {
        super(false, seed);
        this.server = server;
    }

    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        log(String.format("particle %s x%d at (%.2f, %.2f, %.2f)", type, count, x, y, z));
        return count;
    }

    /** Ticks every entity still in the level, then drops the dead. */
    public void tick() {
        for (Entity e : List.copyOf(entities)) {
            if (entities.contains(e)) e.tick();
        }
        entities.removeIf(e -> !e.m_6084_());
    }
}
