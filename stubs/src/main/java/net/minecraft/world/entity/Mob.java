// Stand-in for Minecraft's Mob: goal and target selectors, navigation, look control, target and the
// NoAI flag; without NoAI each tick runs its selectors and navigation.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    protected final GoalSelector goalSelector = new GoalSelector();
    protected final GoalSelector targetSelector = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);
    private final LookControl lookControl = new LookControl(this);
    private boolean noAi, persistenceRequired;
    private LivingEntity target;

    public Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }

    public boolean m_21525_() { return noAi; }

    public void m_21557_(boolean v) { noAi = v; }

    public void m_21530_() { persistenceRequired = true; }

    public void m_6710_(LivingEntity target) { this.target = target; }

    public LivingEntity getTarget() { return target; }

    public PathNavigation m_21573_() { return navigation; }

    public LookControl m_21563_() { return lookControl; }

    @Override
    public void tick() {
        // Gravity runs before the NoAI check, so a NoAI mob still falls here, unlike Minecraft,
        // where it stays in place.
        super.tick();
        if (noAi || !m_6084_()) return;
        targetSelector.tick();
        goalSelector.tick();
        navigation.tick();
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.m_128379_("NoAI", noAi);
        tag.m_128379_("PersistenceRequired", persistenceRequired);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        noAi = tag.m_128471_("NoAI");
        persistenceRequired = tag.m_128471_("PersistenceRequired");
    }
}
