/*
 * A rule ready to evaluate: its actions, target matcher, condition and denial message, ranked by
 * priority.
 */
package com.briletra.boundaries.rule;

import com.briletra.boundaries.api.BoundaryAction;
import com.briletra.boundaries.api.BoundaryContext;
import com.briletra.boundaries.condition.BoundaryCondition;

import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public record CompiledRule(
        ResourceLocation id,
        int priority,
        Set<BoundaryAction> actions,
        BoundaryMatcher matcher,
        BoundaryCondition condition,
        Component denialMessage
) {
    public CompiledRule {
        // Copies actions into an unmodifiable set; a null set throws here.
        actions = Set.copyOf(actions);
    }

    public boolean matches(BoundaryContext context) {
        // Action membership is checked first, so the matcher runs only for rules covering the
        // context's action.
        return actions.contains(context.action()) && matcher.matches(context.target());
    }
}
