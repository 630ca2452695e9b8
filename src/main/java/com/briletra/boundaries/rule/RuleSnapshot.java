/*
 * Immutable, priority-ordered rules indexed by action, deciding access for one context at a time.
 * The constructor sorts and indexes once; check then walks only the rules for the context's
 * action, one priority tier at a time.
 */
package com.briletra.boundaries.rule;

import com.briletra.boundaries.api.AccessResult;
import com.briletra.boundaries.api.BoundaryAction;
import com.briletra.boundaries.api.BoundaryContext;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public final class RuleSnapshot {
    public static final RuleSnapshot EMPTY = new RuleSnapshot(List.of(), Set.of());

    private final List<CompiledRule> rules;
    private final EnumMap<BoundaryAction, List<CompiledRule>> rulesByAction;
    private final Set<ResourceLocation> groups;

    public RuleSnapshot(List<CompiledRule> rules, Set<ResourceLocation> groups) {
        ArrayList<CompiledRule> sorted = new ArrayList<>(rules);
        // Highest priority first, ties by id text: rules x=5, b=10, a=10 sort as a, b, x, so
        // equal-priority order follows ids.
        sorted.sort(Comparator.comparingInt(CompiledRule::priority).reversed()
                .thenComparing(rule -> rule.id().toString()));
        this.rules = List.copyOf(sorted);
        EnumMap<BoundaryAction, List<CompiledRule>> indexed = new EnumMap<>(BoundaryAction.class);
        for (CompiledRule rule : this.rules) {
            for (BoundaryAction action : rule.actions()) {
                // A rule listed under several actions joins each action's list, keeping the sorted
                // order.
                indexed.computeIfAbsent(action, ignored -> new ArrayList<>()).add(rule);
            }
        }
        indexed.replaceAll((action, actionRules) -> List.copyOf(actionRules));
        this.rulesByAction = indexed;
        this.groups = Set.copyOf(groups);
    }

    public int size() {
        return rules.size();
    }

    public Set<ResourceLocation> groups() {
        return groups;
    }

    public AccessResult check(BoundaryContext context) {
        List<CompiledRule> actionRules = rulesByAction.get(context.action());
        // No rule covers this action, so the check passes undecided.
        if (actionRules == null) {
            return AccessResult.pass();
        }

        int index = 0;
        while (index < actionRules.size()) {
            int priority = actionRules.get(index).priority();
            CompiledRule firstDenied = null;
            // Scans one tier of equal priority: a matching rule whose condition holds allows at
            // once; otherwise the first matching rule is remembered as the denial.
            while (index < actionRules.size() && actionRules.get(index).priority() == priority) {
                CompiledRule rule = actionRules.get(index++);
                if (!rule.matches(context)) {
                    continue;
                }
                if (rule.condition().test(context)) {
                    return new AccessResult(AccessResult.Decision.ALLOW, rule.id(), null);
                }
                if (firstDenied == null) {
                    firstDenied = rule;
                }
            }
            // A denial ends the check only after its whole tier is scanned, so an allow at the
            // same priority wins; with no match the next lower tier is tried.
            if (firstDenied != null) {
                return new AccessResult(AccessResult.Decision.DENY, firstDenied.id(), firstDenied.denialMessage());
            }
        }
        return AccessResult.pass();
    }
}
