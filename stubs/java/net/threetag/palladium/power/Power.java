// Stand-in for Palladium: a superpower, known by its id.
package net.threetag.palladium.power;

import net.minecraft.resources.ResourceLocation;

public class Power {
    private final ResourceLocation id;

    public Power(ResourceLocation id) {
        this.id = id;
    }

    public ResourceLocation getId() {
        return this.id;
    }
}
