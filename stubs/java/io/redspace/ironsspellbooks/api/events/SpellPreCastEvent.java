// Stand-in for Iron's Spells' SpellPreCastEvent: posted before a player casts a spell; cancelling
// stops the cast.
package io.redspace.ironsspellbooks.api.events;

import io.redspace.ironsspellbooks.api.spells.SchoolType;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class SpellPreCastEvent extends PlayerEvent {
    private final String spellId;
    private final SchoolType schoolType;

    public SpellPreCastEvent(Player player, String spellId, SchoolType schoolType) {
        super(player);
        this.spellId = spellId;
        this.schoolType = schoolType;
    }

    /** The spell's id as "namespace:path" text. */
    public String getSpellId() {
        return spellId;
    }

    public SchoolType getSchoolType() {
        return schoolType;
    }
}
