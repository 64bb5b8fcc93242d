/*
 * Hooks the start of the empty Poke Ball's onHit so that a ball striking a living entity that is
 * not a Pokemon is passed to CaptureHandler.handle. When that call reports the hit as handled, the
 * callback is cancelled and the ball's own onHit body never runs; otherwise control falls through
 * to it unchanged.
 */
package com.renterix.mixin;

import com.renterix.capture.CaptureHandler;
import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(EmptyPokeBallEntity.class)
public abstract class EmptyPokeBallEntityMixin {

    /**
     * Intercepts server-side hits on non-Pokemon LivingEntities.
     *
     * @At HEAD ensures we intercept early and can cancel before Cobblemon handles the hit.
     */
    @Inject(
        method = "onHit",
        at = @At("HEAD"),
        cancellable = true
    )
    private void renterix$onHit(HitResult hitResult, CallbackInfo ci) {
        Entity self = (Entity)(Object)this;
        if (self.m_9236_().f_46443_) return;
        // Only entity hits carry a target, which is what makes the cast to EntityHitResult below
        // valid; block hits and misses leave here.
        if (hitResult.m_6662_() != HitResult.Type.ENTITY) return;

        Entity hit = ((EntityHitResult) hitResult).m_82443_();

        // Ignore Pokemon; those are handled by Cobblemon
        if (hit instanceof PokemonEntity) return;

        if (hit instanceof LivingEntity living) {
            boolean handled = CaptureHandler.handle(self, living);
            // Cancelling at HEAD skips all of onHit, so a false result leaves the hit to the
            // normal handling.
            if (handled) {
                ci.cancel();
            }
        }
    }
}
