// Stand-in of the Bukkit server API (see README): only what the two plug-ins call.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
