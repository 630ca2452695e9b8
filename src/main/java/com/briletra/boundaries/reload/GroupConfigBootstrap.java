/*
 * Prepares the groups configuration directory and, on first run, seeds it with a default group
 * file. The public entry point resolves the Forge config directory and logs any IO failure instead
 * of throwing. The package-level overload takes an explicit root and lets IOException propagate.
 */
package com.briletra.boundaries.reload;

import com.briletra.boundaries.Boundaries;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import net.minecraftforge.fml.loading.FMLPaths;

public final class GroupConfigBootstrap {
    /**
     * Resolved under the groups root, so the file lands at groups/boundaries/default.json, which
     * the reader maps to the id boundaries:default.
     */
    private static final String DEFAULT_GROUP = "boundaries/default.json";
    private static final String DEFAULT_CONTENT = """
        {
          "name": "Default Boundaries group",
          "description": "Initial Boundaries configuration. Add explicit rules or create additional groups.",
          "priority": 0,
          "content": {}
        }
        """;

    private GroupConfigBootstrap() {}

    public static void initialize() {
        Path configRoot = FMLPaths.CONFIGDIR.get().resolve("boundaries").resolve("groups");
        try {
            initialize(configRoot);
        } catch (IOException ex) {
            Boundaries.LOGGER.error("Unable to initialize Boundaries configuration at {}", configRoot, ex);
        }
    }

    static void initialize(Path configRoot) throws IOException {
        Files.createDirectories(configRoot);
        Path defaultGroup = configRoot.resolve(DEFAULT_GROUP);
        // The default file sits in a namespace subdirectory, which has to exist before the write.
        Files.createDirectories(defaultGroup.getParent());

        try {
            // CREATE_NEW makes the existence check and the creation a single atomic step, so no
            // separate exists test is needed and an existing file is left as it is.
            Files.writeString(
                defaultGroup,
                DEFAULT_CONTENT,
                StandardCharsets.UTF_8,
                StandardOpenOption.CREATE_NEW,
                StandardOpenOption.WRITE
            );
        } catch (FileAlreadyExistsException ignored) {
            // Existing groups must never be rewritten by the runtime.
        }
    }
}
