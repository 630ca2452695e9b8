/*
 * Runs before Palladium's superpower command grants a power. It acts only when the command targets
 * exactly one entity, that entity is a server player, and the power is non-null. It asks
 * PalladiumIntegration whether that player may gain the power. On a denial it logs at debug level,
 * sends the player feedback naming the gain-power action, and returns 0 without running the
 * command body. Every other case falls through to the original command unchanged.
 */
package com.briletra.boundaries.integration.palladium.mixin;

import com.briletra.boundaries.Boundaries;
import com.briletra.boundaries.api.AccessResult;
import com.briletra.boundaries.api.BoundaryAction;
import com.briletra.boundaries.integration.palladium.PalladiumIntegration;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.threetag.palladium.command.SuperpowerCommand;
import net.threetag.palladium.power.Power;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Makes Palladium's superpower command report a Boundaries denial.
 * A denied single-target grant sends the player an explicit message with a reason
 * and makes {@code addSuperpower} return {@code 0}.
 */
@Mixin(value = SuperpowerCommand.class, remap = false)
public abstract class SuperpowerCommandMixin {

    @Inject(method = "addSuperpower", at = @At("HEAD"), cancellable = true)
    private static void boundaries$handleDeniedGainFeedback(CommandSourceStack commandSource,
                                                             Collection<? extends Entity> entities,
                                                             Power power,
                                                             CallbackInfoReturnable<Integer> returnInfo) {
        // Zero targets, several targets or a null power skip the check. For example, a command
        // aimed at two players runs as normal.
        if (entities.size() != 1 || power == null) {
            return;
        }

        Entity entity = entities.iterator().next();
        if (!(entity instanceof ServerPlayer player)) {
            return;
        }

        AccessResult result = PalladiumIntegration.checkGain(player, power.getId());
        if (!result.denied()) {
            return;
        }

        Boundaries.LOGGER.debug("GAIN_POWER player={} powerId={} hook=SuperpowerCommand.addSuperpower result={}",
                player.m_36316_().getName(), power.getId(), result.decision());
        PalladiumIntegration.feedback(player, result, BoundaryAction.GAIN_POWER);
        // Setting a return value on a cancellable HEAD injection cancels the method, so the power
        // is not granted and the command result is 0.
        returnInfo.setReturnValue(0);
    }
}
