// Stand-in for Minecraft's AbstractContainerMenu. The stand-in server has no clients, so
// broadcasting changes has no one to send them to; it only counts the broadcasts.
package net.minecraft.world.inventory;

public class AbstractContainerMenu {
    public int broadcasts;

    /** broadcastChanges */
    public void m_38946_() {
        broadcasts++;
    }
}
