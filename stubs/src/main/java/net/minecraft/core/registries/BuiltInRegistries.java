// Stand-in for Minecraft's BuiltInRegistries: entity types, sound events and blocks. The sounds are
// registered here, both the game's and Cobblemon's that the mod names; entity types and blocks
// register themselves.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    public static final Registry<EntityType<?>> f_256780_ = new Registry<>();
    public static final Registry<SoundEvent> f_256894_ = new Registry<>();
    public static final Registry<Block> f_256975_ = new Registry<>();

    static {
        for (String id : new String[] {"minecraft:entity.player.levelup", "minecraft:entity.item.break",
                "minecraft:block.anvil.land", "minecraft:block.note_block.hat", "minecraft:block.stone_button.click_on",
                "minecraft:entity.snowball.throw", "minecraft:block.bubble_column_upwards_inside",
                "minecraft:entity.enderman.teleport", "cobblemon:pokeball.hit", "cobblemon:pokeball.shake",
                "cobblemon:pokeball.capture_succeeded", "cobblemon:pokeball.capture_failed",
                "cobblemon:pokeball.throw", "cobblemon:pokeball.open", "cobblemon:pokeball.recall"}) {
            f_256894_.register(id, new SoundEvent(ResourceLocation.parse(id)));
        }
    }

    private BuiltInRegistries() {}
}
