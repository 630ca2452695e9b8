/*
 * A whole Palladium power, named by its id, as a boundary target.
 */
package com.briletra.boundaries.target.palladium;

import com.briletra.boundaries.api.BoundaryTarget;

import net.minecraft.resources.ResourceLocation;

public record PalladiumPowerTarget(ResourceLocation powerId) implements BoundaryTarget {
}
