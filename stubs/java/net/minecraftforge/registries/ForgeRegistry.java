// Stand-in for Forge's registry: values by id, and the tags bound to them.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class ForgeRegistry<V> {
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
    private final Map<TagKey<V>, Set<V>> tags = new HashMap<>();

    public void register(ResourceLocation id, V value) {
        if (values.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id);
    }

    /** The value, or null when unknown. */
    public V getValue(ResourceLocation id) {
        // An unknown id gives null in this stub, unlike Forge, where a registry with a default
        // value, such as air for items, returns that default.
        return values.get(id);
    }

    public ResourceLocation getKey(V value) {
        return values.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }

    @SafeVarargs
    public final void bindTag(TagKey<V> tag, V... members) {
        tags.put(tag, Set.of(members));
    }

    public boolean isInTag(V value, TagKey<V> tag) {
        return tags.getOrDefault(tag, Set.of()).contains(value);
    }
}
