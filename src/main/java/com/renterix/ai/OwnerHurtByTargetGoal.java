/*
 * Targets whatever the owner's m_21188_ returns. m_8036_ resolves the owner tag to a player and
 * requires a non-null entity that passes m_26150_ and whose m_21213_ value differs from the stored
 * timestamp. m_8056_ then hands that entity to m_6710_ and stores the value, so the same event
 * does not fire again.
 */
package com.renterix.ai;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;

/**
 * Goal that makes a captured mob attack anything that attacks its owner.
 */
public class OwnerHurtByTargetGoal extends TargetGoal {

    private final TargetingConditions conditions = TargetingConditions.m_148352_();
    private LivingEntity attacker;
    /**
     * Starts at 0, so an owner whose m_21213_ value is still 0 never triggers this goal.
     */
    private int timestamp;

    public OwnerHurtByTargetGoal(Mob mob) {
        super(mob, false);
        this.m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        Player owner = this.findOwner();
        if (owner == null) {
            return false;
        }
        LivingEntity last = owner.m_21188_();
        int ts = owner.m_21213_();
        if (last != null && ts != this.timestamp) {
            if (!this.m_26150_(last, this.conditions)) {
                return false;
            }
            this.attacker = last;
            return true;
        }
        return false;
    }

    @Override
    public void m_8056_() {
        this.f_26135_.m_6710_(this.attacker);
        Player owner = this.findOwner();
        if (owner != null) {
            // Read again from the owner rather than carried over from m_8036_; if the owner cannot
            // be resolved at this point, the old timestamp stays.
            this.timestamp = owner.m_21213_();
        }
        super.m_8056_();
    }

    private Player findOwner() {
        UUID id = OwnerTag.read(this.f_26135_);
        if (id == null) {
            return null;
        }
        return this.f_26135_.m_9236_() instanceof ServerLevel sl ? sl.m_46003_(id) : null;
    }
}
