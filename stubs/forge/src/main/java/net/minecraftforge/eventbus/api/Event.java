// Stand-in for Forge's Event (1.20.1): an event of the served NeoForge bus.
package net.minecraftforge.eventbus.api;

public class Event extends net.neoforged.bus.api.Event {
}
