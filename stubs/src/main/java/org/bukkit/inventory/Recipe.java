// Stand-in of the Bukkit server API (see README): only what the two plug-ins call.
package org.bukkit.inventory;

public interface Recipe {
    ItemStack getResult();
}
