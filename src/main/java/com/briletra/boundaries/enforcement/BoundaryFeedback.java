/*
 * Sends the denial message to a player after a DENY result. It picks the result's own message when
 * there is one, then a per-action translation key, and DEFAULT_DENIED for actions with no key.
 */
package com.briletra.boundaries.enforcement;

import com.briletra.boundaries.api.AccessResult;
import com.briletra.boundaries.api.BoundaryAction;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public final class BoundaryFeedback {
    /**
     * Built once and reused for every action whose switch arm gives null.
     */
    private static final Component DEFAULT_DENIED = Component.m_237115_("message.boundaries.denied");

    private BoundaryFeedback() {
    }

    public static void show(ServerPlayer player, AccessResult result, BoundaryAction action) {
        // A null player is ignored silently; no message is built.
        if (player == null) {
            return;
        }

        // The message goes to the player through m_5661_ with true as the second argument.
        player.m_5661_(deniedMessage(result, action), true);
    }

    static Component deniedMessage(AccessResult result, BoundaryAction action) {
        // A message set on the AccessResult always wins over the action-based keys.
        if (result.message() != null) {
            return result.message();
        }

        // The switch expression has no default arm, so adding a BoundaryAction constant without a
        // case here is a compile error.
        String key = switch (action) {
            case USE_ITEM -> "message.boundaries.denied.use_item";
            case USE_ITEM_ON_BLOCK -> "message.boundaries.denied.use_item_on_block";
            case EQUIP -> "message.boundaries.denied.equip";
            case PICKUP -> "message.boundaries.denied.pickup";
            case POSSESS -> "message.boundaries.denied.possess";
            case ATTACK_WITH -> "message.boundaries.denied.attack_with";
            case MINE_WITH -> "message.boundaries.denied.mine_with";
            // PLACE and CRAFT have no key of their own; they fall through to DEFAULT_DENIED.
            case PLACE -> null;
            case CRAFT -> null;
            case CAST_SPELL -> "message.boundaries.denied.cast_spell";
            case GAIN_POWER -> "message.boundaries.denied.gain_power";
            case USE_POWER -> "message.boundaries.denied.use_power";
            case USE_ABILITY -> "message.boundaries.denied.use_ability";
        };
        // A null key stands for "use the default"; every other key becomes a translatable
        // component.
        return key == null ? DEFAULT_DENIED : Component.m_237115_(key);
    }
}
