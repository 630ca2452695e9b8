/*
 * Describes one group: its id, text fields, priority, defaults, content and the path it was read
 * from.
 */
package com.briletra.boundaries.reload.model;

import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;

public record GroupDefinition(
        ResourceLocation id,
        String name,
        String description,
        int priority,
        String message,
        GroupDefaults defaults,
        GroupContent content,
        Path source
) {
    public GroupDefinition(ResourceLocation id, String name, String description, int priority,
                           String message, GroupDefaults defaults, GroupContent content) {
        // Source is null for every definition built through this constructor.
        this(id, name, description, priority, message, defaults, content, null);
    }

    public GroupDefinition {
        // Null defaults and content are replaced by empty instances, so readers need no null
        // checks on them.
        defaults = defaults == null ? GroupDefaults.empty() : defaults;
        content = content == null ? GroupContent.empty() : content;
    }
}
