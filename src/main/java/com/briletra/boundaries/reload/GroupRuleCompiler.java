/*
 * Turns one group definition into an unmodifiable list of rules. Validation runs first and throws
 * ConfigValidationException carrying the group id, source and a config path such as
 * content.items[3].actions. Item ids are then resolved through the Forge item registry, and items,
 * spells and Palladium entries are compiled in that order into one list. Each entry yields one
 * rule whose id encodes its section and index, whose priority falls back to the group's, and whose
 * condition is tied to the group id. Every rule shares the group's message.
 */
package com.briletra.boundaries.reload;

import com.briletra.boundaries.api.BoundaryAction;
import com.briletra.boundaries.condition.GroupCondition;
import com.briletra.boundaries.reload.model.GroupDefinition;
import com.briletra.boundaries.reload.model.ItemDefinition;
import com.briletra.boundaries.reload.model.PalladiumDefinition;
import com.briletra.boundaries.reload.model.SpellDefinition;
import com.briletra.boundaries.rule.CompiledRule;
import com.briletra.boundaries.rule.matcher.ItemStackMatcher;
import com.briletra.boundaries.rule.matcher.PalladiumMatcher;
import com.briletra.boundaries.rule.matcher.SpellMatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

/** Validates a group definition and compiles it into independently identifiable runtime rules. */
public final class GroupRuleCompiler {
    /**
     * Validation and item resolution both run before any rule is built, and the list is only
     * returned at the end, so a caller gets either every rule of the group or an exception, never
     * a partial list.
     */
    public List<CompiledRule> compile(GroupDefinition group) {
        validateGroup(group);
        List<CompiledRule> out = new ArrayList<>();
        // Resolution runs after validation, so an unknown item id is only reported for an
        // otherwise valid group. The list keeps one slot per item entry, with null where the entry
        // has no item id, so compileItems can index it by the same position.
        List<Item> resolvedItems = resolveItems(group);
        // A missing message stays null, and the one Component instance is shared by every rule of
        // this group.
        Component message = group.message() == null ? null : Component.m_237113_(group.message());
        compileItems(group, resolvedItems, message, out);
        compileSpells(group, message, out);
        compilePalladium(group, message, out);
        return List.copyOf(out);
    }


