/*
 * Keeps every cuboid in the static list z, converts it to and from SerializedData entries under
 * the zabezpieczenia key of data.yml, and finds the cuboid that holds a location. load must run
 * after Main.data exists, and save only changes the in-memory config, which DataManager.save then
 * writes.
 */
package pl.dortero.northpl.gabkaprotect;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

import pl.dortero.northpl.gabkaprotect.objects.Cuboid;
import pl.dortero.northpl.gabkaprotect.objects.MainBlockLocation;
import pl.dortero.northpl.gabkaprotect.objects.SerializedData;
import pl.dortero.northpl.gabkaprotect.objects.Zabezpieczenie;

public class ZabezpieczeniaManager {
    public static List <Zabezpieczenie> z = new ArrayList <Zabezpieczenie>();
    private static List <SerializedData> cache = new ArrayList<SerializedData>();
    
    public static void load ()
    {
        
        // A missing key is set to an empty list so the size check below has a list to read.
        if (Main.data.getConfig().getList("zabezpieczenia") == null ) {
            Main.data.getConfig().set("zabezpieczenia", new ArrayList<Object>());
        }
        if (Main.data.getConfig().getList("zabezpieczenia").size() != 0) {
            // The stored entries are cast to SerializedData, which Main registers before data.yml
            // is read; every cuboid rebuilt here gets the height 0 to 256.
            cache = (List<SerializedData>) Main.data.getConfig().get("zabezpieczenia");
            z = new ArrayList<Zabezpieczenie>();
            for (SerializedData entry : cache) {
                z.add(new Zabezpieczenie(entry.wlasciciel, entry.gracze, new Cuboid(entry.world, entry.cuboidminX, 0, entry.cuboidminZ, entry.cuboidmaxX, 256, entry.cuboidmaxZ), new MainBlockLocation(entry.mainBlockX, entry.mainBlockY, entry.mainBlockZ, entry.world)));
            }
        }
        
        cache = null;
    }
    public static void save()
    {
        cache = new ArrayList<SerializedData>();
        for (Zabezpieczenie e : z) {
            cache.add(new SerializedData(e.getOwner(), e.getGracze(), e.getCuboid().getWorld().getName(), 
                    e.getCuboid().getLowerX(), e.getCuboid().getLowerZ(), e.getCuboid().getUpperX(), 
                    e.getCuboid().getUpperZ(), e.getMainBlockLocation().getX(), e.getMainBlockLocation().getY(), 
                    e.getMainBlockLocation().getZ()));
        }
        Main.data.getConfig().set("zabezpieczenia", cache);
        cache = null;
    }
    public static Zabezpieczenie getByLocation (Location c) 
    {
        // A linear scan returns the first cuboid whose contains accepts the location, or null
        // outside all of them.
        for (Zabezpieczenie e : z) {
            if (e.getCuboid().contains(c)) {
                return e;
            }
        }
        return null;
    }
   
}
