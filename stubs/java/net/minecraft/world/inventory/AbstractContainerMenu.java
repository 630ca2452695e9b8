// Stand-in for Minecraft's AbstractContainerMenu. The stand-in server has no clients, so
// broadcasting changes has no one to send them to.
package net.minecraft.world.inventory;

public class AbstractContainerMenu {
    /** broadcastChanges */
    public void m_38946_() {
    }
}
