// Stand-in for Minecraft's ItemTags: the vanilla item tags the stand-in server binds.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> SWORDS = TagKey.m_203882_(Registries.f_256913_, ResourceLocation.fromNamespaceAndPath("minecraft", "swords"));

    private ItemTags() {
    }
}
