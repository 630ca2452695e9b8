/*
 * Hooks each tick of a Palladium power holder and, for entities that are a ServerPlayer, asks
 * PalladiumIntegration whether the holder's power may be used. A per-holder flag records whether
 * the power is suspended. The holder's lastTick and firstTick hooks therefore run once per change
 * of state, not on every tick. Other entities tick without any check.
 */
package com.briletra.boundaries.integration.palladium.mixin;

import com.briletra.boundaries.api.AccessResult;
import com.briletra.boundaries.integration.palladium.PalladiumIntegration;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.threetag.palladium.power.DefaultPowerHolder;
import net.threetag.palladium.power.Power;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Guards power use on every holder tick.
 *
 * <p>The first denied tick runs {@code lastTick()} and marks the power suspended;
 * subsequent denied ticks are skipped silently, and the first allowed tick after a
 * suspension re-runs {@code firstTick()}.
 */
@Mixin(value = DefaultPowerHolder.class, remap = false)
public abstract class DefaultPowerHolderMixin {

    @Shadow
    public abstract Power getPower();

    @Shadow
    public abstract LivingEntity getEntity();

    @Shadow
    public abstract void firstTick();

    @Shadow
    public abstract void lastTick();

    /**
     * One flag per holder instance, starting false. It stays true from the first denied tick until
     * the next allowed tick.
     */
    @Unique
    private boolean boundaries$suspended;

    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    private void boundaries$checkUsePower(CallbackInfo callbackInfo) {
        if (!(this.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        AccessResult result = PalladiumIntegration.checkUse(player, this.getPower().getId());
        if (result.denied()) {
            // Example: the ticks go denied, denied, allowed. Tick 1 calls lastTick and sets the
            // flag. Tick 2 is cancelled with no call. Tick 3 calls firstTick, clears the flag and
            // then runs the original tick.
            if (!this.boundaries$suspended) {
                this.lastTick();
                this.boundaries$suspended = true;
            }
            callbackInfo.cancel();
            return;
        }

        // Resuming happens before the original tick body, because only the denied branch cancels.
        if (this.boundaries$suspended) {
            this.firstTick();
            this.boundaries$suspended = false;
        }
    }
}
