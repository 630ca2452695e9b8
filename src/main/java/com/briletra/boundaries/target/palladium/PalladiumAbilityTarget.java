package com.briletra.boundaries.target.palladium;

import com.briletra.boundaries.api.BoundaryTarget;

import net.minecraft.resources.ResourceLocation;

/**
 * One ability of a power, by the ability's key within that power.
 */
public record PalladiumAbilityTarget(ResourceLocation powerId, String abilityKey) implements BoundaryTarget {
}
