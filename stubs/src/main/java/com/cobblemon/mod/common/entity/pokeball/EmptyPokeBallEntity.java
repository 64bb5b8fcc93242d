// Stand-in for Cobblemon's EmptyPokeBallEntity: the thrown ball. Its own onHit stands in for
// Cobblemon's Pokémon capture, which is not rebuilt: it logs the hit and discards the ball.
package com.cobblemon.mod.common.entity.pokeball;

import com.cobblemon.mod.common.pokeball.PokeBall;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class EmptyPokeBallEntity extends Projectile {
    private final PokeBall pokeBall;

    public EmptyPokeBallEntity(PokeBall pokeBall, Level level, LivingEntity owner) {
        super(EntityType.POKE_BALL, level, owner);
        this.pokeBall = pokeBall;
    }

    public PokeBall getPokeBall() { return pokeBall; }

    public void shakeBall() { level.log("cobblemon: " + pokeBall.getName() + " shakes"); }

    @Override
    protected void onHit(HitResult hit) {
        level.log("cobblemon: " + pokeBall.getName() + " hit "
                + (hit instanceof EntityHitResult e ? e.m_82443_() : "a block"));
        m_146870_();
    }
}
