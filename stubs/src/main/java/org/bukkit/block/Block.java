// Stand-in of the Bukkit server API (see README): only what the two plug-ins call.
package org.bukkit.block;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class Block {
    private final World world;
    private final int x, y, z;
    private Material type = Material.AIR;
    private byte data;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
        data = 0;
    }

    public byte getData() {
        return data;
    }

    // Block data is 4 bits.
    public void setData(byte data) {
        this.data = (byte) (data & 15);
    }

    public BlockState getState() {
        return type == Material.SIGN_POST || type == Material.WALL_SIGN ? new Sign() : new BlockState();
    }

    public Collection<ItemStack> getDrops() {
        // Always one item of the block's own type, even for AIR, unlike Bukkit, which applies the
        // game's drop rules.
        return new ArrayList<>(List.of(new ItemStack(type, 1)));
    }
}