    /**
     * Checks run in order and the first failure throws, so a group reports at most one problem per
     * reload. Paths use the config keys so the error points at the exact entry.
     */
    private static void validateGroup(GroupDefinition group) {
        if (group == null) throw new ConfigValidationException(null, null, "$", "group definition is null");
        if (group.id() == null) throw invalid(group, "$", "group id is missing");
        if (group.priority() < 0) throw invalid(group, "priority", "priority must be non-negative");
        // Default item actions are checked even when every item entry sets its own actions.
        validateSupportedItemActions(group, "defaults.item_actions", group.defaults().itemActions());
        for (int index = 0; index < group.content().items().size(); index++) {
            ItemDefinition item = group.content().items().get(index);
            // Damage bounds count as constraints, so an entry with only a minimum or maximum
            // damage is accepted without all=true.
            boolean hasConstraint = item.item() != null || item.tag() != null || item.nbt() != null || item.minDamage() != null || item.maxDamage() != null;
            // Together with the next check, this requires exactly one of all=true or at least one
            // constraint on each entry.
            if (!item.all() && !hasConstraint) throw invalid(group, "content.items[" + index + "]", "item matcher must define item, tag, nbt, damage or all=true");
            if (item.all() && hasConstraint) throw invalid(group, "content.items[" + index + "]", "all=true cannot be combined with item matcher constraints");
            if (item.actionsSpecified() && item.actions().isEmpty()) throw invalid(group, "content.items[" + index + "].actions", "actions must not be empty");
            validateSupportedItemActions(group, "content.items[" + index + "].actions", item.actions());
            // This check comes first, so the next one only fires when defaults.item_actions was
            // given explicitly but is empty.
            if (!item.actionsSpecified() && !group.defaults().itemActionsSpecified()) throw invalid(group, "content.items[" + index + "].actions", "actions is required unless defaults.item_actions is explicitly provided");
            if (!item.actionsSpecified() && group.defaults().itemActions().isEmpty()) throw invalid(group, "defaults.item_actions", "at least one default action is required");
            validateDamage(group, "content.items[" + index + "].damage", item.minDamage(), item.maxDamage());
            if (item.priority() != null && item.priority() < 0) throw invalid(group, "content.items[" + index + "].priority", "priority must be non-negative");
        }
        // Spell entries carry no actions to check because compileSpells gives every spell rule
        // CAST_SPELL as its only action.
        for (int index = 0; index < group.content().spells().size(); index++) {
            SpellDefinition spell = group.content().spells().get(index);
            boolean hasConstraint = spell.system() != null || spell.spell() != null || spell.namespace() != null || spell.school() != null;
            if (!spell.all() && !hasConstraint) throw invalid(group, "content.spells[" + index + "]", "spell matcher must define system, spell, namespace, school or all=true");
            if (spell.all() && hasConstraint) throw invalid(group, "content.spells[" + index + "]", "all=true cannot be combined with spell matcher constraints");
            if (spell.priority() != null && spell.priority() < 0) throw invalid(group, "content.spells[" + index + "].priority", "priority must be non-negative");
        }
        for (int index = 0; index < group.content().palladium().size(); index++) {
            PalladiumDefinition power = group.content().palladium().get(index);
            boolean hasConstraint = power.power() != null || power.namespace() != null || power.ability() != null;
            if (!power.all() && !hasConstraint) throw invalid(group, "content.palladium[" + index + "]", "Palladium matcher must define power, namespace, ability or all=true");
            if (power.all() && hasConstraint) throw invalid(group, "content.palladium[" + index + "]", "all=true cannot be combined with Palladium matcher constraints");
            // Palladium entries follow the same action rules as items, checked against
            // defaults.power_actions, but PLACE and CRAFT are not rejected here and there is no
            // damage range.
            if (power.actionsSpecified() && power.actions().isEmpty()) throw invalid(group, "content.palladium[" + index + "].actions", "actions must not be empty");
            if (!power.actionsSpecified() && !group.defaults().powerActionsSpecified()) throw invalid(group, "content.palladium[" + index + "].actions", "actions is required unless defaults.power_actions is explicitly provided");
            if (!power.actionsSpecified() && group.defaults().powerActions().isEmpty()) throw invalid(group, "defaults.power_actions", "at least one default action is required");
            if (power.priority() != null && power.priority() < 0) throw invalid(group, "content.palladium[" + index + "].priority", "priority must be non-negative");
        }
    }
    /**
     * Either bound may be absent, and equal bounds are allowed: min 5 with max 5 passes, while min
     * 6 with max 5 fails with the path of the whole damage object.
     */
    private static void validateDamage(GroupDefinition group, String path, Integer minimum, Integer maximum) {
        if (minimum != null && minimum < 0) throw invalid(group, path + ".min", "damage must be non-negative");
        if (maximum != null && maximum < 0) throw invalid(group, path + ".max", "damage must be non-negative");
        if (minimum != null && maximum != null && minimum > maximum) throw invalid(group, path, "minimum damage cannot exceed maximum damage");
    }


    /**
     * A null id means the entry matches by other constraints, so no lookup is done. A registry
     * miss is an error rather than a skipped entry.
     */
    private static Item resolveItem(GroupDefinition group, ResourceLocation id, int index) {
        if (id == null) return null;
        Item resolved = ForgeRegistries.ITEMS.getValue(id);
        if (resolved == null) throw invalid(group, "content.items[" + index + "].item", "unknown item id: " + id);
        return resolved;
    }


