/*
 * Static entry point holding the current rule snapshot; checks, size and group queries all read
 * whichever snapshot is current.
 */
package com.briletra.boundaries.rule;

import com.briletra.boundaries.api.AccessResult;
import com.briletra.boundaries.api.BoundaryContext;

import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public final class RuleManager {
    /**
     * Volatile so a snapshot swapped in by replace is seen by other threads; each check reads the
     * field once and uses one whole snapshot.
     */
    private static volatile RuleSnapshot snapshot = RuleSnapshot.EMPTY;

    private RuleManager() {
    }

    public static AccessResult check(BoundaryContext context) {
        return snapshot.check(context);
    }

    public static void replace(List<CompiledRule> rules, Set<ResourceLocation> groups) {
        // The new snapshot is fully built before it is published.
        snapshot = new RuleSnapshot(rules, groups);
    }

    public static int size() {
        return snapshot.size();
    }

    public static Set<ResourceLocation> groups() {
        return snapshot.groups();
    }
}
