package pl.dortero.northpl.spinningsign;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Static in-memory list of registered signs. The database is read only in reload and written only
 * in save.
 */
public class SignsManager {
    
    public static List<Tabliczka> t = new ArrayList<Tabliczka>(); // Utwórz listę przechowującą obiekty Tabliczka
    
    public static void reload() {
        t = Main.d.selectTabliczki(); // Wczytaj zapisane tabliczki jako lista
    }

    public static void save() {
        
            try {
                // With autocommit off, the DELETE is committed on its own and all inserts are
                // committed together at the end.
                Main.d.conn.setAutoCommit(false); // Set autocommit off
                Main.d.stat.execute("DELETE FROM tabliczki");
                Main.d.conn.commit();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            
            for(Tabliczka tabli : t) {
                // The statement has no column list, so the bind order x, y, z, world name must
                // follow the table's column order. It is closed after each sign.
                try (PreparedStatement prepStmt = 
                    Main.d.conn.prepareStatement("insert into tabliczki values (?, ?, ?, ?);")) { // Prepare insert statement

                    prepStmt.setInt(   1, tabli.getLocation().getBlockX());
                    prepStmt.setInt(   2, tabli.getLocation().getBlockY());
                    prepStmt.setInt(   3, tabli.getLocation().getBlockZ());
                    prepStmt.setString(4, tabli.getWorldName());

                    prepStmt.execute();
                } catch (SQLException e) {
                    // A failed insert is logged and skipped, and the remaining signs are still
                    // written.
                    System.err.println("Blad przy wstawianiu tabliczki o lokacji: " + tabli.getLocation().toString());
                    e.printStackTrace();
                }
            }
            
        /* ==============
           Commit changes
           ============== */

        try {
            Main.d.conn.commit(); // Commit changes
            // Restores autocommit for other users of the shared connection.
            Main.d.conn.setAutoCommit(true); // Set autocommit on
        } catch (SQLException e) {
            e.printStackTrace();
        } 
    }
}
