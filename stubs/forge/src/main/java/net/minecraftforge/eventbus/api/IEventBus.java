// Stand-in for Forge's IEventBus (1.20.1): adds listeners, whose event type is read from the listener.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);
}
