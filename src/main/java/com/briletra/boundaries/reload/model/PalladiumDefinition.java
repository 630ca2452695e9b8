/*
 * Parsed Palladium entry naming a power, a namespace and an ability, with an all flag, its actions
 * and an optional priority.
 */
package com.briletra.boundaries.reload.model;

import com.briletra.boundaries.api.BoundaryAction;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public record PalladiumDefinition(
        ResourceLocation power,
        String namespace,
        String ability,
        boolean all,
        Set<BoundaryAction> actions,
        boolean actionsSpecified,
        Integer priority
) {
    public PalladiumDefinition(ResourceLocation power, String namespace, String ability,
                               Set<BoundaryAction> actions, Integer priority) {
        // All defaults to false; actionsSpecified is true only for a non-null, non-empty action
        // set.
        this(power, namespace, ability, false, actions,
                actions != null && !actions.isEmpty(), priority);
    }

    public PalladiumDefinition {
        actions = actions == null ? Set.of() : Set.copyOf(actions);
    }
}
