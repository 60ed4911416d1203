/*
 * Drives the plug-in end to end through console lines: players join, get permissions, run
 * /magicwands subcommands, click with wands and let ticks pass. Each test then checks chat,
 * inventory slots, world entities or the world's particle counter. Spell selection is seen through
 * the grey "Selected spell" message and casting through its effects. The world's entity list
 * starts with alice at index 0, so the entities a test spawns follow in spawn order.
 */
package com.cyvavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvavik.util.PlayerDataManager;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

class PluginTest extends HostTest {

    /**
     * The section sign plus c, which is what ChatColor.RED turns into inside a string, so red
     * error messages can be matched by prefix.
     */
    private static final String RED = "\u00A7c";

    @Test
    void enablesWithDefaultConfigAndStopClearsPlayerData() {
        assertTrue(new File(pluginsFolder, "MagicWands/config.yml").isFile());
        // alice joined during setup, so a non-null entry shows that joining creates player data.
        assertNotNull(PlayerDataManager.getInstance().get(alice));

        host.stop();

        assertNull(PlayerDataManager.getInstance().get(alice));
    }

    @Test
    void showsHelpForNoOrUnknownArguments() {
        run("alice /magicwands");
        // The help block is 6 lines, so after three help requests the third block starts at index
        // 12.
        assertEquals(6, alice.getMessages().size());
        // Both an unknown subcommand and get without a wand name print the same help block;
        // indices 12 and 13 are its header and first entry.
        run("alice /magicwands nonsense", "alice /magicwands get");
        assertEquals(List.of("=={ MagicWands }==", "/magicwands get <wand> | Gives you a specified wand"), alice.getMessages().subList(12, 14));
    }

    @Test
    void listsWandsOnlyWithPermission() {
        run("join bob", "bob /magicwands wands");
        Player bob = host.getPlayer("bob");
        assertTrue(lastMessage(bob).startsWith(RED));

        // The list follows the shipped config order, and needs MagicWands.wands rather than op.
        run("perm bob MagicWands.wands", "bob /magicwands wands");
        assertEquals("The following wands are available in the config.yml: Stormwand, Firewand, Skywand", lastMessage(bob));
    }

    @Test
    void givesNamedWandAndRefusesUnknownWand() {
        run("alice /magicwands get Skywand");
        ItemStack wand = alice.getInventory().getContents()[0];
        assertEquals(Material.BONE, wand.getType());
        assertEquals("Skywand", wand.getItemMeta().getDisplayName());
        // The wand lands in slot 0; the failed second get must leave slot 1 empty, so nothing is
        // given on error.
        assertEquals(3, wand.getItemMeta().getLore().size());

        run("alice /magicwands get Nowand");
        assertEquals(RED + "Something went wrong! Please contact an administrator.", lastMessage(alice));
        assertNull(alice.getInventory().getContents()[1]);
    }

    @Test
    void clearSessionStartsSelectionAgain() {
        // On Stormwand the selection starts at Spark, so one right click moves to Wave.
        run("alice /magicwands get Stormwand", "alice right", "alice /magicwands clearSession");
        assertEquals("Sessions cleared!", lastMessage(alice));

        // Wave again, not Lightning, shows clearSession put the selection back at the first spell.
        run("alice right");
        assertEquals("\u00A77Selected spell: Wave", lastMessage(alice));
    }

    @Test
    void reloadReadsEditedConfig() throws Exception {
        run("alice /magicwands get Stormwand");
        Files.writeString(new File(pluginsFolder, "MagicWands/config.yml").toPath(),
                "wands:\n  Newwand:\n    name: Shiny wand\n    item: STICK\n    spells:\n      comet:\n        name: Comet\n");
        run("alice /magicwands reload", "alice /magicwands wands");
        assertEquals("The following wands are available in the config.yml: Newwand", lastMessage(alice));

        // The removed wand does nothing; the new one is found by its key and its comet flies at the default speed.
        run("alice right", "alice left", "alice /magicwands get Newwand", "alice hold 1", "alice right", "alice left");
        assertEquals("\u00A77Selected spell: Comet", lastMessage(alice));
        // Entity 1 is the first thing spawned after alice, here the comet; with one spell, right
        // click wraps back onto Comet itself. The comet entry sets no speed, so a velocity length
        // of 1 is the default.
        assertEquals(1, world().getEntities().get(1).getVelocity().length(), 1e-9);
    }

