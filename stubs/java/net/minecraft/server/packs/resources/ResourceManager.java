// Stand-in for Minecraft's ResourceManager. The stand-in server loads no data packs, so it holds
// no resources.
package net.minecraft.server.packs.resources;

public class ResourceManager {
}
