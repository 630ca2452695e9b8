// Stand-in for Palladium: the entity properties Palladium keeps.
package net.threetag.palladium.util.property;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public final class PalladiumProperties {
    /** The ids of an entity's superpowers, in order; an unmodifiable copy of what was set. */
    public static final PalladiumProperty<List<ResourceLocation>> SUPERPOWER_IDS = new PalladiumProperty<>(List.of(), List::copyOf);

    private PalladiumProperties() {
    }
}
