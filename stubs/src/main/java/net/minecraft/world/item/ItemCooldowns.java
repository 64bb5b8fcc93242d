// Stand-in for Minecraft's ItemCooldowns: items a player cannot use until some ticks have passed.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> until = new HashMap<>();
    private int tick;

    public void m_41524_(Item item, int ticks) { until.put(item, tick + ticks); }

    public boolean isOnCooldown(Item item) { return until.getOrDefault(item, 0) > tick; }

    public void tick() { tick++; }
}
