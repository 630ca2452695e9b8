/*
 * Drives the /boundaries group and status commands through the console and checks their return
 * codes, feedback text and effect on stored groups. Each test starts from a reload with two empty
 * groups: boundaries:a, and ns:x/y, which comes from the nested file path ns/x/y.json. Feedback is
 * read from Game.console, which start clears, so indexes count from the first command a test runs.
 */
package com.briletra.boundaries;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.briletra.boundaries.player.BoundaryGroups;

import com.mojang.brigadier.suggestion.Suggestion;

import java.util.List;
import java.util.Set;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 4 to 8: the /boundaries commands. */
class CommandsTest {
    /**
     * A group with a priority and no content: the reload knows it but it carries no rules.
     */
    static final String EMPTY_GROUP = "{\"priority\":0}";
    MinecraftServer server;

    @BeforeEach
    void start() {
        // a.json becomes boundaries:a and ns/x/y.json becomes ns:x/y, as the later add commands
        // show.
        server = Game.start("a.json", EMPTY_GROUP, "ns/x/y.json", EMPTY_GROUP);
    }

    @Test
    void listShowsSortedGroupsOrNone() {
        Game.join("Lister");
        Game.run("/boundaries group list Lister");
        Game.run("/boundaries group add Lister ns:x/y");
        Game.run("/boundaries group add Lister boundaries:a");
        Game.run("/boundaries group list Lister");
        // Index 0 is the first list, made before any group. Indexes 1 and 2 are the add replies,
        // so 3 is the second list. It is sorted by id, not by add order, since ns:x/y was added
        // first.
        assertEquals("Lister: <none>", Game.console.get(0));
        assertEquals("Lister: boundaries:a, ns:x/y", Game.console.get(3));
    }

    @Test
    void addTakesOnlyReloadedGroupsSuggestsThemAndNeedsLevelTwo() {
        ServerPlayer player = Game.join("Adder");
        // Returns 1 on a real add, and 0 for a repeat or for an id the last reload did not load.
        assertEquals(1, Game.run("/boundaries group add Adder boundaries:a"));
        assertEquals(0, Game.run("/boundaries group add Adder boundaries:a"));
        assertEquals(0, Game.run("/boundaries group add Adder boundaries:zzz"));
        assertEquals(List.of("Added boundaries:a for Adder", "Already had boundaries:a for Adder",
            "Unknown Boundaries config group: boundaries:zzz"), Game.console);

        var dispatcher = server.getCommands().getDispatcher();
        var parse = dispatcher.parse("boundaries group add Adder ", server.createCommandSourceStack());
        // Suggestions for the group argument list the loaded groups; they are sorted here because
        // their order is not asserted.
        assertEquals(List.of("boundaries:a", "ns:x/y"), dispatcher.getCompletionSuggestions(parse).join().getList().stream().map(Suggestion::getText).sorted().toList());

        // Run with player.m_20203_() as the source instead of the level-4 console source. The 0
        // result and unchanged groups show the command is refused there.
        assertEquals(0, server.getCommands().performPrefixedCommand(player.m_20203_(), "/boundaries group clear Adder"));
        assertEquals(Set.of(StartTest.A), BoundaryGroups.get(player));
    }

    @Test
    void removeAlsoTakesGroupsAReloadDropped() {
        ServerPlayer player = Game.join("Remover");
        Game.run("/boundaries group add Remover ns:x/y");
        // Reloading with only a.json drops ns:x/y from the loaded groups while the player still
        // holds it.
        Game.start("a.json", EMPTY_GROUP);
        // Unlike add, remove still accepts the dropped id.
        assertEquals(1, Game.run("/boundaries group remove Remover ns:x/y"));
        assertEquals(0, Game.run("/boundaries group remove Remover ns:x/y"));
        assertEquals(List.of("Removed ns:x/y for Remover", "Did not have ns:x/y for Remover"), Game.console);
        assertEquals(Set.of(), BoundaryGroups.get(player));
    }

    @Test
    void clearEmptiesTheGroups() {
        ServerPlayer player = Game.join("Clearer");
        Game.run("/boundaries group add Clearer boundaries:a");
        Game.run("/boundaries group add Clearer ns:x/y");
        assertEquals(1, Game.run("/boundaries group clear Clearer"));
        // Clearing an already empty set returns 0.
        assertEquals(0, Game.run("/boundaries group clear Clearer"));
        assertEquals(Set.of(), BoundaryGroups.get(player));
    }

    @Test
    void statusReportsRulesGroupsReloadAndErrors() {
        // This first reload succeeds with one rule; the next one brings in a bad file.
        Game.start("a.json", "{\"defaults\":{\"item_actions\":[\"use\"]},\"content\":{\"items\":[{\"item\":\"minecraft:stick\"}]}}");
        Game.start("a.json", EMPTY_GROUP, "bad.json", "[]");
        assertEquals(1, Game.run("/boundaries status"));
        // Active rules still number 1 even though the latest reload loaded 0 rules, because the
        // failed reload kept the earlier rules. The last-reload line counts both files and the one
        // error from bad.json's array root.
        assertEquals("Boundaries active rules: 1", Game.console.get(0));
        assertEquals("Boundaries active groups: boundaries:a", Game.console.get(1));
        assertEquals("Boundaries last reload: groups=2, rules=0, items=0, spells=0, palladium=0, warnings=0, errors=1", Game.console.get(2));
        assertTrue(Game.console.get(3).startsWith("Boundaries reload error: group=boundaries:bad, file="));
        assertTrue(Game.console.get(3).endsWith("path=$, reason=Group root must be an object"));
    }
}
