// Stand-in for Minecraft's TargetGoal: a goal that picks the mob's target and keeps it while it lives.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public abstract class TargetGoal extends Goal {
    protected final Mob f_26135_;

    public TargetGoal(Mob mob, boolean mustSee) { this.f_26135_ = mob; }

    @Override
    public boolean m_8045_() {
        LivingEntity target = f_26135_.getTarget();
        return target != null && target.m_6084_();
    }

    @Override
    public void m_8041_() { f_26135_.m_6710_(null); }

    protected boolean m_26150_(LivingEntity target, TargetingConditions conditions) {
        return conditions.test(f_26135_, target);
    }
}
