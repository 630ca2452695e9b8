/*
 * Unchecked exception that records where a configuration value was bad: the group id, the source
 * file, a JSON-style config path, the reason and an optional suggestion. The constructor builds
 * the message from all five parts before storing them, so the message text and the accessors
 * always agree. The four-argument form passes a null suggestion, which drops the suggestion clause
 * from the message.
 */
package com.briletra.boundaries.reload;

import java.nio.file.Path;
import java.util.Objects;

import net.minecraft.resources.ResourceLocation;

public final class ConfigValidationException extends RuntimeException {
    private final ResourceLocation groupId;
    private final Path source;
    private final String configPath;
    private final String reason;
    private final String suggestion;

    public ConfigValidationException(
        ResourceLocation groupId,
        Path source,
        String configPath,
        String reason
    ) {
        this(groupId, source, configPath, reason, null);
    }

    public ConfigValidationException(
        ResourceLocation groupId,
        Path source,
        String configPath,
        String reason,
        String suggestion
    ) {
        super(format(groupId, source, configPath, reason, suggestion));
        this.groupId = groupId;
        this.source = source;
        this.configPath = configPath;
        this.reason = reason;
        this.suggestion = suggestion;
    }

    public ResourceLocation groupId() {
        return this.groupId;
    }

    public Path source() {
        return this.source;
    }

    public String configPath() {
        return this.configPath;
    }

    public String suggestion() {
        return this.suggestion;
    }

    public String reason() {
        return this.reason;
    }

    private static String format(
        ResourceLocation groupId,
        Path source,
        String configPath,
        String reason,
        String suggestion
    ) {
        // A null source prints as <unknown>, but a null group id or path prints as the word null,
        // e.g. group=null, source=<unknown>, path=$, reason=expected JSON object.
        return "Invalid Boundaries configuration: group=" + groupId
            + ", source=" + Objects.toString(source, "<unknown>")
            + ", path=" + configPath
            + ", reason=" + reason
            + (suggestion == null ? "" : ", suggestion=" + suggestion);
    }
}
