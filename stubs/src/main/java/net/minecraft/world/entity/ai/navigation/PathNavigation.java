// Stand-in for Minecraft's PathNavigation: walks the mob straight at the entity it was sent to.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class PathNavigation {
    /** Blocks a tick at speed 1. */
    private static final double WALK = 0.25;

    private final Mob mob;
    private Entity target;
    private double speed;

    public PathNavigation(Mob mob) { this.mob = mob; }

    public boolean m_5624_(Entity target, double speed) {
        this.target = target;
        this.speed = speed;
        return true;
    }

    public void m_26573_() { target = null; }

    /**
     * Goes straight in x and z and keeps y, with no path search around blocks as Minecraft does.
     */
    public void tick() {
        if (target == null) return;
        double dx = target.m_20185_() - mob.m_20185_(), dz = target.m_20189_() - mob.m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        if (dist < 1.0) {
            target = null;
            return;
        }
        double step = Math.min(dist, WALK * speed) / dist;
        mob.m_6034_(mob.m_20185_() + dx * step, mob.m_20186_(), mob.m_20189_() + dz * step);
    }
}
