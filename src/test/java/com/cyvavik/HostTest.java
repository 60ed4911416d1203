/*
 * Gives each test a fresh host in a temporary plug-ins folder, with alice joined and opped before
 * the test body runs. Tests act only through run(), which hands each console line to the host in
 * order, and read results through alice, world() and lastMessage(). Every throwable that reaches
 * the Bukkit logger during the test is kept and fails it afterwards.
 */
package com.cyvavik;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.host.ConsoleHost;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the plug-in in the console host of stubs/, as its README command does, with the op "alice" online.
 * A test fails when the plug-in throws from an event or command, which the host only logs.
 */
abstract class HostTest {

    @TempDir
    File pluginsFolder;

    ConsoleHost host;
    Player alice;

    private final List<Throwable> thrown = new ArrayList<>();
    /**
     * Keeps only log records that carry a throwable, so plain warnings and info lines never fail a
     * test.
     */
    private final Handler thrownCollector = new Handler() {
        @Override
        public void publish(LogRecord record) {
            if (record.getThrown() != null) {
                thrown.add(record.getThrown());
            }
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    @BeforeEach
    void startHost() throws Exception {
        host = new ConsoleHost(pluginsFolder, getClass().getClassLoader());
        // The handler is attached before the first console line runs, so a throw during join or op
        // is caught too.
        Bukkit.getLogger().addHandler(thrownCollector);
        run("join alice", "op alice");
        alice = host.getPlayer("alice");
    }

    @AfterEach
    void stopHost() {
        // The host is stopped before the handler is removed, so a throw while the plug-in shuts
        // down is still collected.
        host.stop();
        Bukkit.getLogger().removeHandler(thrownCollector);
        // Comparing against an empty list makes a failure print every collected throwable, not
        // just a count.
        assertEquals(List.of(), thrown);
    }

    void run(String... lines) {
        for (String line : lines) {
            host.execute(line);
        }
    }

    World world() {
        return host.getServer().getWorlds().get(0);
    }

    static String lastMessage(Player player) {
        List<String> messages = player.getMessages();
        // Gives null instead of throwing when the player has received no messages yet.
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }
}
