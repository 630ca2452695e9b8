/*
 * One reported reload problem: group, file, config path, reason and a hint that may be null.
 */
package com.briletra.boundaries.reload;

import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;

public record ReloadDiagnostic(ResourceLocation groupId, Path source, String configPath, String reason, String suggestion) {}
