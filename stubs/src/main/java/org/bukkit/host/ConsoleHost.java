// Stand-in for a Minecraft server's console: loads the plug-in as a server would and plays the lines typed.
package org.bukkit.host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class ConsoleHost {

    private final Server server = new Server();
    private final World world = server.getWorlds().get(0);
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Plugin plugin;

    public ConsoleHost(File pluginsFolder, ClassLoader pluginLoader) throws ReflectiveOperationException {
        Bukkit.setServer(server);
        plugin = server.getPluginManager().loadPlugin(pluginLoader, pluginsFolder);
        server.getPluginManager().enablePlugin(plugin);
    }

    public static void main(String[] args) throws Exception {
        File jar = new File(args.length > 0 ? args[0] : "target/MagicWands.jar");
        ConsoleHost host = new ConsoleHost(new File("plugins"),
                new URLClassLoader(new URL[] {jar.toURI().toURL()}, ConsoleHost.class.getClassLoader()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            try {
                if (!host.execute(line.trim())) {
                    break;
                }
            } catch (RuntimeException e) {
                System.out.println("Could not run '" + line + "': " + e);
            }
        }
        host.stop();
    }

    public Server getServer() {
        return server;
    }

    public Player getPlayer(String name) {
        return players.get(name);
    }

    public void stop() {
        server.getPluginManager().disablePlugin(plugin);
    }

    public boolean execute(String line) {
        String[] words = line.split(" +");
        switch (words[0]) {
            case "" -> { }
            case "stop" -> {
                return false;
            }
            case "join" -> {
                Player player = world.addEntity(new Player(words[1], new Location(world, 0.5, 64, 0.5)));
                players.put(words[1], player);
                server.getPluginManager().callEvent(new PlayerJoinEvent(player));
            }
            case "quit" -> {
                Player player = players.remove(words[1]);
                server.getPluginManager().callEvent(new PlayerQuitEvent(player));
                player.remove();
            }
            case "op" -> players.get(words[1]).setOp(true);
            case "perm" -> players.get(words[1]).addPermission(words[2]);
            case "mob" -> world.addEntity(new LivingEntity(location(words, 1)));
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    server.tick();
                }
            }
            case "state" -> printState();
            default -> playerLine(players.get(words[0]), words, line);
        }
        return true;
    }

    private void playerLine(Player player, String[] words, String line) {
        if (player == null || words.length < 2) {
            System.out.println("Unknown line: " + line);
        } else if (words[1].startsWith("/")) {
            server.dispatchCommand(player, line.substring(line.indexOf('/') + 1));
        } else {
            switch (words[1]) {
                case "look" -> player.setRotation(Float.parseFloat(words[2]), Float.parseFloat(words[3]));
                case "tp" -> {
                    Location to = location(words, 2);
                    to.setYaw(player.getLocation().getYaw());
                    to.setPitch(player.getLocation().getPitch());
                    player.teleport(to);
                }
                case "hold" -> player.getInventory().setHeldItemSlot(Integer.parseInt(words[2]));
                case "left" -> click(player, Action.LEFT_CLICK_AIR, Action.LEFT_CLICK_BLOCK);
                case "right" -> click(player, Action.RIGHT_CLICK_AIR, Action.RIGHT_CLICK_BLOCK);
                case "sneakright" -> {
                    player.setSneaking(true);
                    click(player, Action.RIGHT_CLICK_AIR, Action.RIGHT_CLICK_BLOCK);
                    player.setSneaking(false);
                }
                default -> System.out.println("Unknown line: " + line);
            }
        }
    }

    private void click(Player player, Action inAir, Action onBlock) {
        Action action = player.getTargetBlockExact(5) == null ? inAir : onBlock;
        ItemStack item = player.getInventory().getItemInMainHand();
        // Fires a single event with the main-hand item; on a Bukkit server, a right click fires
        // one event for each hand.
        server.getPluginManager().callEvent(new PlayerInteractEvent(player, action, item));
    }

    private Location location(String[] words, int from) {
        return new Location(world, Double.parseDouble(words[from]), Double.parseDouble(words[from + 1]),
                Double.parseDouble(words[from + 2]));
    }

    private void printState() {
        for (Entity entity : world.getEntities()) {
            System.out.println(entity);
        }
        players.forEach((name, player) -> {
            ItemStack[] contents = player.getInventory().getContents();
            for (int slot = 0; slot < contents.length; slot++) {
                if (contents[slot] != null) {
                    System.out.println("[" + name + "] slot " + slot + ": " + contents[slot]);
                }
            }
        });
        System.out.println("world: particles=" + world.getParticleCount() + " lightning=" + world.getLightningCount()
                + " explosions=" + world.getExplosionCount() + " fire blocks=" + world.getFireBlockCount());
    }
}
