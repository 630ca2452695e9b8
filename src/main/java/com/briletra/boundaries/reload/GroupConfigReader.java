/*
 * Loads every .json file under the groups root into GroupDefinition objects, each keyed by a
 * resource location derived from the file's relative path. read walks the tree in sorted path
 * order and hands each file to readGroup. readGroup parses the JSON and builds the model through
 * definition, defaults, content and the items, spells and palladium list builders. Errors never
 * escape read: each failure is recorded in the diagnostics builder under its group id and config
 * path, and that file is left out of the returned map. Typed helpers turn wrong JSON types into
 * ConfigValidationException with paths such as content.items[2].nbt.value.
 */
package com.briletra.boundaries.reload;

import com.briletra.boundaries.reload.model.GroupContent;
import com.briletra.boundaries.reload.model.GroupDefaults;
import com.briletra.boundaries.reload.model.GroupDefinition;
import com.briletra.boundaries.reload.model.ItemDefinition;
import com.briletra.boundaries.reload.model.PalladiumDefinition;
import com.briletra.boundaries.reload.model.SpellDefinition;
import com.briletra.boundaries.rule.matcher.NbtMatcher;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;

final class GroupConfigReader {
    /**
     * Used only to turn a JSON object back into text for the NBT parser.
     */
    private static final Gson GSON = new GsonBuilder().create();
    /**
     * Namespace given to files placed directly in the root rather than in a namespace folder.
     */
    private static final String MOD_ID = "boundaries";

    private final Path configRoot;

    GroupConfigReader(Path configRoot) {
        this.configRoot = configRoot;
    }

    Map<ResourceLocation, GroupDefinition> read() {
        // Convenience form that collects diagnostics into a fresh builder whose results are not
        // returned.
        return read(new ReloadDiagnostics.Builder());
    }

    Map<ResourceLocation, GroupDefinition> read(ReloadDiagnostics.Builder diagnostics) {
        // LinkedHashMap keeps the sorted file order. A later file with the same id replaces the
        // earlier value but keeps its original position; for example, root/x.json and
        // root/boundaries/x.json both become boundaries:x.
        Map<ResourceLocation, GroupDefinition> groups = new LinkedHashMap<>();
        try {
            // Creating the root first means a missing directory gives an empty result instead of a
            // walk failure.
            Files.createDirectories(this.configRoot);
            try (Stream<Path> paths = Files.walk(this.configRoot)) {
                // Sorting makes the load order, and so which duplicate wins, independent of the
                // order the filesystem lists files in.
                paths.filter(file -> Files.isRegularFile(file) && file.getFileName().toString().endsWith(".json"))
                    .sorted()
                    .forEach(file -> readGroup(file, groups, diagnostics));
            }
        } catch (IOException | UncheckedIOException ex) {
            // The walk reports an unreadable subdirectory unchecked, so it is reported the same way.
            diagnostics.error(null, this.configRoot, "$", ex.getMessage(), "verify the configuration directory is readable");
        }
        return groups;
    }

    private void readGroup(
        Path path,
        Map<ResourceLocation, GroupDefinition> groups,
        ReloadDiagnostics.Builder diagnostics
    ) {
        ResourceLocation id = this.groupId(path);
        // groupId yields null when the relative path does not produce a parsable id, so the file
        // is reported and skipped.
        if (id == null) {
            diagnostics.error(null, path, "$", "configuration path does not define a valid group id", "use <namespace>/<group>.json");
            return;
        }
        // Called before parsing, so it happens even when the file then fails.
        diagnostics.group(id);
        try (Reader reader = Files.newBufferedReader(path)) {
            JsonElement root = JsonParser.parseReader(reader);
            // A top-level array or primitive is rejected here, while a syntax error already
            // surfaces from parseReader as a JsonParseException.
            if (!root.isJsonObject()) throw new JsonParseException("Group root must be an object");
            // Only a fully built definition enters the map, so a file that fails partway
            // contributes nothing.
            groups.put(id, definition(id, root.getAsJsonObject(), path));
        } catch (IOException ex) {
            diagnostics.error(id, path, "$", ex.getMessage(), "verify the file can be read");
        } catch (RuntimeException ex) {
            diagnostics.error(
                id,
                path,
                ex instanceof ConfigValidationException validation ? validation.configPath() : "$",
                ex.getMessage(),
                ex instanceof ConfigValidationException validation ? validation.suggestion() : null
            );
        }
    }

    private static GroupDefinition definition(ResourceLocation id, JsonObject root, Path source) {
        // A defaults or content value that is not an object throws before any other field is read;
        // absent ones become null and then empty models.
        JsonObject defaults = object(root, "defaults", id, source, "defaults");
        JsonObject content = object(root, "content", id, source, "content");
        return new GroupDefinition(
            id,
            string(root, "name"),
            string(root, "description"),
            intValue(root, "priority", 0),
            string(root, "message"),
            defaults(defaults, id, source),
            content(content, id, source),
            source
        );
    }

