// Stand-in for Curios' CurioEquipEvent: asked before a stack goes into a curio slot; the result
// DENY means it may not be equipped.
package top.theillusivec4.curios.api.event;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class CurioEquipEvent extends Event {
    private final LivingEntity entity;
    private final ItemStack stack;

    public CurioEquipEvent(LivingEntity entity, ItemStack stack) {
        this.entity = entity;
        this.stack = stack;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public ItemStack getStack() {
        return stack;
    }
}
