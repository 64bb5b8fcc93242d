// Stand-in for Minecraft's Projectile: thrown by its owner, it flies with gravity and drag and hits
// the first solid block or living entity (not its owner) in its path, calling onHit.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Projectile extends Entity {
    private final Entity owner;

    public Projectile(EntityType<?> type, Level level, Entity owner) {
        super(type, level);
        this.owner = owner;
    }

    public Entity m_19749_() { return owner; }

    /**
     * Empty in this stub; Minecraft's onHit passes hits on to onHitBlock or onHitEntity.
     */
    protected void onHit(HitResult hit) {}

    /**
     * Minecraft's Projectile.tick does not move it; subclasses such as ThrowableProjectile do the
     * flight.
     */
    @Override
    public void tick() {
        tickCount++;
        Vec3 from = m_20182_(), to = from.m_82549_(getDeltaMovement());
        BlockHitResult block = level.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (block.m_6662_() != HitResult.Type.MISS) to = block.location;
        HitResult hit = block;
        AABB path = new AABB(Math.min(from.f_82479_, to.f_82479_), Math.min(from.f_82480_, to.f_82480_),
                Math.min(from.f_82481_, to.f_82481_), Math.max(from.f_82479_, to.f_82479_),
                Math.max(from.f_82480_, to.f_82480_), Math.max(from.f_82481_, to.f_82481_)).m_82400_(1.0);
        double nearest = 2;
        for (LivingEntity e : level.m_6443_(LivingEntity.class, path, e -> e != owner && e.m_6084_())) {
            double t = e.m_20191_().m_82400_(0.3).clip(from, to);
            if (t >= 0 && t < nearest) {
                nearest = t;
                hit = new EntityHitResult(e);
            }
        }
        if (hit.m_6662_() != HitResult.Type.MISS) {
            onHit(hit);
            return;
        }
        m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
        m_20256_(getDeltaMovement().m_82490_(0.99).m_82520_(0, m_20068_() ? 0 : -0.03, 0));
    }
}