    @Test
    void validationSkipsBrokenWandsAndSpells() throws Exception {
        // Each rejected wand lacks a name, an item or usable spells, or names an item (WAND) that
        // is not a Material.
        Files.writeString(new File(pluginsFolder, "MagicWands/config.yml").toPath(), String.join("\n",
                "wands:",
                "  Noname: {item: STICK, spells: {leap: {name: Leap}}}",
                "  Noitem: {name: Noitem, spells: {leap: {name: Leap}}}",
                "  Baditem: {name: Baditem, item: WAND, spells: {leap: {name: Leap}}}",
                "  Nospells: {name: Nospells, item: STICK}",
                "  Badspells: {name: Badspells, item: STICK, spells: {leap: {color: red}, fly: {name: Fly, color: mauve}, spark: 3}}",
                "  Good: {name: Good, item: STICK, spells: {leap: {name: Leap, color: AQUA}, fly: {name: Fly, color: mauve}, launch: {name: Launch}}}"));
        run("alice /magicwands reload", "alice /magicwands wands");
        assertEquals("The following wands are available in the config.yml: Good", lastMessage(alice));

        run("alice /magicwands get Good", "alice right", "alice right");
        // Good keeps two spells, Leap and Launch: two right clicks reach Launch and then wrap to
        // Leap. So Fly with the unknown colour was dropped, and AQUA in upper case was accepted.
        assertEquals(List.of("\u00A77Selected spell: Launch", "\u00A77Selected spell: Leap"), alice.getMessages().subList(alice.getMessages().size() - 2, alice.getMessages().size()));
    }

    @Test
    void clicksSelectNextAndSneakingPreviousSpell() {
        run("alice /magicwands get Stormwand", "alice right");
        assertEquals("\u00A77Selected spell: Wave", lastMessage(alice));
        run("alice sneakright", "alice sneakright");
        assertEquals("\u00A77Selected spell: Lightning", lastMessage(alice));
    }

    @Test
    void wandNeedsUsePermissionAndOnlyRealWandsWork() {
        // MagicWands.get lets bob take the wand, but clicking it needs the separate
        // MagicWands.use.Stormwand node.
        run("join bob", "perm bob MagicWands.get", "bob /magicwands get Stormwand", "bob right");
        Player bob = host.getPlayer("bob");
        assertEquals(RED + "You don't have permission to use this wand!", lastMessage(bob));

        run("perm bob MagicWands.use.Stormwand", "bob right");
        assertEquals("\u00A77Selected spell: Wave", lastMessage(bob));

        ItemStack forged = new ItemStack(Material.BLAZE_ROD, 1);
        ItemMeta meta = forged.getItemMeta();
        meta.setDisplayName("Stormwand");
        // The lore carries the wand name unencrypted, so the item must not be recognised as a wand
        // even though its display name matches.
        meta.setLore(List.of("", "", "\u200BStormwand"));
        forged.setItemMeta(meta);
        alice.getInventory().setItem(0, forged);
        run("alice right", "alice left", "alice hold 1", "alice right", "alice left");
        // Slot 1 is empty, so the second pair of clicks is with a bare hand; no click in either
        // slot may produce any message.
        assertTrue(alice.getMessages().isEmpty());
    }

    @Test
    void castsSelectedSpellAndRefusesItDuringCooldown() {
        // alice faces +z. The mobs sit 6 blocks behind her, 40 ahead (out of reach) and 6 ahead,
        // and become entities 1, 2 and 3. Left click without selecting casts Spark, the wand's
        // first spell.
        run("mob 0.5 64 -6", "mob 0.5 64 40", "mob 0.5 64 6", "alice /magicwands get Stormwand", "alice left");
        LivingEntity behind = (LivingEntity) world().getEntities().get(1);
        LivingEntity outOfRange = (LivingEntity) world().getEntities().get(2);
        LivingEntity mob = (LivingEntity) world().getEntities().get(3);
        assertEquals("[POISON:1 for 60 ticks]", mob.getActivePotionEffects().toString());
        assertTrue(behind.getActivePotionEffects().isEmpty() && outOfRange.getActivePotionEffects().isEmpty());
        int particles = world().getParticleCount();

        run("alice left");
        assertEquals(RED + "Spark is still on cooldown!", lastMessage(alice));
        // An unchanged particle count shows the refused cast drew nothing.
        assertEquals(particles, world().getParticleCount());

        // Spell.attemptUse frees the caster after cooldown × 20 ticks, so this passes only while
        // Spark's cooldown is 2 seconds or less. The second cast then draws as many particles as
        // the first.
        run("tick 40", "alice left");
        assertEquals(particles * 2, world().getParticleCount());
    }

    @Test
    void quitEndsFlightOnTheGroundAndDropsPlayerData() {
        run("alice /magicwands get Skywand", "alice right", "alice left", "tick 5");
        // One right click on Skywand selects Fly, and the left click casts it.
        assertTrue(alice.isFlying());

        run("quit alice");
        assertFalse(alice.isFlying());
        // Quitting ends flight and puts alice on the ground at y 64, not in mid-air.
        assertEquals(64, alice.getLocation().getY());
        assertNull(PlayerDataManager.getInstance().get(alice));
        int particles = world().getParticleCount();
        run("tick 5");
        // No new particles over 5 ticks shows the Fly trail stopped together with the player's
        // data.
        assertEquals(particles, world().getParticleCount());
    }
}
