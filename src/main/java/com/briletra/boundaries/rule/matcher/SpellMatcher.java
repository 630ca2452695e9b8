package com.briletra.boundaries.rule.matcher;

import com.briletra.boundaries.api.BoundaryTarget;
import com.briletra.boundaries.rule.BoundaryMatcher;
import com.briletra.boundaries.target.spell.SpellTarget;

import net.minecraft.resources.ResourceLocation;

public record SpellMatcher(
        String system,
        ResourceLocation spell,
        String namespace,
        ResourceLocation school
) implements BoundaryMatcher {
    /**
     * Null fields are wildcards; every non-null field must match.
     */
    @Override
    public boolean matches(BoundaryTarget target) {
        if (!(target instanceof SpellTarget value)) {
            return false;
        }
        if (system != null && !system.equals(value.system())) {
            return false;
        }
        if (spell != null && !spell.equals(value.spellId())) {
            return false;
        }
        // A null spell id fails the namespace filter rather than throwing.
        if (namespace != null && (value.spellId() == null || !namespace.equals(value.spellId().m_135827_()))) {
            return false;
        }
        return school == null || school.equals(value.school());
    }
}
