package com.briletra.boundaries.target.spell;

import com.briletra.boundaries.api.BoundaryTarget;

import net.minecraft.resources.ResourceLocation;

/**
 * A spell being cast in a spell system such as "irons_spellbooks"; the school may be null.
 */
public record SpellTarget(String system, ResourceLocation spellId, ResourceLocation school) implements BoundaryTarget {
}
