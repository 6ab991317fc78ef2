// Stand-in of the Bukkit server API (see README): only what the two plug-ins call.
package org.bukkit.event.player;

import org.bukkit.event.Event;

public class PlayerQuitEvent extends Event {
}
