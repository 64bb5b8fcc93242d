// Stand-in for Minecraft's TargetingConditions: whether a mob may target an entity.
package net.minecraft.world.entity.ai.targeting;

import net.minecraft.world.entity.LivingEntity;

public class TargetingConditions {

    public static TargetingConditions m_148352_() { return new TargetingConditions(); }

    /** A combat target is a living entity other than the attacker. */
    public boolean test(LivingEntity attacker, LivingEntity target) {
        return target != null && target != attacker && target.m_6084_();
    }
}
