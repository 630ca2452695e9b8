// Stand-in for Minecraft's ItemEntity: a stack lying in the world, which a player can pick up.
package net.minecraft.world.entity.item;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ItemEntity extends Entity {
    private final ItemStack stack;

    public ItemEntity(MinecraftServer server, ItemStack stack) {
        super(server, UUID.randomUUID());
        this.stack = stack;
    }

    /** getItem */
    public ItemStack m_32055_() {
        return stack;
    }

    /** A player touches the item: unless the pickup event is cancelled, it goes into the inventory. */
    public void playerTouch(Player player) {
        if (MinecraftForge.EVENT_BUS.post(new EntityItemPickupEvent(player, this))) return;
        ItemStack taken = stack.m_41777_();
        int before = stack.getCount();
        if (player.m_150109_().m_36054_(stack)) {
            taken.setCount(before - stack.getCount());
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemPickupEvent(player, taken));
            if (stack.m_41619_()) m_20194_().itemEntities().remove(this);
        }
    }
}
