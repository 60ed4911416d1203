// Stand-in for the Bukkit 1.21 API: an online player, whose messages are kept and printed.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender {

    private final String name;
    private final Set<String> permissions = new HashSet<>();
    private final List<String> messages = new ArrayList<>();
    private final PlayerInventory inventory = new PlayerInventory();
    private Location lastLocation;
    private boolean op;
    private boolean sneaking;
    private boolean flying;
    private boolean allowFlight;

    public Player(String name, Location location) {
        super(location, UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)));
        this.name = name;
        this.lastLocation = location.clone();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

    public List<String> getMessages() {
        return messages;
    }

    @Override
    public boolean hasPermission(String node) {
        return op || permissions.contains(node);
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public void addPermission(String node) {
        permissions.add(node);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public boolean isFlying() {
        return flying;
    }

    /**
     * No allowFlight check here; Bukkit throws IllegalArgumentException when flying is turned on
     * without it.
     */
    public void setFlying(boolean flying) {
        this.flying = flying;
    }

    public void setAllowFlight(boolean allowFlight) {
        // Setting this to false doesn't end flight here, whereas Bukkit also stops the player
        // flying.
        this.allowFlight = allowFlight;
    }

    @Override
    protected boolean hasGravity() {
        return !flying;
    }

    @Override
    public void tick() {
        super.tick();
        if (lastLocation.distance(location) > 0) {
            // The event is sent after the move and carries no from or to location, so it can't
            // cancel or redirect the move as in Bukkit.
            Bukkit.getPluginManager().callEvent(new PlayerMoveEvent(this));
        }
        lastLocation = getLocation();
    }

    @Override
    public String toString() {
        return super.toString() + " flying=" + flying + " allowFlight=" + allowFlight;
    }
}