    private static List<Item> resolveItems(GroupDefinition group) {
        List<Item> resolved = new ArrayList<>();
        for (int index = 0; index < group.content().items().size(); index++) resolved.add(resolveItem(group, group.content().items().get(index).item(), index));
        return resolved;
    }

    /**
     * Either action alone is enough to reject the set, so a set holding CRAFT together with any
     * other actions fails.
     */
    private static void validateSupportedItemActions(GroupDefinition group, String path, Set<BoundaryAction> actions) {
        if (!actions.contains(BoundaryAction.PLACE) && !actions.contains(BoundaryAction.CRAFT)) return;
        throw invalid(group, path, "PLACE and CRAFT are unsupported until safe enforcement exists");
    }
    /**
     * Returns the exception instead of throwing it, so callers write throw invalid(...) and each
     * branch visibly ends there.
     */
    private static ConfigValidationException invalid(GroupDefinition group, String path, String reason) { return new ConfigValidationException(group.id(), group.source(), path, reason); }

    private static void compileItems(GroupDefinition group, List<Item> resolvedItems, Component message, List<CompiledRule> out) {
        ResourceLocation groupId = group.id();
        Set<BoundaryAction> defaults = group.defaults().itemActions();
        for (int index = 0; index < group.content().items().size(); index++) {
            ItemDefinition item = group.content().items().get(index);
            // An item's own actions replace the defaults entirely rather than adding to them.
            Set<BoundaryAction> actions = item.actionsSpecified() ? item.actions() : defaults;
            // Only null falls back: with group priority 5, an item without a priority gets 5,
            // while an explicit item priority of 0 stays 0.
            int priority = item.priority() == null ? group.priority() : item.priority();
            // resolvedItems.get(index) lines up with this entry because resolveItems walked the
            // same list in the same order.
            out.add(new CompiledRule(ruleId(groupId, "items", index), priority, actions, new ItemStackMatcher(item.item(), resolvedItems.get(index), item.tag(), item.nbt(), item.nbtMode(), item.minDamage(), item.maxDamage()), new GroupCondition(groupId), message));
        }
    }

    private static void compileSpells(GroupDefinition group, Component message, List<CompiledRule> out) {
        ResourceLocation groupId = group.id();
        for (int index = 0; index < group.content().spells().size(); index++) {
            SpellDefinition spell = group.content().spells().get(index);
            int priority = spell.priority() == null ? group.priority() : spell.priority();
            // Group default actions do not apply to spells, so every spell rule carries only
            // CAST_SPELL.
            out.add(new CompiledRule(ruleId(groupId, "spells", index), priority, Set.of(BoundaryAction.CAST_SPELL), new SpellMatcher(spell.system(), spell.spell(), spell.namespace(), spell.school()), new GroupCondition(groupId), message));
        }
    }

    private static void compilePalladium(GroupDefinition group, Component message, List<CompiledRule> out) {
        ResourceLocation groupId = group.id();
        Set<BoundaryAction> defaults = group.defaults().powerActions();
        for (int index = 0; index < group.content().palladium().size(); index++) {
            PalladiumDefinition power = group.content().palladium().get(index);
            Set<BoundaryAction> actions = power.actionsSpecified() ? power.actions() : defaults;
            int priority = power.priority() == null ? group.priority() : power.priority();
            out.add(new CompiledRule(ruleId(groupId, "palladium", index), priority, actions, new PalladiumMatcher(power.power(), power.namespace(), power.ability()), new GroupCondition(groupId), message));
        }
    }


    /**
     * The section name and zero-based index make each rule id distinct within its group. For
     * example, the third spell entry gets a path ending in /spells/2, so reordering entries in a
     * file changes the ids.
     */
    private static ResourceLocation ruleId(ResourceLocation group, String type, int index) {
        return ResourceLocation.fromNamespaceAndPath(group.m_135827_(), group.m_135815_() + "/" + type + "/" + index);
    }
}
