/*
 * Holds a group's item, spell and Palladium definitions as unmodifiable lists.
 */
package com.briletra.boundaries.reload.model;

import java.util.List;

public record GroupContent(
        List<ItemDefinition> items,
        List<SpellDefinition> spells,
        List<PalladiumDefinition> palladium
) {
    public GroupContent {
        // Null becomes an empty list; List.copyOf rejects null entries with a
        // NullPointerException.
        items = items == null ? List.of() : List.copyOf(items);
        spells = spells == null ? List.of() : List.copyOf(spells);
        palladium = palladium == null ? List.of() : List.copyOf(palladium);
    }

    public static GroupContent empty() {
        return new GroupContent(List.of(), List.of(), List.of());
    }
}
