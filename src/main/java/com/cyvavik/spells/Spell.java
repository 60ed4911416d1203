package com.cyvavik.spells;

import com.cyvavik.Main;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Base class of all spells. A spell is created with its arguments from config.yml
 * and cast through {@link #attemptUse(Player)}, which honours the optional
 * {@code cooldown} argument (in seconds).
 */
public abstract class Spell {

    private final String name;
    private final HashMap<String, String> args;
    private final Set<UUID> coolingDown = new HashSet<>();

    public Spell(String name, HashMap<String, String> args) {
        this.name = name;
        this.args = args;
    }

    public String getName() {
        return name;
    }

    public HashMap<String, String> getArgs() {
        return args;
    }

    public abstract void use(Player player);

    /**
     * Casts the spell unless its cooldown for this player still runs.
     *
     * @param player The player casting the spell.
     */
    public void attemptUse(Player player) {
        UUID uuid = player.getUniqueId();
        if (coolingDown.contains(uuid)) {
            player.sendMessage(ChatColor.RED + name + " is still on cooldown!");
            return;
        }

        use(player);

        String cooldown = args.get("cooldown");
        if (cooldown != null) {
            coolingDown.add(uuid);
            Bukkit.getScheduler().runTaskLater(Main.getInstance(), () -> coolingDown.remove(uuid), (long) (Double.parseDouble(cooldown) * 20L));
        }
    }
}
