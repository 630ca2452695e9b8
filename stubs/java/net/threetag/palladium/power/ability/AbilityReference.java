// Stand-in for Palladium: names an ability of a power and finds an entity's instance of it.
package net.threetag.palladium.power.ability;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public record AbilityReference(ResourceLocation powerId, String abilityId) {
    /** The ability instances each entity has, by reference. */
    private static final Map<LivingEntity, Map<AbilityReference, AbilityInstance>> ENTRIES = new WeakHashMap<>();

    /** This ability of the entity, or null when the entity does not have it. */
    public AbilityInstance getEntry(LivingEntity entity) {
        synchronized (ENTRIES) {
            Map<AbilityReference, AbilityInstance> entries = ENTRIES.get(entity);
            return entries == null ? null : entries.get(this);
        }
    }

    /** Gives the entity this ability (unlocked, not enabled) if it lacks it; returns its instance. */
    public AbilityInstance give(LivingEntity entity) {
        synchronized (ENTRIES) {
            return ENTRIES.computeIfAbsent(entity, e -> new HashMap<>()).computeIfAbsent(this, r -> new AbilityInstance());
        }
    }
}
