// Stand-in for Forge's LoadingModList: the mod files found before loading, filled by the loader.
package net.minecraftforge.fml.loading;

import java.util.List;

import net.minecraftforge.fml.loading.moddiscovery.ModFileInfo;

public final class LoadingModList {
    private static LoadingModList instance;

    private final List<ModFileInfo> files;

    private LoadingModList(List<ModFileInfo> files) {
        this.files = List.copyOf(files);
    }

    /** Null until the loader has built it. */
    public static LoadingModList get() {
        return instance;
    }

    public static void of(List<ModFileInfo> files) {
        instance = new LoadingModList(files);
    }

    /** The file of that mod, or null. */
    public ModFileInfo getModFileById(String modId) {
        return files.stream().filter(file -> file.modId().equals(modId)).findFirst().orElse(null);
    }
}
