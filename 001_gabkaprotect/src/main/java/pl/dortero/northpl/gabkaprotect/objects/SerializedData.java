/*
 * Holds one protected area as flat fields (wlasciciel, the gracze list, world name, the cuboid's
 * X/Z bounds and the main block's X/Y/Z) so Bukkit configuration can save and load it. serialize
 * stores each field under a key equal to its field name, and the static deserialize reads those
 * same keys back through the constructor, so the two key sets must stay identical.
 */
package pl.dortero.northpl.gabkaprotect.objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.serialization.ConfigurationSerializable;

@SuppressWarnings({"FieldCanBeLocal", "rawtypes"})
public class SerializedData implements ConfigurationSerializable
{
    public String wlasciciel;
    public List<String> gracze;
    public String world;
    // Only X and Z bounds are stored; the area has no height limits here.
    public int cuboidminX, cuboidminZ, cuboidmaxX, cuboidmaxZ;

    public int mainBlockX, mainBlockY, mainBlockZ;


    public SerializedData(String wlasciciel, List<String> gracze, String world, int cuboidminX, int cuboidminZ, int cuboidmaxX, int cuboidmaxZ, int mainBlockX, int mainBlockY, int mainBlockZ)
    {
        this.wlasciciel = wlasciciel;
        this.gracze = gracze;
        this.world = world;
        this.cuboidminX = cuboidminX;
        this.cuboidminZ = cuboidminZ;
        this.cuboidmaxX = cuboidmaxX;
        this.cuboidmaxZ = cuboidmaxZ;
        this.mainBlockX = mainBlockX;
        this.mainBlockY = mainBlockY;
        this.mainBlockZ = mainBlockZ;
    }

    @Override
    public String toString()
    {
        return wlasciciel + " " + gracze + " " + world + " " + cuboidminX + " " + cuboidminZ + " " + cuboidmaxX + " " + cuboidmaxZ + " " + mainBlockX + " " + mainBlockY + " " + mainBlockZ;
    }

    @Override
    public Map<String, Object> serialize()
    {
        HashMap m = new HashMap();

        m.put("wlasciciel", this.wlasciciel);
        m.put("gracze", this.gracze);
        m.put("world", this.world);
        m.put("cuboidminX", this.cuboidminX);
        m.put("cuboidminZ", this.cuboidminZ);
        m.put("cuboidmaxX", this.cuboidmaxX);
        m.put("cuboidmaxZ", this.cuboidmaxZ);
        m.put("mainBlockX", this.mainBlockX);
        m.put("mainBlockY", this.mainBlockY);
        m.put("mainBlockZ", this.mainBlockZ);

        return m;
    }

    // Bukkit finds this static method by its signature when loading a ConfigurationSerializable,
    // so its name and parameter type must stay as they are.
    public static SerializedData deserialize(Map<String, Object> data)
    {
        // gracze must be stored as an ArrayList or the cast throws. Coordinates are turned into a
        // string and then parsed, so any stored number type works: Integer 12 becomes "12" and
        // then 12. A missing key gives "null", and parseInt throws NumberFormatException.
        return new SerializedData(
                (String) data.get("wlasciciel"),
                (ArrayList) data.get("gracze"),
                (String) data.get("world"),
                Integer.parseInt(data.get("cuboidminX") + ""),
                Integer.parseInt(data.get("cuboidminZ") + ""),
                Integer.parseInt(data.get("cuboidmaxX") + ""),
                Integer.parseInt(data.get("cuboidmaxZ") + ""),
                Integer.parseInt(data.get("mainBlockX") + ""),
                Integer.parseInt(data.get("mainBlockY") + ""),
                Integer.parseInt(data.get("mainBlockZ") + ""));
    }

}
