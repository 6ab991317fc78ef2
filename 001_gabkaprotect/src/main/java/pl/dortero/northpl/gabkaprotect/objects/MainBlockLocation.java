/*
 * Keeps a block's integer coordinates and world name, fixed at construction; the getters expose
 * the three coordinates.
 */
package pl.dortero.northpl.gabkaprotect.objects;

/**
 * Where the sponge that made a cuboid stands.
 */
public class MainBlockLocation
{
    private final int x, y, z;
    private final String world;

    public MainBlockLocation(int x, int y, int z, String world)
    {
        this.x = x;
        this.y = y;
        this.z = z;
        this.world = world;
    }

    public int getX()
    {
        return this.x;
    }

    public int getY()
    {
        return this.y;
    }

    public int getZ()
    {
        return this.z;
    }
}
