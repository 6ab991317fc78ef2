// Stand-in of the Bukkit server API (see README): only what the two plug-ins call.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private final int amount;
    private String displayName;

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    // A copy, never null; setItemMeta stores it.
    public ItemMeta getItemMeta() {
        return new ItemMeta(displayName);
    }

    public boolean setItemMeta(ItemMeta meta) {
        displayName = meta.getDisplayName();
        return true;
    }

    // Type, amount and display name, with & for the colour codes.
    @Override
    public String toString() {
        return type + " x" + amount + (displayName == null ? "" : " \"" + displayName.replace('\u00a7', '&') + "\"");
    }
}
