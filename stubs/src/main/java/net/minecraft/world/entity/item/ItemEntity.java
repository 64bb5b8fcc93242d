// Stand-in for Minecraft's ItemEntity: a stack lying in the world, picked up by a player who
// touches it once its pick-up delay has run out.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack item;
    private int pickupDelay;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(EntityType.ITEM, level);
        m_6034_(x, y, z);
        this.item = item;
    }

    public void m_32010_(int ticks) { pickupDelay = ticks; }

    @Override
    public void tick() {
        super.tick();
        if (pickupDelay > 0) {
            pickupDelay--;
            return;
        }
        for (Player p : level.m_6443_(Player.class, m_20191_().m_82400_(1.0), Entity::m_6084_)) {
            if (p.m_150109_().add(item)) {
                m_146870_();
                return;
            }
        }
    }
}
