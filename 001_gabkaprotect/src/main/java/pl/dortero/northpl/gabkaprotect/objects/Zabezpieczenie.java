/*
 * Holds one protected area in memory: the owner name returned by getOwner, a changeable list of
 * player names, and the Cuboid and MainBlockLocation, which toString joins into one line.
 */
package pl.dortero.northpl.gabkaprotect.objects;

import java.util.ArrayList;
import java.util.List;

public class Zabezpieczenie
{
    private String wlasciciel;
    private List<String> gracze = new ArrayList<>();
    private Cuboid cuboid;
    private MainBlockLocation mainBlockLocation;

    public Zabezpieczenie(String wlasciciel, List<String> gracze, Cuboid cuboid, MainBlockLocation mainBlockLocation)
    {
        this.wlasciciel = wlasciciel;
        // The given list replaces the default empty one and is kept by reference, so the caller
        // and getGracze share it. Passing null makes addGracz and removeGracz throw.
        this.gracze = gracze;
        this.cuboid = cuboid;
        this.mainBlockLocation = mainBlockLocation;
    }

    public String getOwner()
    {
        return this.wlasciciel;
    }

    /**
     * There is no duplicate check, so the same nick can be stored twice, and removeGracz then
     * drops only the first copy.
     */
    public void addGracz(String nick)
    {
        this.gracze.add(nick);
    }

    public void removeGracz(String nick)
    {
        this.gracze.remove(nick);
    }

    public List<String> getGracze()
    {
        return this.gracze;
    }

    public Cuboid getCuboid()
    {
        return this.cuboid;
    }

    public MainBlockLocation getMainBlockLocation()
    {
        return this.mainBlockLocation;
    }

    @Override
    public String toString()
    {
        return "owner:" + wlasciciel + " playerlist:" + gracze + " cuboidinfo:" + cuboid.toString() + " mainblock(sponge): x:" + mainBlockLocation.getX() + " y:" + mainBlockLocation.getY() + " z:" + mainBlockLocation.getZ();
    }
}