    private static GroupDefaults defaults(JsonObject object, ResourceLocation groupId, Path source) {
        if (object == null) return GroupDefaults.empty();
        return new GroupDefaults(
            GroupActionParser.parseItemActions(actionArray(object, "item_actions", groupId, source, "defaults.item_actions")),
            GroupActionParser.parsePowerActions(actionArray(object, "power_actions", groupId, source, "defaults.power_actions")),
            object.has("item_actions"),
            object.has("power_actions")
        );
    }

    private static GroupContent content(JsonObject object, ResourceLocation groupId, Path source) {
        if (object == null) return GroupContent.empty();
        return new GroupContent(
            items(array(object, "items", groupId, source, "content.items"), groupId, source),
            spells(array(object, "spells", groupId, source, "content.spells"), groupId, source),
            palladium(array(object, "palladium", groupId, source, "content.palladium"), groupId, source)
        );
    }

    private static List<ItemDefinition> items(JsonArray values, ResourceLocation groupId, Path source) {
        if (values == null) return List.of();
        List<ItemDefinition> result = new ArrayList<>();
        for (int index = 0; index < values.size(); index++) {
            String path = "content.items[" + index + "]";
            JsonObject object = elementObject(values.get(index), groupId, source, path);
            JsonObject nbtObject = object(object, "nbt", groupId, source, path + ".nbt");
            // The mode is upper-cased to an enum constant name, and an unknown name throws
            // IllegalArgumentException, which is reported at $. Without an nbt object or a mode
            // key, CONTAINS is used.
            NbtMatcher.Mode mode = nbtObject != null && nbtObject.has("mode")
                ? NbtMatcher.Mode.valueOf(nbtObject.get("mode").getAsString().toUpperCase(Locale.ROOT))
                : NbtMatcher.Mode.CONTAINS;
            JsonElement nbtValue = nbtObject == null ? null : nbtObject.get("value");
            // The value may be absent, which gives a null tag, but if present it must be an
            // object.
            if (nbtValue != null && !nbtValue.isJsonObject()) {
                throw invalidType(groupId, source, path + ".nbt.value", "object");
            }
            result.add(new ItemDefinition(
                id(object, "item"),
                id(object, "tag"),
                nbtValue != null && nbtValue.isJsonObject() ? parseNbt(nbtValue.getAsJsonObject()) : null,
                mode,
                integer(object, "damage", "min", groupId, source, path + ".damage"),
                integer(object, "damage", "max", groupId, source, path + ".damage"),
                booleanValue(object, "all"),
                object.has("actions")
                    ? GroupActionParser.parseItemActions(actionArray(object, "actions", groupId, source, path + ".actions"))
                    : Set.of(),
                object.has("actions"),
                integer(object, "priority", groupId, source, path + ".priority")
            ));
        }
        return result;
    }

    private static List<SpellDefinition> spells(JsonArray values, ResourceLocation groupId, Path source) {
        if (values == null) return List.of();
        List<SpellDefinition> result = new ArrayList<>();
        for (int index = 0; index < values.size(); index++) {
            // Spell entries take no action list; only the identifying fields, the all flag and an
            // optional priority are read.
            JsonObject object = elementObject(values.get(index), groupId, source, "content.spells[" + index + "]");
            result.add(new SpellDefinition(
                string(object, "system"),
                id(object, "spell"),
                string(object, "namespace"),
                id(object, "school"),
                booleanValue(object, "all"),
                integer(object, "priority", groupId, source, "content.spells[" + index + "].priority")
            ));
        }
        return result;
    }

    private static List<PalladiumDefinition> palladium(JsonArray values, ResourceLocation groupId, Path source) {
        if (values == null) return List.of();
        List<PalladiumDefinition> result = new ArrayList<>();
        for (int index = 0; index < values.size(); index++) {
            String path = "content.palladium[" + index + "]";
            JsonObject object = elementObject(values.get(index), groupId, source, path);
            result.add(new PalladiumDefinition(
                id(object, "power"),
                string(object, "namespace"),
                string(object, "ability"),
                booleanValue(object, "all"),
                object.has("actions")
                    ? GroupActionParser.parsePowerActions(actionArray(object, "actions", groupId, source, path + ".actions"))
                    : Set.of(),
                object.has("actions"),
                integer(object, "priority", groupId, source, path + ".priority")
            ));
        }
        return result;
    }

    private static CompoundTag parseNbt(JsonObject object) {
        try {
            // The JSON object is serialised back to text and given to TagParser. A parse failure
            // is rethrown as JsonParseException so readGroup reports it.
            return TagParser.m_129359_(GSON.toJson(object));
        } catch (CommandSyntaxException ex) {
            throw new JsonParseException("Invalid NBT: " + ex.getMessage(), ex);
        }
    }

