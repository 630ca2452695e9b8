// Stand-in for Forge's LivingEquipmentChangeEvent: an entity's equipment changed.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

public class LivingEquipmentChangeEvent extends Event {
    private final LivingEntity entity;

    /**
     * Forge's event also gives the slot and both stacks.
     */
    public LivingEquipmentChangeEvent(LivingEntity entity) {
        this.entity = entity;
    }

    public LivingEntity getEntity() {
        return entity;
    }
}
