/*
 * A predicate over a BoundaryContext; GroupCondition implements it by group membership.
 */
package com.briletra.boundaries.condition;

import com.briletra.boundaries.api.BoundaryContext;

public interface BoundaryCondition {
    boolean test(BoundaryContext context);
}
