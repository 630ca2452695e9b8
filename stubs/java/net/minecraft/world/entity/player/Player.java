// Stand-in for Minecraft's Player: a profile, an inventory, menus and the messages it was shown.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory();
    /** inventoryMenu */
    public final AbstractContainerMenu f_36095_ = new AbstractContainerMenu();
    /** containerMenu: the open menu, the inventory's when no container is open. */
    public AbstractContainerMenu f_36096_ = f_36095_;
    public final List<Component> messages = new ArrayList<>();

    protected Player(MinecraftServer server, GameProfile profile) {
        super(server, profile.getId());
        this.profile = profile;
    }

    /** getGameProfile */
    public GameProfile m_36316_() {
        return profile;
    }

    /** getInventory */
    public Inventory m_150109_() {
        return inventory;
    }

    @Override
    public ItemStack m_21205_() {
        return inventory.f_35974_.get(inventory.selected);
    }

    /** displayClientMessage: shown on the action bar or in chat; the stand-in prints it. */
    public void m_5661_(Component message, boolean actionBar) {
        messages.add(message);
        System.out.println("[to " + profile.getName() + "] " + message.getString());
    }

    /** drop: the stack becomes an item entity in the world. */
    public ItemEntity m_36176_(ItemStack stack, boolean traceItem) {
        if (stack.m_41619_()) return null;
        ItemEntity entity = new ItemEntity(m_20194_(), stack);
        m_20194_().itemEntities().add(entity);
        return entity;
    }
}
