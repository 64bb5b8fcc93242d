// Stand-in for Minecraft's LivingEntity: health from its type, who hurt it and whom it hurt (with
// the tick count as timestamp), and death, which posts Forge's LivingDeathEvent on the server.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public class LivingEntity extends Entity {
    private float health;
    private LivingEntity lastHurtByMob, lastHurtMob;
    private int lastHurtByMobTimestamp, lastHurtMobTimestamp;

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
        health = type.maxHealth;
    }

    public float m_21223_() { return health; }

    public float m_21233_() { return m_6095_().maxHealth; }

    public LivingEntity m_21188_() { return lastHurtByMob; }

    public int m_21213_() { return lastHurtByMobTimestamp; }

    public LivingEntity m_21214_() { return lastHurtMob; }

    public int m_21215_() { return lastHurtMobTimestamp; }

    @Override
    public boolean m_6084_() { return super.m_6084_() && health > 0; }

    /** Takes damage from an attacker (or none); health reaching 0 is a death. */
    public void hurt(LivingEntity attacker, float amount) {
        if (m_20147_() || !m_6084_()) return;
        if (attacker != null) {
            lastHurtByMob = attacker;
            lastHurtByMobTimestamp = tickCount;
            attacker.lastHurtMob = this;
            attacker.lastHurtMobTimestamp = attacker.tickCount;
        }
        health = Math.max(0, health - amount);
        if (health == 0) {
            level.log("death " + this);
            if (!level.f_46443_) MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this));
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) { tag.putDouble("Health", health); }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.m_128441_("Health")) health = (float) tag.getDouble("Health");
    }
}
