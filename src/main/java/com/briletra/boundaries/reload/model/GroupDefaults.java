/*
 * Default item and power actions for a group, plus flags recording whether each set was given
 * explicitly.
 */
package com.briletra.boundaries.reload.model;

import com.briletra.boundaries.api.BoundaryAction;

import java.util.Set;

public record GroupDefaults(
        Set<BoundaryAction> itemActions,
        Set<BoundaryAction> powerActions,
        boolean itemActionsSpecified,
        boolean powerActionsSpecified
) {
    /**
     * Infers each flag from the set itself: a null or empty set counts as unspecified, so passing
     * Set.of() gives false.
     */
    public GroupDefaults(Set<BoundaryAction> itemActions, Set<BoundaryAction> powerActions) {
        this(itemActions, powerActions,
                itemActions != null && !itemActions.isEmpty(),
                powerActions != null && !powerActions.isEmpty());
    }

    public GroupDefaults {
        // Null becomes an empty set; the flags are kept exactly as passed.
        itemActions = itemActions == null ? Set.of() : Set.copyOf(itemActions);
        powerActions = powerActions == null ? Set.of() : Set.copyOf(powerActions);
    }

    public static GroupDefaults empty() {
        return new GroupDefaults(Set.of(), Set.of(), false, false);
    }
}
