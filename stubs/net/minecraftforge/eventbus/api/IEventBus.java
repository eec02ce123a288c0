// Stand-in of Forge's IEventBus.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /**
     * A Class registers its static @SubscribeEvent methods, an object its instance ones.
     */
    void register(Object target);

    /**
     * True when a listener canceled the event.
     */
    boolean post(Event event);
}
