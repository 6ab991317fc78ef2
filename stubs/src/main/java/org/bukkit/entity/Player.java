// Stand-in of the Bukkit server API (see README): only what the two plug-ins call.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;

public class Player extends Entity implements CommandSender {
    private final String name;
    private final Set<String> permissions;
    private Block target;

    public Player(String name, Location location, Set<String> permissions) {
        super(EntityType.PLAYER, location);
        this.name = name;
        this.permissions = permissions;
    }

    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + ChatColor.stripColor(message));
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    // The block that the console's look names; until then, the block the player stands in.
    public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
        return target != null ? target : location.getBlock();
    }

    public boolean teleport(Location to) {
        location = to;
        System.out.println("teleported " + name + " to " + to.getBlockX() + " " + to.getBlockY() + " " + to.getBlockZ());
        return true;
    }

    // The console's move and look.
    public void setLocation(Location location) {
        this.location = location;
    }

    public void setTargetBlock(Block target) {
        this.target = target;
    }
}
