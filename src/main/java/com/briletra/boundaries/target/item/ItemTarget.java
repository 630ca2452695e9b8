package com.briletra.boundaries.target.item;

import com.briletra.boundaries.api.BoundaryTarget;

import net.minecraft.world.item.ItemStack;

/**
 * An item stack that an action applies to; read by ItemStackMatcher.
 */
public record ItemTarget(ItemStack stack) implements BoundaryTarget {
}
