// Stand-in for Minecraft's Items: a few vanilla items, registered with their tags.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    public static final Item STICK = register("stick");
    public static final Item APPLE = register("apple");
    public static final Item DIAMOND = register("diamond");
    public static final Item IRON_SWORD = register("iron_sword");
    public static final Item DIAMOND_SWORD = register("diamond_sword");
    public static final Item DIAMOND_CHESTPLATE = register("diamond_chestplate");
    public static final Item TOTEM_OF_UNDYING = register("totem_of_undying");

    static {
        // Only iron and diamond swords are in the swords tag here, while Minecraft fills item tags
        // from data packs with more swords.
        ForgeRegistries.ITEMS.bindTag(ItemTags.SWORDS, IRON_SWORD, DIAMOND_SWORD);
    }

    private Items() {
    }

    /** Loads this class, which registers the items. */
    public static void bootstrap() {
    }

    private static Item register(String path) {
        Item item = new Item();
        ForgeRegistries.ITEMS.register(ResourceLocation.fromNamespaceAndPath("minecraft", path), item);
        return item;
    }
}
