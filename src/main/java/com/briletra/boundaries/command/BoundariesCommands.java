/*
 * Registers the /boundaries command tree when Forge fires RegisterCommandsEvent. The group
 * subcommands read and change a player's groups through BoundaryGroups. The status subcommand
 * reports RuleManager's active rules and groups together with the diagnostics from the last
 * GroupRuleLoader reload. Each executor returns an int result: a count for list and status, and 1
 * or 0 for add, remove and clear depending on whether anything changed.
 */
package com.briletra.boundaries.command;

import com.briletra.boundaries.Boundaries;
import com.briletra.boundaries.player.BoundaryGroups;
import com.briletra.boundaries.reload.GroupRuleLoader;
import com.briletra.boundaries.reload.ReloadDiagnostic;
import com.briletra.boundaries.rule.RuleManager;

import java.util.stream.Collectors;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Boundaries.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BoundariesCommands {
    private BoundariesCommands() {
    }

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        // Tree shape: boundaries group list|add|remove|clear <player> [group], and boundaries
        // status. The requires guard sits on the group and status nodes, so it covers every child
        // under them.
        event.getDispatcher().register(Commands.m_82127_("boundaries")
            .then(Commands.m_82127_("group")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("list")
                    .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .executes(ctx -> list(ctx.getSource(), EntityArgument.m_91474_(ctx, "player")))))
                .then(Commands.m_82127_("add")
                    .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .then(Commands.m_82129_("group", ResourceLocationArgument.m_106984_())
                            .suggests((ctx, builder) -> SharedSuggestionProvider.m_82926_(RuleManager.groups(), builder))
                            .executes(ctx -> add(ctx.getSource(), EntityArgument.m_91474_(ctx, "player"), ResourceLocationArgument.m_107011_(ctx, "group"))))))
                .then(Commands.m_82127_("remove")
                    .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .then(Commands.m_82129_("group", ResourceLocationArgument.m_106984_())
                            .suggests((ctx, builder) -> SharedSuggestionProvider.m_82926_(RuleManager.groups(), builder))
                            .executes(ctx -> remove(ctx.getSource(), EntityArgument.m_91474_(ctx, "player"), ResourceLocationArgument.m_107011_(ctx, "group"))))))
                .then(Commands.m_82127_("clear")
                    .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .executes(ctx -> clear(ctx.getSource(), EntityArgument.m_91474_(ctx, "player"))))))
            .then(Commands.m_82127_("status")
                .requires(source -> source.m_6761_(2))
                .executes(ctx -> {
                    // Diagnostics are read once up front, so every line printed below comes from
                    // the same reload result.
                    var diagnostics = GroupRuleLoader.lastDiagnostics();
                    String groups = RuleManager.groups().stream()
                        .map(ResourceLocation::toString)
                        .sorted()
                        .collect(Collectors.joining(", "));
                    // Passes false as the second argument, unlike add, remove and clear, which
                    // pass true.
                    ctx.getSource().m_288197_(() -> Component.m_237113_("Boundaries active rules: " + RuleManager.size()), false);
                    ctx.getSource().m_288197_(() -> Component.m_237113_("Boundaries active groups: " + (groups.isEmpty() ? "<none>" : groups)), false);
                    ctx.getSource().m_288197_(() -> Component.m_237113_("Boundaries last reload: " + diagnostics.summary()), false);
                    // Warnings go out through the same success channel as the summary lines, one
                    // message per warning.
                    for (String warning : diagnostics.warnings()) {
                        ctx.getSource().m_288197_(() -> Component.m_237113_("Boundaries reload warning: " + warning), false);
                    }
                    // Errors go through m_81352_ instead, each flattened by formatDiagnostic into
                    // a single line.
                    for (ReloadDiagnostic error : diagnostics.errors()) {
                        ctx.getSource().m_81352_(Component.m_237113_(formatDiagnostic(error)));
                    }
                    // The command's result is the rule count, so zero loaded rules gives 0 even
                    // though status ran.
                    return RuleManager.size();
                })));
    }

    /**
     * Builds one line as group=..., file=..., path=..., reason=..., and appends suggestion only
     * when it is non-null. The other fields are concatenated as they are, so a null one prints as
     * "null".
     */
    private static String formatDiagnostic(ReloadDiagnostic diagnostic) {
        String message = "Boundaries reload error: group=" + diagnostic.groupId()
            + ", file=" + diagnostic.source()
            + ", path=" + diagnostic.configPath()
            + ", reason=" + diagnostic.reason();
        if (diagnostic.suggestion() != null) {
            message += ", suggestion=" + diagnostic.suggestion();
        }
        return message;
    }

    private static int list(CommandSourceStack source, ServerPlayer player) {
        String groups = BoundaryGroups.get(player).stream()
            .map(ResourceLocation::toString)
            .sorted()
            .collect(Collectors.joining(", "));
        source.m_288197_(() -> Component.m_237113_(player.m_36316_().getName() + ": " + (groups.isEmpty() ? "<none>" : groups)), false);
        // Calls BoundaryGroups.get a second time just to get the count, so the returned number
        // comes from a separate read.
        return BoundaryGroups.get(player).size();
    }

    private static int add(CommandSourceStack source, ServerPlayer player, ResourceLocation id) {
        // Only ids present in RuleManager.groups() can be added; anything else fails with a
        // message and returns 0 without touching BoundaryGroups.
        if (!RuleManager.groups().contains(id)) {
            source.m_81352_(Component.m_237113_("Unknown Boundaries config group: " + id));
            return 0;
        }
        boolean changed = BoundaryGroups.add(player, id);
        // changed is false when the player already had the group; the message then says "Already
        // had" and the command returns 0.
        source.m_288197_(() -> Component.m_237113_((changed ? "Added " : "Already had ") + id + " for " + player.m_36316_().getName()), true);
        return changed ? 1 : 0;
    }

    /**
     * Unlike add, there is no check against RuleManager.groups(), so an id missing from the loaded
     * config can still be removed.
     */
    private static int remove(CommandSourceStack source, ServerPlayer player, ResourceLocation id) {
        boolean changed = BoundaryGroups.remove(player, id);
        source.m_288197_(() -> Component.m_237113_((changed ? "Removed " : "Did not have ") + id + " for " + player.m_36316_().getName()), true);
        return changed ? 1 : 0;
    }

    /**
     * The message is the same whether or not anything was removed; only the return value, 1 or 0,
     * tells the two cases apart.
     */
    private static int clear(CommandSourceStack source, ServerPlayer player) {
        boolean changed = BoundaryGroups.clear(player);
        source.m_288197_(() -> Component.m_237113_("Cleared Boundaries groups for " + player.m_36316_().getName()), true);
        return changed ? 1 : 0;
    }
}
