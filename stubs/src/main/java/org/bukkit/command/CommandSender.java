// Stand-in for the Bukkit 1.21 API: who sends a command.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    boolean hasPermission(String name);
}
