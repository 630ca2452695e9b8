// Stand-in for Forge's ModList: the ids of the loaded mods, filled by the loader.
package net.minecraftforge.fml;

import java.util.Set;

public final class ModList {
    private static ModList instance;

    private final Set<String> modIds;

    private ModList(Set<String> modIds) {
        this.modIds = Set.copyOf(modIds);
    }

    /** Null until the loader has built it. */
    public static ModList get() {
        return instance;
    }

    public static void of(Set<String> modIds) {
        instance = new ModList(modIds);
    }

    public boolean isLoaded(String modId) {
        return modIds.contains(modId);
    }
}
