// Stand-in for Minecraft's SimpleJsonResourceReloadListener: reads the JSON files of a data pack
// directory and hands them to apply. The stand-in server has no data packs, so the map is empty.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimpleJsonResourceReloadListener implements PreparableReloadListener {
    protected SimpleJsonResourceReloadListener(Gson gson, String directory) {
    }

    protected abstract void apply(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller profiler);

    @Override
    public void reload(ResourceManager manager) {
        apply(new HashMap<>(), manager, new ProfilerFiller());
    }
}
