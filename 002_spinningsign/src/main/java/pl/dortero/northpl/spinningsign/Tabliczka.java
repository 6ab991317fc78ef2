package pl.dortero.northpl.spinningsign;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class Tabliczka {

    private Location loc; // Lokacja tabliczki

    Tabliczka(int x, int y, int z, String world) {
        // Bukkit.getWorld returns null when no loaded world has that name, leaving the location
        // without a world.
        loc = new Location(Bukkit.getWorld(world), x, y, z); // Ustawienie lokacji z Int na Location
    }

    Tabliczka(Location location) {
        loc = location; 
    }

    public Location getLocation() {
        return loc; // Getter lokacji
    }
}
