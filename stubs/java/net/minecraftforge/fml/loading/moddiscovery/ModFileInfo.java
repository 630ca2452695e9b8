// Stand-in for Forge's ModFileInfo: the file a mod was found in.
package net.minecraftforge.fml.loading.moddiscovery;

import java.net.URI;

public record ModFileInfo(String modId, URI file) {
}
