// Stand-in for Forge's IEventBus.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /** A class registers its static handlers, an object its instance handlers. */
    void register(Object target);

    /** Runs the handlers of that event type in registration order; true when it ends cancelled. */
    boolean post(Event event);
}
