package com.cyvavik.util;

import com.cyvavik.Main;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Singleton class responsible for managing short-term damage corrections applied to players.
 * <p>
 * Typically used for effects like "damage immunity" or "damage nullification" that last for a duration
 * and are triggered under specific damage causes (e.g. {@code FIRE}, {@code FALL}, etc.).
 * </p>
 * This class supports temporary registration and checking of {@link DamageCorrection} rules.
 */
public class DamageCorrector {

    private static DamageCorrector instance;

    /**
     * Returns the singleton instance of the {@code DamageCorrector}.
     *
     * @return The shared DamageCorrector instance.
     */
    public static DamageCorrector getInstance() {
        if (instance == null) {
            instance = new DamageCorrector();
        }
        return instance;
    }

    private HashMap<Player, DamageCorrectionInstance> registeredDamageCorrections = new HashMap<>();

    /**
     * Registers a temporary damage correction for a player.
     * <p>
     * The correction will automatically expire after a specified number of seconds.
     * If the correction matches the incoming damage cause during that time, it will be applied.
     * </p>
     *
     * @param dmgCause     The type of damage this correction applies to.
     * @param dmgCorrection The type of correction to apply (e.g., NULLIFY).
     * @param expiration   The duration in seconds before the correction expires.
     * @param player       The player to apply the correction to.
     */
    public void register(EntityDamageEvent.DamageCause dmgCause, DamageCorrection dmgCorrection, int expiration, Player player) {
        DamageCorrectionInstance correctionInstance = new DamageCorrectionInstance(dmgCause, dmgCorrection);
        registeredDamageCorrections.put(player, correctionInstance);

        new BukkitRunnable(){
            @Override
            public void run() {
                if (registeredDamageCorrections.get(player) == correctionInstance){
                    registeredDamageCorrections.remove(player);
                }
            }
        }.runTaskLater(Main.getInstance(), (expiration*20L));
    }

    /**
     * Retrieves the applicable damage correction for a player based on the incoming damage cause.
     * <p>
     * If a matching {@link DamageCorrection} is found, it is returned and removed from the registry.
     * </p>
     *
     * @param player      The player receiving damage.
     * @param cause       The cause of the damage.
     * @return A {@link DamageCorrection} if a matching correction exists, otherwise {@code null}.
     */
    public DamageCorrection getDamageCorrection(Player player, EntityDamageEvent.DamageCause cause){
        if (!registeredDamageCorrections.containsKey(player)){
            return null;
        }

        DamageCorrectionInstance correction = registeredDamageCorrections.get(player);
        if (correction.getDmgCause() == cause){
            registeredDamageCorrections.remove(player);
            return correction.getDmgCorrection();
        }

        return null;
    }
}
