/*
 * Checks how RuleSnapshot picks a result from the rules that match an action and target. The
 * highest priority among matching rules decides, and within that priority an allowing rule beats a
 * denying one. Each rule uses a set-membership matcher and a fixed allow or deny answer, so each
 * target's outcome follows from which rules list it.
 */
package com.briletra.boundaries.rule;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.briletra.boundaries.api.AccessResult;
import com.briletra.boundaries.api.AccessResult.Decision;
import com.briletra.boundaries.api.BoundaryAction;
import com.briletra.boundaries.api.BoundaryContext;
import com.briletra.boundaries.api.BoundaryTarget;

import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

class RuleSnapshotTest {
    /**
     * Four distinct anonymous targets; each is equal only to itself, so set membership tells them
     * apart.
     */
    private static final BoundaryTarget A = new BoundaryTarget() { };
    private static final BoundaryTarget B = new BoundaryTarget() { };
    private static final BoundaryTarget C = new BoundaryTarget() { };
    private static final BoundaryTarget D = new BoundaryTarget() { };

    private static CompiledRule rule(String id, int priority, boolean allowed, BoundaryTarget... targets) {
        Set<BoundaryTarget> matched = Set.of(targets);
        // Every rule here covers only USE_ITEM and matches just the given targets. Its decision
        // function returns the fixed allowed flag whatever context it gets.
        return new CompiledRule(id(id), priority, Set.of(BoundaryAction.USE_ITEM), matched::contains, context -> allowed, null);
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("t", path);
    }

    private static AccessResult check(RuleSnapshot snapshot, BoundaryAction action, BoundaryTarget target) {
        // The context's first value is left null, since the rules here never read the context.
        return snapshot.check(new BoundaryContext(null, action, target));
    }

    @Test
    void highestMatchingTierDecidesAndAllowWinsWithinTier() {
        RuleSnapshot snapshot = new RuleSnapshot(List.of(
            rule("low", 1, true, A, B, C),
            rule("b_allow", 5, true, B),
            rule("a_deny", 5, false, A, B),
            rule("top", 10, false, A)
        ), Set.of());

        // A matches rules at priorities 1, 5 and 10; only top sits at 10, so its deny wins.
        assertEquals(new AccessResult(Decision.DENY, id("top"), null), check(snapshot, BoundaryAction.USE_ITEM, A));
        // B matches at 1 and twice at 5; at 5, b_allow's allow beats a_deny's deny.
        assertEquals(new AccessResult(Decision.ALLOW, id("b_allow"), null), check(snapshot, BoundaryAction.USE_ITEM, B));
        // C matches only low, so low's allow decides.
        assertEquals(new AccessResult(Decision.ALLOW, id("low"), null), check(snapshot, BoundaryAction.USE_ITEM, C));
        // No rule matches D, and none covers PICKUP, so both give pass.
        assertEquals(AccessResult.pass(), check(snapshot, BoundaryAction.USE_ITEM, D));
        assertEquals(AccessResult.pass(), check(snapshot, BoundaryAction.PICKUP, A));
    }
}
