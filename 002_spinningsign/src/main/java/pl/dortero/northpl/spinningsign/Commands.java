/*
 * Handles the spinningsign command for senders with the spinningsign.command permission, choosing
 * a subcommand by the number of arguments and, ignoring case, by the first one. Subcommands that
 * act on a sign take the block the player looks at and find its entry in SignsManager.t by
 * comparing block X, Y, Z and world name. Task subcommands go through Main.cancelTask and
 * Main.startTask, which warn instead of acting twice. The index printed by list is the ID that tp
 * expects, so both depend on the list's current order.
 */
package pl.dortero.northpl.spinningsign;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {
    
    private Main plugin;

    public Commands(Main plugin) {
        this.plugin = plugin;
    }
    
    /**
     * Returns false only when info finds a sign that is not registered and when create targets a
     * block that is not a sign; Bukkit then also sends the command's usage text.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Shared as the loop variable of every list scan below.
        Tabliczka tabli;
        Block block;
        
        // The console can use every subcommand except those that need a player's sight or place.
        if(sender.hasPermission("spinningsign.command")) {
            // With no arguments, prints the help list; devhelp prints the task commands that it
            // leaves out.
            if(args.length == 0) { // Jeżeli użyto komendy: /ssign
                sender.sendMessage(ChatColor.GRAY + "= = = [ " + ChatColor.YELLOW + "SpinningSign" + ChatColor.GRAY + " ] = = =");
                sender.sendMessage(ChatColor.GRAY + "/spinningsign stworz - " + ChatColor.RED + "tworzy krecaca sie tabliczke");
                sender.sendMessage(ChatColor.GRAY + "/spinningsign usun - " + ChatColor.RED + "usuwa krecaca sie tabliczke");
                sender.sendMessage(ChatColor.GRAY + "/spinningsign list - " + ChatColor.RED + "lista tabliczek");
                sender.sendMessage(ChatColor.GRAY + "/spinningsign info - " + ChatColor.RED + "informacje o tabliczce");
                sender.sendMessage(ChatColor.GRAY + "/spinningsign tp <ID> - " + ChatColor.RED + "teleportuje do tabliczki");
                sender.sendMessage(ChatColor.GRAY + "/spinningsign reload - " + ChatColor.RED + "wczytuje ponownie konfiguracje");
                sender.sendMessage(ChatColor.GRAY + "/spinningsign devhelp - " + ChatColor.RED + "komendy dla developerów");
            } else if(args.length == 1) { // Jeżeli np.: /ssign reload
                
                if(args[0].equalsIgnoreCase("devhelp")) { // /ssign devhelp
                    sender.sendMessage(ChatColor.GRAY + "/spinningsign stoptask - " + ChatColor.RED + "zatrzymuje zadanie krecenia tabliczek");
                    sender.sendMessage(ChatColor.GRAY + "/spinningsign starttask - " + ChatColor.RED + "uruchamia zadanie krecenia tabliczek");
                    sender.sendMessage(ChatColor.GRAY + "/spinningsign shutdown - " + ChatColor.RED + "zatrzymuje plugin");
                } else
                if(args[0].equalsIgnoreCase("reload")) { // /ssign reload
                    // The order matters: the running task keeps the period it was scheduled with,
                    // so it is cancelled first, reloadConfig re-reads the file, loadConfig copies
                    // it into Main's static fields and startTask schedules a new task with the new
                    // confPeriod. If no task was running, cancelTask only logs a warning and a
                    // task is still started, whether or not players are online.
                    Main.cancelTask(); // Zatrzymywanie taska
                    Main.plugin.reloadConfig(); // Przeładowywanie konfiguracji
                    Main.loadConfig(); // Wczytywanie konfiguracji
                    Main.startTask(); // Uruchamianie taska
                    sender.sendMessage(ChatColor.RED + "Konfiguracja zostala wczytana ponownie!");
                } else
                if(args[0].equalsIgnoreCase("tp")) {
                    // tp with no ID only prints usage; the two-argument branch does the teleport.
                    sender.sendMessage(ChatColor.RED + "Uzycie: /ssign tp <ID Tabliczki>");
                } else
                if(args[0].equalsIgnoreCase("info")) {
                    if(!(sender instanceof Player)) { sender.sendMessage(ChatColor.RED + "Tylko gracz moze uzyc tej komendy!"); return true; }
                    // The block in the player's line of sight, at most 200 blocks away.
                    block = ((Player) sender).getTargetBlock(null, 200);
                    Tabliczka tabliToGet = null;
                    
                    // Only the SIGN and SIGN_POST block types count as signs here, as in create,
                    // remove and EventBlockBreak.
                    if(block.getType().equals(Material.SIGN) || block.getType().equals(Material.SIGN_POST)) {
                        // Scans the whole list without stopping, so the last match wins; create
                        // refuses to add a second entry for a block that is already listed.
                        for(int i = 0; i < SignsManager.t.size(); i++) {
                            tabli = SignsManager.t.get(i);
                            if(tabli.getLocation().getBlockX() == block.getX() && 
                               tabli.getLocation().getBlockY() == block.getY() && 
                               tabli.getLocation().getBlockZ() == block.getZ() && 
                               tabli.getWorldName().equals(block.getWorld().getName())
                              ) {
                                tabliToGet = tabli;
                            }
                        }
                        if(tabliToGet == null) {
                            sender.sendMessage(ChatColor.DARK_RED + "To nie jest krecaca sie tabliczka!");
                            return false;
                        }
                        
                        sender.sendMessage(ChatColor.GRAY + "= = = [ " + ChatColor.YELLOW + "SpinningSign" + ChatColor.GRAY + " ] = = =");
                        sender.sendMessage(ChatColor.RED + "X: " + ChatColor.GRAY + tabliToGet.getLocation().getBlockX());
                        sender.sendMessage(ChatColor.RED + "Y: " + ChatColor.GRAY + tabliToGet.getLocation().getBlockY());
                        sender.sendMessage(ChatColor.RED + "Z: " + ChatColor.GRAY + tabliToGet.getLocation().getBlockZ());
                        // The world name shown is read from the stored Location, not from the
                        // saved world name used for matching above.
                        sender.sendMessage(ChatColor.RED + "World: " + ChatColor.GRAY + tabliToGet.getLocation().getWorld().getName());
                    } else {
                        sender.sendMessage(ChatColor.RED + "Ten blok nie jest tabliczka");
                    }
                    
                }
                else if(args[0].equalsIgnoreCase("list")) { // /ssign list
                    // Prints each sign with its position in SignsManager.t in brackets; that
                    // position is the ID tp takes, and it moves down when an earlier sign is
                    // removed: with three signs, removing ID 0 makes the former ID 1 become 0.
                    if(SignsManager.t.isEmpty() != true) {
                        for(int i = 0; i < SignsManager.t.size(); i++) {
                            tabli = SignsManager.t.get(i);
                            sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.RED + i + ChatColor.GRAY + "] " + ChatColor.RED 
                                    + "x=" + tabli.getLocation().getBlockX() 
                                    + " y=" + tabli.getLocation().getBlockY() 
                                    + " z=" + tabli.getLocation().getBlockZ() 
                                    + " world=" + tabli.getWorldName()
                                    );
                        }
                    } else {
                        sender.sendMessage(ChatColor.RED + "Nie ma zadnych tabliczek!");
                    }
                } else
                if(args[0].equalsIgnoreCase("stworz") || args[0].equalsIgnoreCase("create")) {
                    if(!(sender instanceof Player)) { sender.sendMessage(ChatColor.RED + "Tylko gracz moze uzyc tej komendy!"); return true; }
                    // The duplicate check runs before the type check, so a listed block that is no
                    // longer a sign gets the duplicate message.
                    block = ((Player) sender).getTargetBlock(null, 200);
                    Tabliczka tabliExisting = null;
                    for(int i = 0; i < SignsManager.t.size(); i++) {
                        tabli = SignsManager.t.get(i);
                        if(tabli.getLocation().getBlockX() == block.getX() && 
                               tabli.getLocation().getBlockY() == block.getY() && 
                               tabli.getLocation().getBlockZ() == block.getZ() && 
                               tabli.getWorldName().equals(block.getWorld().getName())
                              ) {
                            tabliExisting = tabli;
                        }
                    }
                    if(tabliExisting != null) {
                        sender.sendMessage(ChatColor.RED + "Ta tabliczka jest juz krecaca sie tabliczka!");
                        return true;
                    }
                    
                    if(block.getType().equals(Material.SIGN) || block.getType().equals(Material.SIGN_POST)) {
                        // The new entry is held in memory; it is written to the database by
                        // SignsManager.save, which Main.onDisable calls.
                        SignsManager.t.add(new Tabliczka(block.getLocation()));
                        sender.sendMessage(ChatColor.DARK_GREEN + "Utworzono krecaca sie tabliczke!");
                    } else {
                        sender.sendMessage(ChatColor.RED + "Ten blok nie jest tabliczka");
                        return false;
                    }
                } else if(args[0].equalsIgnoreCase("usun") || 
                           args[0].equalsIgnoreCase("remove") ||
                           args[0].equalsIgnoreCase("delete") 
                        ) {
                    // Stays false unless a match is found; a match returns at once, so reaching
                    // the check below means no entry matched.
                    boolean usunietoCos = false;
                    if(!(sender instanceof Player)) { sender.sendMessage(ChatColor.RED + "Tylko gracz moze uzyc tej komendy!"); return true; }
                    block = ((Player) sender).getTargetBlock(null, 200);
                    if(block.getType().equals(Material.SIGN) || block.getType().equals(Material.SIGN_POST)) {
                        for(int i = 0; i < SignsManager.t.size(); i++) {
                            tabli = SignsManager.t.get(i);
                            if(tabli.getLocation().getBlockX() == block.getX() && 
                               tabli.getLocation().getBlockY() == block.getY() && 
                               tabli.getLocation().getBlockZ() == block.getZ() && 
                               tabli.getWorldName().equals(block.getWorld().getName())
                              ) {
                                usunietoCos = true;
                                // Returning right after remove(i) means the shifted indexes never
                                // affect this loop.
                                SignsManager.t.remove(i);
                                sender.sendMessage(ChatColor.RED + "Usunieto tabliczke");
                                return true;
                            }
                        }
                        if(usunietoCos == false) {
                            sender.sendMessage(ChatColor.RED + "Ta tabliczka nie jest krecaca sie tabliczka!");
                        }
                    } else {
                        sender.sendMessage(ChatColor.RED + "Ten blok nie jest tabliczka");
                    }
                } else
                if(args[0].equalsIgnoreCase("stoptask")) {
                    // stoptask and starttask let a sender cancel or restart the turning task by
                    // hand; if the task is already in that state, Main only logs a warning, yet
                    // the confirmation is still sent.
                    Main.cancelTask();
                    sender.sendMessage(ChatColor.GOLD + "Zatrzymano zadanie obracania tabliczek");
                } else
                if(args[0].equalsIgnoreCase("starttask")) {
                    Main.startTask();
                    sender.sendMessage(ChatColor.GOLD + "Uruchomiono zadanie obracania tabliczek");
                } else
                if(args[0].equalsIgnoreCase("shutdown")) {
                    sender.sendMessage(ChatColor.GOLD + "" + ChatColor.ITALIC + "Wylaczanie");
                    Main.cancelTask();
                    // disablePlugin runs onDisable, which saves SignsManager.t and closes the
                    // connection through Main.d, so the static fields are cleared only after it
                    // returns; clearing them first would make onDisable fail on null.
                    Main.plugin.getPluginLoader().disablePlugin(Main.plugin);
                    Main.updater = null;
                    Main.plugin = null;
                    Main.d = null;
                    SignsManager.t = null;
                }
                else { sender.sendMessage(ChatColor.RED + "Nie ma takiej sub-komendy!"); }
            } else if(args.length == 2) {
                if(args[0].equalsIgnoreCase("tp")) {
                    int tpToID;

                    try {
                        // Integer.valueOf throws NumberFormatException for text such as abc, which
                        // is reported to the sender instead of propagating.
                        tpToID = Integer.valueOf(args[1]);
                    } catch (NumberFormatException e) {
                        sender.sendMessage(ChatColor.RED + "ID musi byc liczba");
                        return true;
                    }
                    
                    // Valid IDs run from 0 to size - 1: with three signs, ID 3 gives 2 < 3 and is
                    // rejected, as is any negative number; with an empty list every ID fails.
                    if(tpToID < 0 || (SignsManager.t.size() - 1) < tpToID) {
                        sender.sendMessage(ChatColor.RED + "Nie ma takiego ID!");
                        return true;
                    }
                    
                    // The console is turned away only after the ID checks, so it sees ID errors
                    // first.
                    if(!(sender instanceof Player)) { sender.sendMessage(ChatColor.RED + "Tylko gracz moze uzyc tej komendy!"); return true; }
                    ((Player) sender).teleport(SignsManager.t.get(tpToID).getLocation());
                }
                else { sender.sendMessage(ChatColor.RED + "Nie ma takiej sub-komendy!"); }
            } else { sender.sendMessage(ChatColor.RED + "Zbyt duza liczba argumentów!"); }
            // Every branch that reaches this line has sent its own message, so no usage text follows.
            return true;
        } else {
            // Without spinningsign.command, every form of the command gets this message and true,
            // so no usage text is shown.
            sender.sendMessage(ChatColor.RED + "Nie masz uprawnien!");
            return true;
        }
    }
 }
