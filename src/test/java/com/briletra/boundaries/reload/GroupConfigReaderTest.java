/*
 * Tests that GroupConfigReader turns JSON files under a temporary root into groups keyed by their
 * relative paths. It also checks that GroupRuleCompiler makes one CompiledRule per item entry,
 * taking group defaults unless an entry sets its own values. A third test shows that a file with a
 * badly typed value is reported with its path and left out, while the other files still load. Each
 * test writes files into the JUnit temporary directory, reads them back through the reader, then
 * checks keys, rules or diagnostics.
 */
package com.briletra.boundaries.reload;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.briletra.boundaries.api.BoundaryAction;
import com.briletra.boundaries.reload.model.GroupDefinition;
import com.briletra.boundaries.rule.CompiledRule;
import com.briletra.boundaries.target.item.ItemTarget;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GroupConfigReaderTest {
    @TempDir
    Path root;

    @BeforeAll
    static void items() {
        // Called once for the class, before any test builds an ItemStack from Items constants.
        Items.bootstrap();
    }

    /**
     * Creates parent folders so nested paths like ns/x/y.json work. It returns the written path so
     * a test can compare it with a diagnostic's source.
     */
    private Path write(String file, String json) throws IOException {
        Path path = root.resolve(file);
        Files.createDirectories(path.getParent());
        return Files.writeString(path, json);
    }

    private static ResourceLocation id(String text) {
        // Test shorthand for building an id from text such as boundaries:a.
        return ResourceLocation.m_135820_(text);
    }

    @Test
    void groupIdsComeFromPaths() throws IOException {
        write("a.json", "{}");
        write("ns/x/y.json", "{}");

        // A top-level file gets the boundaries namespace, so a.json gives boundaries:a. Under ns/
        // the first folder becomes the namespace and the rest, without .json, becomes the path:
        // ns/x/y.json gives ns:x/y.
        assertEquals(Set.of(id("boundaries:a"), id("ns:x/y")), new GroupConfigReader(root).read().keySet());
    }

    @Test
    void compilesEntriesWithDefaultsOrOwnActionsAndPriority() throws IOException {
        write("vip.json", """
            {"priority": 10, "defaults": {"item_actions": ["use", "attack"]},
             "content": {"items": [{"item": "minecraft:diamond_sword"},
                                   {"tag": "minecraft:swords", "actions": ["mine"], "priority": 3}]}}
            """);

        // Reads every group, picks vip and compiles it; the two rules come out in entry order.
        List<CompiledRule> rules = new GroupRuleCompiler().compile(new GroupConfigReader(root).read().get(id("boundaries:vip")));

        assertEquals(2, rules.size());
        // A rule id is the group id plus /items/ plus the entry index, so entry 0 of vip gives
        // boundaries:vip/items/0.
        assertEquals(id("boundaries:vip/items/0"), rules.get(0).id());
        // Entry 0 sets no priority or actions, so it takes the file's priority 10 and the
        // defaults' use and attack, which become USE_ITEM and ATTACK_WITH.
        assertEquals(10, rules.get(0).priority());
        assertEquals(Set.of(BoundaryAction.USE_ITEM, BoundaryAction.ATTACK_WITH), rules.get(0).actions());
        assertTrue(rules.get(0).matcher().matches(new ItemTarget(new ItemStack(Items.DIAMOND_SWORD, 1))));
        assertFalse(rules.get(0).matcher().matches(new ItemTarget(new ItemStack(Items.IRON_SWORD, 1))));
        assertEquals(id("boundaries:vip/items/1"), rules.get(1).id());
        // Entry 1's priority 3 and actions [mine] replace the file values rather than adding to
        // them, so only MINE_WITH is left.
        assertEquals(3, rules.get(1).priority());
        assertEquals(Set.of(BoundaryAction.MINE_WITH), rules.get(1).actions());
    }

    @Test
    void badFilesAreReportedWithPathAndSkipped() throws IOException {
        // Entry 1 has the number 5 in its action list, a type error the reader must report.
        Path badType = write("bad_type.json", """
            {"content": {"items": [{"item": "minecraft:stick", "actions": ["use"]},
                                   {"item": "minecraft:apple", "actions": ["use", 5]}]}}
            """);
        // This file parses but its entry has neither item nor tag, so it passes reading and fails
        // only when compiled.
        write("no_constraint.json", "{\"content\": {\"items\": [{\"actions\": [\"use\"]}]}}");
        write("good.json", "{\"content\": {\"items\": [{\"item\": \"minecraft:stick\", \"actions\": [\"pickup\"]}]}}");
        ReloadDiagnostics.Builder diagnostics = new ReloadDiagnostics.Builder();

        Map<ResourceLocation, GroupDefinition> groups = new GroupConfigReader(root).read(diagnostics);

        List<ReloadDiagnostic> errors = diagnostics.build().errors();
        // Only bad_type yields an error, naming the group, the file and the JSON path down to the
        // bad element, content.items[1].actions[1].
        assertEquals(1, errors.size());
        assertEquals(id("boundaries:bad_type"), errors.get(0).groupId());
        assertEquals(badType, errors.get(0).source());
        assertEquals("content.items[1].actions[1]", errors.get(0).configPath());
        // All of bad_type is dropped, including its valid first entry, while the other two groups
        // load.
        assertEquals(Set.of(id("boundaries:no_constraint"), id("boundaries:good")), groups.keySet());
        GroupRuleCompiler compiler = new GroupRuleCompiler();
        // Compiling an entry with no item or tag throws, and the path points at the entry itself
        // rather than at a field.
        ConfigValidationException invalid = assertThrows(ConfigValidationException.class,
            () -> compiler.compile(groups.get(id("boundaries:no_constraint"))));
        assertEquals("content.items[0]", invalid.configPath());
        assertEquals(1, compiler.compile(groups.get(id("boundaries:good"))).size());
    }
}
