package pl.dortero.northpl.gabkaprotect;

public class Utils {
    /**
     * Whether two X/Z rectangles overlap. Edges count, so a shared edge is an overlap.
     */
    public static boolean doesCollide(int minX1, int minZ1, int maxX1, int maxZ1, int minX2, int minZ2, int maxX2, int maxZ2)
    {
        return minX1 <= maxX2 && minX2 <= maxX1 && minZ1 <= maxZ2 && minZ2 <= maxZ1;
    }
}
