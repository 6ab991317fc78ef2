// Stand-in of the Bukkit server API (see README): the one world, every block AIR until set.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    private final Map<String, Block> blocks = new HashMap<>();

    World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Location getSpawnLocation() {
        return new Location(this, 0, 64, 0);
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + " " + y + " " + z, key -> new Block(this, x, y, z));
    }

    public void dropItemNaturally(Location location, ItemStack item) {
        // Only prints the drop in this stub; Bukkit spawns an item entity and returns it.
        System.out.println("drop " + item + " at " + location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ());
    }
}
