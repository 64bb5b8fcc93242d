// Stand-in for Minecraft's GoalSelector: each tick it stops running goals that cannot continue,
// starts idle goals that can be used, and ticks the running ones, in priority order.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoalSelector {
    private final List<Goal> goals = new ArrayList<>();
    private final Map<Goal, Integer> priorities = new HashMap<>();
    private final Set<Goal> running = new HashSet<>();

    public void m_25352_(int priority, Goal goal) {
        priorities.put(goal, priority);
        goals.add(goal);
        goals.sort(Comparator.comparing(priorities::get));
    }

    public void tick() {
        for (Goal g : goals) {
            if (running.contains(g) && !g.m_8045_()) {
                running.remove(g);
                g.m_8041_();
            }
        }
        for (Goal g : goals) {
            if (!running.contains(g) && g.m_8036_()) {
                running.add(g);
                g.m_8056_();
            }
        }
        for (Goal g : goals) {
            if (running.contains(g)) g.m_8037_();
        }
    }
}
