// Stand-in for NeoForge's NeoForge class: the game event bus.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.loading.StandInLauncher;

public final class NeoForge {
    public static final IEventBus EVENT_BUS = StandInLauncher.bus("Game bus");

    private NeoForge() {
    }
}
