// Stand-in for Palladium: a value kept for each entity, stored as a copy.
package net.threetag.palladium.util.property;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.UnaryOperator;

import net.minecraft.world.entity.Entity;

public class PalladiumProperty<T> {
    private final Map<Entity, T> values = new WeakHashMap<>();
    private final T defaultValue;
    private final UnaryOperator<T> copy;

    public PalladiumProperty(T defaultValue, UnaryOperator<T> copy) {
        this.defaultValue = defaultValue;
        this.copy = copy;
    }

    public synchronized T get(Entity entity) {
        return this.values.getOrDefault(entity, this.defaultValue);
    }

    public synchronized void set(Entity entity, T value) {
        this.values.put(entity, this.copy.apply(value));
    }
}
