// Stand-in for Forge's FMLCommonSetupEvent (1.20.1): fired on the mod event bus once mods are constructed.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
}
