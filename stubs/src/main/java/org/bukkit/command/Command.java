// Stand-in for the Bukkit API's Command: a command with its usage line.
package org.bukkit.command;

public abstract class Command {
    protected String usageMessage = "";

    public Command setUsage(String usage) {
        usageMessage = usage;
        return this;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
}
