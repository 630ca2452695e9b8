/*
 * Kinds of player action that rules are checked against; BoundaryFeedback maps each one to a
 * denial message.
 */
package com.briletra.boundaries.api;

public enum BoundaryAction {
    USE_ITEM,
    USE_ITEM_ON_BLOCK,
    EQUIP,
    PICKUP,
    POSSESS,
    ATTACK_WITH,
    MINE_WITH,
    PLACE,
    CRAFT,
    CAST_SPELL,
    GAIN_POWER,
    USE_POWER,
    USE_ABILITY
}
