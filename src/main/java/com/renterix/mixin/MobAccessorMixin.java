/*
 * Exposes a Mob's goalSelector and targetSelector fields as generated getters, reached by casting
 * a Mob to this interface.
 */
package com.renterix.mixin;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.GoalSelector;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor to get Mob's goal selectors.
 */
@Mixin(Mob.class)
public interface MobAccessorMixin {
    @Accessor("goalSelector")
    GoalSelector renterix$getGoalSelector();

    @Accessor("targetSelector")
    GoalSelector renterix$getTargetSelector();
}
