// Stand-in for the host: NeoForge's event posted when a server starts, after the mods' setup.
package net.neoforged.neoforge.event.server;

import net.neoforged.bus.api.Event;

public class ServerStartingEvent extends Event {
}
