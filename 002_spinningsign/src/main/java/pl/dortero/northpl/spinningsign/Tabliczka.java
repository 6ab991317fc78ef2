package pl.dortero.northpl.spinningsign;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class Tabliczka {

    private Location loc; // Lokacja tabliczki
    private String world; // Nazwa swiata, zachowana takze gdy swiat nie jest wczytany

    Tabliczka(int x, int y, int z, String world) {
        // Bukkit.getWorld returns null when no loaded world has that name, leaving the location
        // without a world; the name is kept so that the sign is still saved.
        loc = new Location(Bukkit.getWorld(world), x, y, z); // Ustawienie lokacji z Int na Location
        this.world = world;
    }

    Tabliczka(Location location) {
        loc = location; 
        world = location.getWorld().getName();
    }

    public String getWorldName() {
        return world;
    }

    public Location getLocation() {
        return loc; // Getter lokacji
    }
}
