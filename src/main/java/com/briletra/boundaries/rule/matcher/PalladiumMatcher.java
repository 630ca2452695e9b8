/*
 * Matches Palladium power and ability targets by optional power id, power namespace and ability
 * key; each non-null field must agree with the target.
 */
package com.briletra.boundaries.rule.matcher;

import com.briletra.boundaries.api.BoundaryTarget;
import com.briletra.boundaries.rule.BoundaryMatcher;
import com.briletra.boundaries.target.palladium.PalladiumAbilityTarget;
import com.briletra.boundaries.target.palladium.PalladiumPowerTarget;

import net.minecraft.resources.ResourceLocation;

public record PalladiumMatcher(
        ResourceLocation power,
        String namespace,
        String ability
) implements BoundaryMatcher {
    @Override
    public boolean matches(BoundaryTarget target) {
        ResourceLocation actualPower;
        // Stays null for power targets, so a matcher with ability set never matches one.
        String actualAbility = null;
        if (target instanceof PalladiumPowerTarget powerTarget) {
            actualPower = powerTarget.powerId();
        } else if (target instanceof PalladiumAbilityTarget abilityTarget) {
            actualPower = abilityTarget.powerId();
            actualAbility = abilityTarget.abilityKey();
        } else {
            return false;
        }

        if (power != null && !power.equals(actualPower)) {
            return false;
        }
        // A target with a null power fails any namespace criterion.
        if (namespace != null && (actualPower == null || !namespace.equals(actualPower.m_135827_()))) {
            return false;
        }
        // A null ability in the matcher accepts both power and ability targets.
        return ability == null || ability.equals(actualAbility);
    }
}
