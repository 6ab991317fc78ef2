/*
 * Handles the /cuboid command for the cuboid the player stands in. Its owner sees its details and
 * can add or remove names in getGracze, a listed name sees the details only, and anyone else is
 * refused.
 */
package pl.dortero.northpl.gabkaprotect;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import pl.dortero.northpl.gabkaprotect.objects.Zabezpieczenie;

public class GabkaProtectCommands implements CommandExecutor {
	private Main plugin;
	
	public GabkaProtectCommands (Main plugin)
	{
		this.plugin = plugin;
	}
	public boolean onCommand (CommandSender sender, Command cmd, String label, String[] args)
	{
		// The cuboid is found by where the sender stands, so only a player can use it.
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Only players can use this command!");
			return true;
		}
		Player p  = (Player) sender;
		Location loc = p.getLocation();
		Zabezpieczenie zab = ZabezpieczeniaManager.getByLocation(loc);
		if (zab != null) {
			// The owner match ignores case, so a player whose name differs only in case gets the
			// management commands.
			if (zab.getOwner().equalsIgnoreCase(p.getName())) {
				if (args.length == 0) {
					p.sendMessage(ChatColor.DARK_GREEN + "Cuboid info: ");
					p.sendMessage(ChatColor.DARK_GREEN +"Owner: " + ChatColor.YELLOW + zab.getOwner());
					// Stripping the brackets from the list's toString turns [Alex, Sam] into Alex,
					// Sam.
					p.sendMessage(ChatColor.DARK_GREEN +"Players: " + ChatColor.YELLOW + zab.getGracze().toString().replace("[", "").replace("]", ""));
					p.sendMessage(ChatColor.DARK_GREEN +"Cuboid management: ");
					p.sendMessage(ChatColor.DARK_GREEN +"/cuboid add <nick> " + ChatColor.YELLOW + "add player to cuboidu");
					p.sendMessage(ChatColor.DARK_GREEN +"/cuboid remove <nick> " + ChatColor.YELLOW + "remove player from cuboid");
				} else if (args.length == 1) {
					if (args[0].equalsIgnoreCase("add")) {
						p.sendMessage(ChatColor.RED + "Usage: /cuboid add <nick>");
					} else if (args[0].equalsIgnoreCase("remove")) {
						p.sendMessage(ChatColor.RED + "Usage: /cuboid remove <nick>");
					} else p.sendMessage(ChatColor.RED + "Unknown command: " + args[0]);
				} else if (args.length == 2) {
					if (args[0].equalsIgnoreCase("add")) {
						// Adding a name that is already listed is refused, so this command adds no
						// duplicates; the test is case-sensitive.
						if (!zab.getGracze().contains(args[1])) {
							zab.addGracz(args[1]);
							p.sendMessage(ChatColor.DARK_GREEN + "Player added " +ChatColor.GOLD+ args[1]);
						} else {
							p.sendMessage(ChatColor.RED + "This player is already added!");
						}
					} else if (args[0].equalsIgnoreCase("remove")) {
						// Removing needs the exact name as listed; anything else reports Unknown
						// player.
						if (zab.getGracze().contains(args[1])) {
							zab.removeGracz(args[1]);
							p.sendMessage(ChatColor.DARK_GREEN + "Removed player " + ChatColor.GOLD + args[1]);
						} else {
							p.sendMessage(ChatColor.RED + "Unknown player");
						}
					} else p.sendMessage(ChatColor.RED + "Unknown command: " + args[0]);
				} else {
					// More than two arguments change nothing.
					p.sendMessage(ChatColor.RED + "Za duzo argument\u00f3w");
				}
			} else {
				// A listed member sees the owner and the names but not the management help, and
				// the list is printed with its brackets.
				if (zab.getGracze().contains(p.getName())) {
					
					p.sendMessage(ChatColor.DARK_GREEN + "Cuboid info: ");
					p.sendMessage(ChatColor.DARK_GREEN +"Owner: " + ChatColor.YELLOW + zab.getOwner());
					p.sendMessage(ChatColor.DARK_GREEN +"Players: " + ChatColor.YELLOW + zab.getGracze());
				} else {
					// Standing inside someone else's cuboid without being listed gives no details.
					p.sendMessage(ChatColor.RED + "You are not member of this cuboid!");
				}
			}
		} else p.sendMessage(ChatColor.RED + "There is no cuboid!");
		// Every path has sent its own message, so Bukkit adds no usage text.
		return true;
	}
}
