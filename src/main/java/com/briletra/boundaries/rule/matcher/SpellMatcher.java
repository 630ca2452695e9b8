/*
 * Matches spell targets on optional system, spell id, id namespace and school; every non-null
 * field must equal the target's value.
 */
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
    @Override
    public boolean matches(BoundaryTarget target) {
        if (!(target instanceof SpellTarget spellTarget)) {
            return false;
        }
        if (system != null && !system.equals(spellTarget.system())) {
            return false;
        }
        if (spell != null && !spell.equals(spellTarget.spellId())) {
            return false;
        }
        // Namespace is read from the spell id, so a target without an id fails this criterion.
        if (namespace != null && (spellTarget.spellId() == null || !namespace.equals(spellTarget.spellId().m_135827_()))) {
            return false;
        }
        // A null school in the matcher accepts any target school, including null.
        return school == null || school.equals(spellTarget.school());
    }
}
