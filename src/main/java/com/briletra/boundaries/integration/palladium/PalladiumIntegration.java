/*
 * Static entry points that ask Boundaries whether a player may use or gain a Palladium power or
 * use one of its abilities. Each maps to a BoundaryAction and a power or ability target. The
 * boolean helpers return true unless the result is denied. checkUsePower and checkGainPower simply
 * pass through to checkUse and checkGain. The two filterGrantedPowers overloads keep input order
 * and drop the powers whose GAIN_POWER check is denied. Only the overload that takes a hook logs
 * what it drops.
 */
package com.briletra.boundaries.integration.palladium;

import com.briletra.boundaries.Boundaries;
import com.briletra.boundaries.api.AccessResult;
import com.briletra.boundaries.api.BoundariesAPI;
import com.briletra.boundaries.api.BoundaryAction;
import com.briletra.boundaries.enforcement.BoundaryFeedback;
import com.briletra.boundaries.target.palladium.PalladiumAbilityTarget;
import com.briletra.boundaries.target.palladium.PalladiumPowerTarget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.threetag.palladium.power.ability.AbilityReference;

public final class PalladiumIntegration {
    private PalladiumIntegration() {
    }

    /**
     * Takes both the power id and the ability id from the reference, so the check is for the
     * ability within that power.
     */
    public static boolean canUseAbility(ServerPlayer player, AbilityReference reference) {
        return !checkAbility(player, reference.powerId(), reference.abilityId()).denied();
    }

    public static boolean canGainPower(ServerPlayer player, ResourceLocation powerId) {
        return !checkGain(player, powerId).denied();
    }

    public static AccessResult checkUse(ServerPlayer player, ResourceLocation powerId) {
        return BoundariesAPI.check(player, BoundaryAction.USE_POWER, new PalladiumPowerTarget(powerId));
    }

    public static AccessResult checkGain(ServerPlayer player, ResourceLocation powerId) {
        return BoundariesAPI.check(player, BoundaryAction.GAIN_POWER, new PalladiumPowerTarget(powerId));
    }

    public static AccessResult checkAbility(ServerPlayer player, ResourceLocation powerId, String abilityId) {
        return BoundariesAPI.check(player, BoundaryAction.USE_ABILITY, new PalladiumAbilityTarget(powerId, abilityId));
    }

    public static AccessResult checkUsePower(ServerPlayer player, ResourceLocation powerId) {
        return checkUse(player, powerId);
    }

    public static AccessResult checkGainPower(ServerPlayer player, ResourceLocation powerId) {
        return checkGain(player, powerId);
    }

    /**
     * With a null player, the ids come back as an unfiltered copy. Otherwise order is kept: for
     * [a, b, c] where only b is denied, the result is [a, c].
     */
    public static List<ResourceLocation> filterGrantedPowers(ServerPlayer player, Collection<ResourceLocation> powerIds) {
        if (player == null) {
            return new ArrayList<>(powerIds);
        }

        // Sized to the input because most ids can be kept.
        List<ResourceLocation> allowed = new ArrayList<>(powerIds.size());
        for (ResourceLocation powerId : powerIds) {
            if (!checkGain(player, powerId).denied()) {
                allowed.add(powerId);
            }
        }
        return allowed;
    }

    /**
     * Unlike the other overload, this one has no null-player branch. The player is passed straight
     * into checkGain and used again for the log line.
     */
    public static List<ResourceLocation> filterGrantedPowers(
            ServerPlayer player,
            Collection<ResourceLocation> powerIds,
            String hook
    ) {
        List<ResourceLocation> allowed = new ArrayList<>(powerIds.size());
        for (ResourceLocation powerId : powerIds) {
            AccessResult result = checkGain(player, powerId);
            if (!result.denied()) {
                allowed.add(powerId);
            } else {
                // Logs each denied power at debug level with the player's name, the power, the
                // hook label and the decision. Allowed powers are not logged.
                Boundaries.LOGGER.debug(
                        "GAIN_POWER player={} powerId={} hook={} result={}",
                        player.m_36316_().getName(),
                        powerId,
                        hook,
                        result.decision());
            }
        }
        return allowed;
    }

    /**
     * Shows feedback for a result the caller has already obtained. No check is run here.
     */
    public static void feedback(ServerPlayer player, AccessResult result, BoundaryAction action) {
        BoundaryFeedback.show(player, result, action);
    }
}
