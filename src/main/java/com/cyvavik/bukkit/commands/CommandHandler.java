/*
 * Handles the /magicwands command by dispatching on the first argument, matched
 * case-insensitively, to one of four subcommands: listing configured wands, giving a wand,
 * clearing sessions, or reloading the config. Each subcommand checks its own permission node first
 * and replies with a red denial message if the sender lacks it. Anything unmatched, including
 * "get" without exactly one wand name, ends at the help text. Every path returns true, so Bukkit
 * never prints the plugin.yml usage message.
 */
package com.cyvavik.bukkit.commands;

import com.cyvavik.Main;
import com.cyvavik.wands.WandConstructor;
import com.cyvavik.wands.WandInstance;
import com.cyvavik.wands.WandManager;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandHandler implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender commandSender, Command c, String label, String[] args) {
        if (args.length == 0) {
            sendHelp(commandSender);
            return true;
        }

        if (args[0].equalsIgnoreCase("wands")) {
            if (!commandSender.hasPermission("MagicWands.wands")) {
                noPerms(commandSender);
                return true;
            }

            List<String> wands = WandConstructor.getAllWands();
            String message = "The following wands are available in the config.yml: ";

            for (int i = 0; i < wands.size(); i++) {
                String wand = wands.get(i);
                // Only the last name skips the separator, so a list of "a" and "b" gives "...: a,
                // b"; an empty list leaves the message ending in the colon and space.
                if (i == wands.size()-1) {
                    message += wand;
                } else {
                    message += wand+", ";
                }
            }

            commandSender.sendMessage(message);

            return true;
        }

        // The length check means "get" with no name or with extra words is not handled here and
        // falls through to the help text below.
        if (args[0].equalsIgnoreCase("get") && args.length == 2) {
            if (!commandSender.hasPermission("MagicWands.get")) {
                noPerms(commandSender);
                return true;
            }

            WandInstance instance = WandConstructor.createWand(args[1]);
            // A null result gets a generic error message and nothing is given to the sender.
            if (instance == null) {
                commandSender.sendMessage(ChatColor.RED + "Something went wrong! Please contact an administrator.");
                return true;
            }

            instance.give((Player) commandSender);
            return true;
        }

        if (args[0].equalsIgnoreCase("clearSession")) {
            if (!commandSender.hasPermission("MagicWands.clear")) {
                noPerms(commandSender);
                return true;
            }

            WandManager.getInstance().clearSessions();
            commandSender.sendMessage("Sessions cleared!");
            return true;
        }

        if (args[0].equalsIgnoreCase("reload")) {
            if (!commandSender.hasPermission("MagicWands.reload")) {
                noPerms(commandSender);
                return true;
            }

            Main.getInstance().reloadConfigAndValidate();
            commandSender.sendMessage(ChatColor.GREEN + "MagicWands config reloaded and validated.");
            return true;
        }

        // Unknown first arguments reach here and get the same help as a command with no arguments.
        sendHelp(commandSender);
        return true;
    }

    private void sendHelp(CommandSender sender) {
        sender.sendMessage("=={ MagicWands }==");
        sender.sendMessage("/magicwands get <wand> | Gives you a specified wand");
        sender.sendMessage("/magicwands wands | Shows you all available wands");
        sender.sendMessage("/magicwands clearSession | (DEBUG TOOL)");
        sender.sendMessage("/magicwands reload | Reloads and validates config");
        sender.sendMessage("=={ MagicWands }==");
    }

    private void noPerms(CommandSender sender) {
        sender.sendMessage(ChatColor.RED + "You don't have permission to execute this command!");
    }
}
