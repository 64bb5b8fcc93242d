// Stand-in for Minecraft's Goal: one behaviour of a mob, run by a GoalSelector.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    public enum Flag { MOVE, LOOK, JUMP, TARGET }

    public abstract boolean m_8036_();

    public boolean m_8045_() { return m_8036_(); }

    public void m_8056_() {}

    public void m_8041_() {}

    public void m_8037_() {}

    /** Flags only keep goals from running together, which the stand-in selector does not arbitrate. */
    public void m_7021_(EnumSet<Flag> flags) {}
}
