/*
 * Runs before Palladium handles an ability key-press packet on the server and asks
 * PalladiumIntegration whether the sending player may use the referenced power's ability. Only
 * presses of an ability entry that exists and is unlocked are checked. On a denial the player gets
 * feedback and the original handler body is skipped. The shadowed fields supply the packet's
 * ability reference and its pressed or released state.
 */
package com.briletra.boundaries.integration.palladium.mixin;

import com.briletra.boundaries.api.AccessResult;
import com.briletra.boundaries.api.BoundaryAction;
import com.briletra.boundaries.integration.palladium.PalladiumIntegration;

import net.minecraft.server.level.ServerPlayer;
import net.threetag.palladium.network.AbilityKeyPressedMessage;
import net.threetag.palladium.power.ability.AbilityInstance;
import net.threetag.palladium.power.ability.AbilityReference;
import net.threetag.palladiumcore.network.MessageContext;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Enforces Boundaries' ability-use checkpoint on the Palladium key-press packet
 * ({@link AbilityKeyPressedMessage}). A denied press of an unlocked ability cancels
 * the whole handler.
 */
@Mixin(value = AbilityKeyPressedMessage.class, remap = false)
public abstract class AbilityKeyPressedMessageMixin {

    @Shadow
    @Final
    private AbilityReference reference;
    @Shadow
    @Final
    private boolean pressed;

    @Inject(method = "handle", at = @At("HEAD"), cancellable = true)
    private void boundaries$checkAbilityUse(MessageContext context, CallbackInfo callbackInfo) {
        // Releases are never checked and reach the original handler unchanged.
        if (!this.pressed) {
            return;
        }

        ServerPlayer player = context.getPlayer();
        AbilityInstance ability = this.reference.getEntry(player);
        // When the entry is missing or still locked, no check is made, so Palladium's own handling
        // of that case is left as it is.
        if (ability == null || !ability.isUnlocked()) {
            return;
        }

        AccessResult result = PalladiumIntegration.checkAbility(player, this.reference.powerId(), this.reference.abilityId());
        if (result.denied()) {
            PalladiumIntegration.feedback(player, result, BoundaryAction.USE_ABILITY);
            // Cancelling at HEAD means none of the original handle body runs for this packet.
            callbackInfo.cancel();
        }
    }
}
