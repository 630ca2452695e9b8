// Stand-in for Forge's Capability: one per capability type, registered on the mod bus.
package net.minecraftforge.common.capabilities;

public final class Capability<T> {
    private boolean registered;

    public boolean isRegistered() {
        return registered;
    }

    void register() {
        registered = true;
    }
}
