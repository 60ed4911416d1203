/*
 * Selects a spell by its position on a shipped wand, casts it through cast(), then advances the
 * host clock and checks the effect on alice, the mob or the world's counters. The click counts
 * used give the spell order on each wand: Firewand Comet, Escape, Rage; Skywand Leap, Fly, Launch;
 * Stormwand Wave at one right click and Lightning at two.
 */
package com.cyvavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvavik.spells.SpellInstance;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/**
 * Each spell cast from a shipped wand, with a mob 6 blocks in front of alice. Spark: see PluginTest.
 */
class SpellsTest extends HostTest {

    /**
     * The mob is spawned first, so it is always entity 1 right after alice. A test may call this
     * only once, or the index no longer points at that mob.
     */
    private LivingEntity cast(String wand, int rightClicks) {
        run("mob 0.5 64 6", "alice /magicwands get " + wand);
        for (int i = 0; i < rightClicks; i++) {
            run("alice right");
        }
        run("alice left");
        return (LivingEntity) world().getEntities().get(1);
    }

    @Test
    void wavePoisonsMobsAlongItsPath() {
        LivingEntity mob = cast("Stormwand", 1);
        assertTrue(mob.getActivePotionEffects().isEmpty());
        run("tick 10");
        // The wave moves 2.5 blocks every 3 ticks, so it reaches the mob 6 blocks ahead within
        // these 10 ticks but not at the moment of casting.
        assertEquals("[POISON:1 for 40 ticks]", mob.getActivePotionEffects().toString());
    }

    @Test
    void lightningStrikesTheTarget() {
        cast("Stormwand", 2);
        assertEquals(1, world().getLightningCount());
    }

    @Test
    void cometFiresMarkedFireballThatExplodes() {
        cast("Firewand", 0);
        // Entity 2 follows alice and the mob, so it is the fireball the comet launched.
        Entity fireball = world().getEntities().get(2);
        assertTrue(fireball instanceof Fireball && fireball.hasMetadata("magicwands_comet"));
        run("tick 5");
        assertEquals(1, world().getExplosionCount());
        assertTrue(fireball.isDead());
    }

    @Test
    void escapeThrowsCasterSetsFireAndSparesFallDamage() {
        cast("Firewand", 1);
        run("tick 60");
        assertTrue(world().getFireBlockCount() > 0);
        assertTrue(alice.getLocation().getZ() > 20);
        // Entity.tick charges fall − 3 health on landing from more than 3 blocks unless the
        // EntityDamageEvent is cancelled, so full health shows the plug-in cancelled it.
        assertEquals(20, alice.getHealth());
    }

    @Test
    void rageEmpowersCasterAndSickensMobs() {
        LivingEntity mob = cast("Firewand", 2);
        run("tick 10");
        assertEquals("[REGENERATION:1 for 100 ticks, SPEED:1 for 100 ticks, STRENGTH:1 for 100 ticks]", alice.getActivePotionEffects().toString());
        assertEquals("[NAUSEA:2 for 100 ticks]", mob.getActivePotionEffects().toString());
        // Eight strikes, against one for Lightning, are counted over these ten ticks.
        assertEquals(8, world().getLightningCount());
    }

    @Test
    void leapThrowsCasterWithoutFallDamage() {
        cast("Skywand", 0);
        run("tick 3");
        // Three ticks after the cast alice is already more than 2 blocks above the ground at y 64.
        assertTrue(alice.getLocation().getY() > 66);
        run("tick 40");
        assertTrue(alice.isOnGround() && alice.getLocation().getZ() > 20);
        assertEquals(20, alice.getHealth());
    }

    @Test
    void flyLastsUntilLanding() {
        cast("Skywand", 1);
        run("tick 5");
        assertTrue(alice.isFlying() && alice.getLocation().getY() > 64);
        // Teleporting to y 64 stands alice on the ground, so a single tick is enough for Fly to
        // end on landing.
        run("alice tp 3 64 3", "tick");
        assertFalse(alice.isFlying());

        // An event spell that was cleaned up is registered again by its next cast.
        run("join bob");
        Player bob = host.getPlayer("bob");
        SpellInstance fly = new SpellInstance("Fly", new HashMap<>(Map.of("type", "fly")));
        fly.executeSpell(bob);
        fly.cleanup(bob);
        fly.executeSpell(bob);
        run("tick 5");
        assertTrue(bob.isFlying());
        run("bob tp 3 64 3", "tick");
        assertFalse(bob.isFlying());
    }

    @Test
    void launchThrowsMobsAtTheTarget() {
        // Pitch 30 tilts alice's view downward before the cast, which sets the target Launch
        // throws the mob toward.
        run("alice look 0 30");
        LivingEntity mob = cast("Skywand", 2);
        run("tick 41");
        // The throw has not happened after 41 ticks but has by 45, so Launch acts with a delay of
        // that size.
        assertEquals(64, mob.getLocation().getY());
        run("tick 4");
        assertTrue(mob.getLocation().getY() > 66);
    }
}
