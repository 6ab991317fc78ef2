/*
 * Stores an inclusive block box in one world by sorting each axis's two given coordinates into
 * lower and upper bounds at construction. contains compares a location's world name and floored
 * block coordinates against those bounds. getWorld looks the name up again on every call.
 */
package pl.dortero.northpl.gabkaprotect.objects;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

/**
 * A box between two corners in one world, kept by the world's name. Its edges belong to it.
 */
public class Cuboid
{
    private final String world;
    private final int lowerX, lowerY, lowerZ, upperX, upperY, upperZ;

    public Cuboid(World world, int x1, int y1, int z1, int x2, int y2, int z2)
    {
        this(world.getName(), x1, y1, z1, x2, y2, z2);
    }

    public Cuboid(String world, int x1, int y1, int z1, int x2, int y2, int z2)
    {
        this.world = world;
        // The corners may come in either order: x1 5 and x2 1 give lowerX 1 and upperX 5.
        this.lowerX = Math.min(x1, x2);
        this.lowerY = Math.min(y1, y2);
        this.lowerZ = Math.min(z1, z2);
        this.upperX = Math.max(x1, x2);
        this.upperY = Math.max(y1, y2);
        this.upperZ = Math.max(z1, z2);
    }

    public int getLowerX()
    {
        return this.lowerX;
    }

    public int getLowerZ()
    {
        return this.lowerZ;
    }

    public int getUpperX()
    {
        return this.upperX;
    }

    public int getUpperZ()
    {
        return this.upperZ;
    }

    public World getWorld()
    {
        return Bukkit.getWorld(this.world);
    }

    public boolean contains(Location l)
    {
        // A location without a world never matches. Block coordinates are floored, so x 351.9
        // counts as block 351 and lies inside an upperX of 351.
        return l.getWorld() != null && l.getWorld().getName().equals(this.world)
                && l.getBlockX() >= this.lowerX && l.getBlockX() <= this.upperX
                && l.getBlockY() >= this.lowerY && l.getBlockY() <= this.upperY
                && l.getBlockZ() >= this.lowerZ && l.getBlockZ() <= this.upperZ;
    }

    @Override
    public String toString()
    {
        return "world:" + world + " x:" + lowerX + "-" + upperX + " y:" + lowerY + "-" + upperY + " z:" + lowerZ + "-" + upperZ;
    }
}
