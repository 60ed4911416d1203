// Stand-in for the Bukkit 1.21 API: loads plug-ins from their plugin.yml, enables them and dispatches events.
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {

    private final List<Listener> listeners = new ArrayList<>();

    public Plugin loadPlugin(ClassLoader loader, File pluginsFolder) throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        String name = String.valueOf(description.get("name"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(String.valueOf(description.get("main")), true, loader)
                .getDeclaredConstructor().newInstance();
        plugin.init(name, new File(pluginsFolder, name));
        if (description.get("commands") instanceof Map<?, ?> commands) {
            commands.keySet().forEach(command -> Bukkit.getServer().registerCommand(new PluginCommand(String.valueOf(command))));
        }
        return plugin;
    }

    public void enablePlugin(Plugin plugin) {
        Bukkit.getLogger().info("[" + plugin.getName() + "] Enabling " + plugin.getName());
        // Calls onEnable every time; Bukkit skips a plugin already enabled.
        plugin.onEnable();
    }

    public void disablePlugin(Plugin plugin) {
        Bukkit.getLogger().info("[" + plugin.getName() + "] Disabling " + plugin.getName());
        plugin.onDisable();
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // The plugin argument is ignored here; Bukkit ties handlers to it and rejects disabled
        // plugins.
        listeners.add(listener);
    }

    public void callEvent(Event event) {
        for (Listener listener : new ArrayList<>(listeners)) {
            for (Method method : listener.getClass().getMethods()) {
                // Handlers run in listener and method order, ignoring EventPriority and
                // ignoreCancelled, which Bukkit honours.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        Bukkit.getLogger().log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName()
                                + " to " + listener.getClass().getName(), e.getCause());
                    }
                }
            }
        }
    }
}
