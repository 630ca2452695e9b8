/*
 * Marker type for whatever an action is aimed at; ItemTarget is passed where this type is
 * expected.
 */
package com.briletra.boundaries.api;

public interface BoundaryTarget {
}
