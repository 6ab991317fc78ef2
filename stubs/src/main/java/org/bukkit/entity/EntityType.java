// Stand-in of the Bukkit server API (see README): only what the two plug-ins call.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, PRIMED_TNT
}
