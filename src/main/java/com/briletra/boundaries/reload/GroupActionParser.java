/*
 * Turns JSON arrays of action names into sets of BoundaryAction, with one parser for item actions
 * and one for power actions. Names are matched without regard to case, and several aliases map to
 * one action, so repeated or aliased entries collapse into a single EnumSet member. A null array
 * yields an empty immutable set. Any unknown or rejected name throws JsonParseException and aborts
 * the whole array; the config reader catches that and reports it against the group.
 */
package com.briletra.boundaries.reload;

import com.briletra.boundaries.api.BoundaryAction;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;

final class GroupActionParser {
    private GroupActionParser() {}

    static Set<BoundaryAction> parseItemActions(JsonArray values) {
        if (values == null) return Set.of();
        var result = EnumSet.noneOf(BoundaryAction.class);
        for (JsonElement value : values) {
            // Locale.ROOT keeps lowercasing independent of the default locale, so "Use_Item" and
            // "use" both reach USE_ITEM.
            switch (value.getAsString().toLowerCase(Locale.ROOT)) {
                case "use", "use_item" -> result.add(BoundaryAction.USE_ITEM);
                case "use_on_block", "use_item_on_block" -> result.add(BoundaryAction.USE_ITEM_ON_BLOCK);
                case "equip" -> result.add(BoundaryAction.EQUIP);
                case "pickup" -> result.add(BoundaryAction.PICKUP);
                case "possess" -> result.add(BoundaryAction.POSSESS);
                case "attack", "attack_with" -> result.add(BoundaryAction.ATTACK_WITH);
                case "mine", "mine_with" -> result.add(BoundaryAction.MINE_WITH);
                // These names are recognised but get their own error message instead of mapping to
                // an action.
                case "place", "craft" -> throw new JsonParseException("Unsupported item action: " + value.getAsString());
                default -> throw new JsonParseException("Unknown item action: " + value.getAsString());
            }
        }
        return result;
    }

    static Set<BoundaryAction> parsePowerActions(JsonArray values) {
        if (values == null) return Set.of();
        var result = EnumSet.noneOf(BoundaryAction.class);
        for (JsonElement value : values) {
            switch (value.getAsString().toLowerCase(Locale.ROOT)) {
                case "gain", "gain_power" -> result.add(BoundaryAction.GAIN_POWER);
                // Here the alias use means USE_POWER, unlike item lists, where the same word means
                // USE_ITEM.
                case "use", "use_power" -> result.add(BoundaryAction.USE_POWER);
                case "activate", "use_ability" -> result.add(BoundaryAction.USE_ABILITY);
                default -> throw new JsonParseException("Unknown Palladium action: " + value.getAsString());
            }
        }
        return result;
    }
}
