// Stand-in for Forge's Capability: one per capability type, registered on the mod bus.
package net.minecraftforge.common.capabilities;

public final class Capability<T> {
    private final String name;
    private boolean registered;

    Capability(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isRegistered() {
        return registered;
    }

    void register() {
        registered = true;
    }
}
