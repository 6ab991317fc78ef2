/*
 * Opens or creates tabliczki.db in the plugin's data folder, with its tabliczki table, when
 * constructed. It then keeps that one connection and statement for reading every stored sign back
 * as a Tabliczka until closeConnection. An SQLException is only printed, so construction still
 * returns, and a failed query returns the rows read before it.
 */
package pl.dortero.northpl.spinningsign;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * SQLite database of the registered signs, in the plugin's data folder.
 */
public class Database {
    
    Connection conn;
    Statement stat;
    
    public Database() {
        // Main.plugin must be set before this constructor runs.
        File folder = Main.plugin.getDataFolder();
        folder.mkdirs(); // Przy onLoad folder pluginu jeszcze nie istnieje
        try {
            conn = DriverManager.getConnection("jdbc:sqlite:" + new File(folder, "tabliczki.db").getAbsolutePath());
            stat = conn.createStatement();
            // Column order x, y, z, world: SignsManager.save inserts without a column list
            stat.execute("CREATE TABLE IF NOT EXISTS tabliczki (x INTEGER, y INTEGER, z INTEGER, world VARCHAR(255))");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    public List<Tabliczka> selectTabliczki() {
        List<Tabliczka> tabliczki = new ArrayList<Tabliczka>();
        // rowid order is insertion order, which the numbering in the tests' /ssign list follows.
        try (ResultSet result = stat.executeQuery("SELECT x, y, z, world FROM tabliczki ORDER BY rowid")) {
            while(result.next()) {
                tabliczki.add(new Tabliczka(result.getInt("x"), result.getInt("y"), result.getInt("z"), result.getString("world")));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return tabliczki;
    }
    
    public void closeConnection() {
        try {
            conn.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
