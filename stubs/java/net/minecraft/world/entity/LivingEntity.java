// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;

public abstract class LivingEntity extends Entity {
    protected LivingEntity(MinecraftServer server, UUID uuid) {
        super(server, uuid);
    }

    /** getMainHandItem */
    public ItemStack m_21205_() {
        // Always the empty stack here, unlike Minecraft's main-hand stack.
        return ItemStack.f_41583_;
    }
}
