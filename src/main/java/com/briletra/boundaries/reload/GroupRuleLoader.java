/*
 * Rebuilds all group rules on each server data reload from definitions that GroupConfigReader
 * reads from the config directory's boundaries/groups folder, not from the data-pack map the base
 * class passes in. Each group is compiled on its own and failures are collected into one
 * diagnostics report, so a single run lists every broken group. Only a reload with no errors at
 * all swaps the rule snapshot in RuleManager and requests revalidation of every online player.
 * Otherwise the previous rules stay active.
 */
package com.briletra.boundaries.reload;

import com.briletra.boundaries.Boundaries;
import com.briletra.boundaries.enforcement.PlayerRevalidationCoordinator;
import com.briletra.boundaries.reload.model.GroupDefinition;
import com.briletra.boundaries.rule.CompiledRule;
import com.briletra.boundaries.rule.RuleManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraftforge.fml.loading.FMLPaths;

/** Server-data reload listener; any validation/compile failure preserves the active snapshot. */
public final class GroupRuleLoader extends SimpleJsonResourceReloadListener {
    private static final Gson GSON = new GsonBuilder().create();
    private static final Path CONFIG_ROOT = FMLPaths.CONFIGDIR.get().resolve("boundaries").resolve("groups");
    /**
     * Volatile so readers on other threads see the report from the latest reload. It is replaced
     * even when a reload is aborted, so it can describe a run whose rules were not applied.
     */
    private static volatile ReloadDiagnostics lastDiagnostics = ReloadDiagnostics.EMPTY;

    /**
     * The base class still scans data packs under boundaries/groups, but apply discards that
     * result.
     */
    public GroupRuleLoader() { super(GSON, "boundaries/groups"); }
    public static ReloadDiagnostics lastDiagnostics() { return lastDiagnostics; }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> ignored, ResourceManager manager, ProfilerFiller profiler) {
        ReloadDiagnostics.Builder diagnostics = new ReloadDiagnostics.Builder();
        // Any errors the reader records in the shared builder also count toward the check that
        // blocks the swap below.
        Map<ResourceLocation, GroupDefinition> definitions = new GroupConfigReader(CONFIG_ROOT).read(diagnostics);

        GroupRuleCompiler compiler = new GroupRuleCompiler();
        List<CompiledRule> compiled = new ArrayList<>();
        Set<ResourceLocation> groups = new LinkedHashSet<>();
        for (Map.Entry<ResourceLocation, GroupDefinition> entry : definitions.entrySet()) {
            diagnostics.content(entry.getValue().content().items().size(),
                    entry.getValue().content().spells().size(),
                    entry.getValue().content().palladium().size());
            try {
                // Added before compiling, but since any error aborts the swap, the set that
                // reaches RuleManager only holds groups that compiled, including empty groups that
                // compile to zero rules.
                groups.add(entry.getKey());
                List<CompiledRule> groupRules = compiler.compile(entry.getValue());
                diagnostics.rules(groupRules.size());
                compiled.addAll(groupRules);
            } catch (ConfigValidationException invalid) {
                diagnostics.error(invalid.groupId(), invalid.source(), invalid.configPath(), invalid.reason(), invalid.suggestion());
            } catch (RuntimeException invalid) {
                diagnostics.error(entry.getKey(), entry.getValue().source(), "$", invalid.getMessage(), null);
            }
        }

        ReloadDiagnostics report = diagnostics.build();
        GroupRuleLoader.lastDiagnostics = report;
        for (ReloadDiagnostic error : report.errors()) {
            Boundaries.LOGGER.error("Reload error: group={}, file={}, path={}, reason={}, suggestion={}",
                    error.groupId(), error.source(), error.configPath(), error.reason(), error.suggestion());
        }
        // All-or-nothing: one error in any group keeps every group on its previous rules.
        if (report.errors().isEmpty()) {
            RuleManager.replace(compiled, groups);
            // Requested only after a successful replace, so players are rechecked only when a new
            // snapshot was installed.
            PlayerRevalidationCoordinator.requestAllOnlinePlayers();
        } else {
            Boundaries.LOGGER.error("Boundaries reload aborted; active snapshot was preserved");
        }
        Boundaries.LOGGER.info("Boundaries reload summary: {}", report.summary());
    }
}
