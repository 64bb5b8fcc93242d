// Stand-in for Minecraft's Player: inventory, item cooldowns, the item in hand and chat messages
// (logged). Its position comes from its client, so a tick does not move it.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final ItemCooldowns cooldowns = new ItemCooldowns();

    public Player(Level level) { super(EntityType.PLAYER, level); }

    public Inventory m_150109_() { return inventory; }

    public ItemCooldowns m_36335_() { return cooldowns; }

    public ItemStack m_21120_(InteractionHand hand) { return inventory.m_8020_(inventory.selected); }

    public void m_5661_(Component message, boolean overActionBar) {
        String colour = message instanceof MutableComponent m && m.style != null ? " [" + m.style + "]" : "";
        level.log("chat" + colour + " " + message.getString());
    }

    @Override
    public void tick() {
        tickCount++;
        cooldowns.tick();
    }
}
