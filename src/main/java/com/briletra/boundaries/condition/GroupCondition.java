/*
 * Matches when the context's player holds the given group, using BoundariesAPI.hasGroup, which
 * also yields false for a null group. A null context or null player never matches.
 */
package com.briletra.boundaries.condition;

import com.briletra.boundaries.api.BoundariesAPI;
import com.briletra.boundaries.api.BoundaryContext;

import net.minecraft.resources.ResourceLocation;

public record GroupCondition(ResourceLocation group) implements BoundaryCondition {
    @Override
    public boolean test(BoundaryContext context) {
        return context != null && context.player() != null && BoundariesAPI.hasGroup(context.player(), group);
    }
}
