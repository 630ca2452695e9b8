// Stand-in for Palladium: reads and writes the superpower ids of an entity.
package net.threetag.palladium.power;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.threetag.palladium.util.property.PalladiumProperties;

public final class SuperpowerUtil {
    private SuperpowerUtil() {
    }

    /** Adds the id when the entity does not have it yet; true if it was added. */
    public static boolean addSuperpower(LivingEntity entity, ResourceLocation id) {
        List<ResourceLocation> ids = new ArrayList<>(PalladiumProperties.SUPERPOWER_IDS.get(entity));
        if (ids.contains(id)) {
            return false;
        }
        ids.add(id);
        PalladiumProperties.SUPERPOWER_IDS.set(entity, ids);
        return true;
    }

    /** The entity's powers become just this one. */
    public static void setSuperpower(LivingEntity entity, ResourceLocation id) {
        PalladiumProperties.SUPERPOWER_IDS.set(entity, List.of(id));
    }

    public static void setSuperpowerIds(LivingEntity entity, List<ResourceLocation> ids) {
        PalladiumProperties.SUPERPOWER_IDS.set(entity, ids);
    }

    public static void setSuperpowerIds(LivingEntity entity, ResourceLocation[] ids) {
        PalladiumProperties.SUPERPOWER_IDS.set(entity, Arrays.asList(ids));
    }
}
