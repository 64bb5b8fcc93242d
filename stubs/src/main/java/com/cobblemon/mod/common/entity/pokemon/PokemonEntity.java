// Stand-in for Cobblemon's PokemonEntity: a Pokémon in the world, here a plain living entity.
package com.cobblemon.mod.common.entity.pokemon;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class PokemonEntity extends LivingEntity {
    public PokemonEntity(EntityType<?> type, Level level) { super(type, level); }
}