    private ResourceLocation groupId(Path path) {
        // The relative path drives the id: foo.json gives boundaries:foo, and mymod/a/b.json gives
        // mymod:a/b.
        Path relative = this.configRoot.relativize(path);
        int count = relative.getNameCount();
        if (count == 0) return null;
        StringBuilder groupPath = new StringBuilder();
        String namespace;
        if (count == 1) {
            namespace = MOD_ID;
            groupPath.append(stripJson(relative.getFileName().toString()));
        } else {
            namespace = relative.getName(0).toString();
            for (int i = 1; i < count; i++) {
                // The separator goes before each segment after the first, so the path never gains
                // a leading or trailing slash.
                if (groupPath.length() > 0) groupPath.append('/');
                String segment = relative.getName(i).toString();
                groupPath.append(i == count - 1 ? stripJson(segment) : segment);
            }
        }
        // readGroup treats a null result here as an invalid group id.
        return ResourceLocation.m_135820_(namespace + ":" + groupPath);
    }

    private static String stripJson(String fileName) {
        // Relies on read passing only names ending in .json; e.g. a.json gives a.
        return fileName.substring(0, fileName.length() - ".json".length());
    }

    private static JsonObject object(JsonObject parent, String key, ResourceLocation groupId, Path source, String path) {
        // A missing key is not an error here; null tells callers to fall back to their empty or
        // default value.
        if (parent == null || !parent.has(key)) return null;
        if (!parent.get(key).isJsonObject()) throw invalidType(groupId, source, path, "object");
        return parent.getAsJsonObject(key);
    }

    private static JsonArray array(JsonObject parent, String key, ResourceLocation groupId, Path source, String path) {
        if (parent == null || !parent.has(key)) return null;
        if (!parent.get(key).isJsonArray()) throw invalidType(groupId, source, path, "array");
        return parent.getAsJsonArray(key);
    }

    /**
     * Checks that each element is a string before the action parsers call getAsString. Otherwise a
     * number such as 3 would be read as the text "3"; with the check it is reported at its own
     * path, e.g. defaults.item_actions[1].
     */
    private static JsonArray actionArray(JsonObject parent, String key, ResourceLocation groupId, Path source, String path) {
        JsonArray values = array(parent, key, groupId, source, path);
        if (values == null) return null;
        for (int index = 0; index < values.size(); index++) {
            JsonElement value = values.get(index);
            if (!value.isJsonPrimitive() || !value.getAsJsonPrimitive().isString()) {
                throw invalidType(groupId, source, path + "[" + index + "]", "string");
            }
        }
        return values;
    }

    private static JsonObject elementObject(JsonElement element, ResourceLocation groupId, Path source, String path) {
        if (!element.isJsonObject()) throw invalidType(groupId, source, path, "object");
        return element.getAsJsonObject();
    }

    /**
     * Returned rather than thrown so that callers can write throw invalidType(...) and the
     * compiler sees the branch end.
     */
    private static ConfigValidationException invalidType(ResourceLocation groupId, Path source, String path, String expected) {
        return new ConfigValidationException(groupId, source, path, "expected JSON " + expected);
    }

    private static ResourceLocation id(JsonObject parent, String key) {
        if (!parent.has(key)) return null;
        // The value is read through getAsString, and a null parse result becomes a
        // JsonParseException that names the key.
        ResourceLocation id = ResourceLocation.m_135820_(parent.get(key).getAsString());
        if (id == null) throw new JsonParseException("Invalid resource location for '" + key + "'");
        return id;
    }

    private static String string(JsonObject parent, String key) {
        return parent != null && parent.has(key) ? parent.get(key).getAsString() : null;
    }

    private static int intValue(JsonObject parent, String key, int fallback) {
        // A value that is not a number makes getAsInt throw, and readGroup reports that at $.
        return parent != null && parent.has(key) ? parent.get(key).getAsInt() : fallback;
    }

    /**
     * objectKey must name an object, which is checked with the full path, but the inner value is
     * read without a type check.
     */
    private static Integer integer(JsonObject parent, String objectKey, String valueKey, ResourceLocation groupId, Path source, String path) {
        JsonObject object = object(parent, objectKey, groupId, source, path);
        return object != null && object.has(valueKey) ? object.get(valueKey).getAsInt() : null;
    }

    private static Integer integer(JsonObject parent, String key, ResourceLocation groupId, Path source, String path) {
        // Unlike intValue, an absent key yields null rather than a fallback, so the model can tell
        // an unset priority from 0.
        return parent != null && parent.has(key) ? parent.get(key).getAsInt() : null;
    }

    private static boolean booleanValue(JsonObject parent, String key) {
        // A missing key or a null parent reads as false.
        return parent != null && parent.has(key) && parent.get(key).getAsBoolean();
    }
}
