/*
 * Parsed spell entry selecting by system, spell id, namespace or school, with an all flag and an
 * optional priority.
 */
package com.briletra.boundaries.reload.model;

import net.minecraft.resources.ResourceLocation;

public record SpellDefinition(
        String system,
        ResourceLocation spell,
        String namespace,
        ResourceLocation school,
        boolean all,
        Integer priority
) {
    public SpellDefinition(String system, ResourceLocation spell, String namespace, ResourceLocation school,
                           Integer priority) {
        // All defaults to false.
        this(system, spell, namespace, school, false, priority);
    }
}
