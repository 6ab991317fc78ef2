// Stand-in of the Bukkit server API (see README): only what the two plug-ins call.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

// A command from plugin.yml.
public class Command {
    private final Plugin plugin;
    private final String usage;
    private CommandExecutor executor;

    public Command(Plugin plugin, String usage) {
        this.plugin = plugin;
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    // Runs the executor; when it returns false, the usage from plugin.yml, if set, is sent.
    public void execute(CommandSender sender, String label, String[] args) {
        if (!plugin.isEnabled()) {
            System.out.println("error: /" + label + " belongs to " + plugin.getName() + ", which is disabled");
        } else if (!executor.onCommand(sender, this, label, args) && usage != null) {
            sender.sendMessage(usage.replace("<command>", label));
        }
    }
}
