/*
 * Single-method test deciding whether a rule applies to a given target.
 */
package com.briletra.boundaries.rule;

import com.briletra.boundaries.api.BoundaryTarget;

@FunctionalInterface
public interface BoundaryMatcher {
    boolean matches(BoundaryTarget target);
}
