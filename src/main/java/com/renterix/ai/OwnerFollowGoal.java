/*
 * Drives a mob with an owner tag toward that player. m_8036_ resolves the owner by UUID and
 * accepts it only inside a distance band, and m_8045_ keeps going until the mob is close or too
 * far. m_8037_ faces and paths toward the stored player, and m_8041_ clears it. The owner field is
 * the shared state, and only m_8036_ fills it.
 */
package com.renterix.ai;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

/**
 * Goal that makes a captured mob walk towards its owner when it is too far away.
 */
public class OwnerFollowGoal extends Goal {

    private static final double START_DISTANCE = 8.0;
    private static final double STOP_DISTANCE = 3.0;
    private static final double GIVE_UP_DISTANCE = 48.0;

    private final Mob mob;
    private final double speed;
    private Player owner;

    public OwnerFollowGoal(Mob mob, double speed) {
        this.mob = mob;
        this.speed = speed;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        Player p = this.findOwner();
        if (p == null) {
            return false;
        }
        double d = this.mob.m_20280_(p);
        // Bounds are squared, so with 8 and 48 they are 64 and 2304: a d of 100 starts following,
        // while a d of 30 or 3000 does not.
        if (d < START_DISTANCE * START_DISTANCE || d > GIVE_UP_DISTANCE * GIVE_UP_DISTANCE) {
            return false;
        }
        this.owner = p;
        return true;
    }

    @Override
    public boolean m_8045_() {
        if (this.owner == null || !this.owner.m_6084_()) {
            return false;
        }
        double d = this.mob.m_20280_(this.owner);
        // Stops below 3 squared (9) rather than 64, so a mob already following at a d of 20 keeps
        // closing in even though m_8036_ would not start at that distance.
        return d > STOP_DISTANCE * STOP_DISTANCE && d < GIVE_UP_DISTANCE * GIVE_UP_DISTANCE;
    }

    @Override
    public void m_8041_() {
        this.owner = null;
        this.mob.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        if (this.owner == null) {
            return;
        }
        this.mob.m_21563_().m_24950_(
                this.owner.m_20185_(),
                this.owner.m_20188_(),
                this.owner.m_20189_(),
                10.0f,
                30.0f
        );
        this.mob.m_21573_().m_5624_(this.owner, this.speed);
    }

    private Player findOwner() {
        UUID id = OwnerTag.read(this.mob);
        if (id == null) {
            return null;
        }
        // Only a ServerLevel lookup can find the owner; elsewhere null comes back and the goal
        // never starts.
        return this.mob.m_9236_() instanceof ServerLevel sl ? sl.m_46003_(id) : null;
    }
}
