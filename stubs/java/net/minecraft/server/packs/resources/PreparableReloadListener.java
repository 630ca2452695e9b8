// Stand-in for Minecraft's PreparableReloadListener: one step of a data reload.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    void reload(ResourceManager manager);
}
