// Stand-in of the Bukkit server API (see README): only what the two plug-ins call.
package org.bukkit.inventory.meta;

public class ItemMeta {
    private String displayName;

    public ItemMeta(String displayName) {
        this.displayName = displayName;
    }

    // Null while no name is set.
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
