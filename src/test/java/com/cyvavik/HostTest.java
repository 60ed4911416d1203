package com.cyvavik;

import java.io.File;
import java.util.List;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.host.ConsoleHost;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the plug-in in the console host of stubs/, as its README command does, with the op "alice" online.
 */
abstract class HostTest {

    @TempDir
    File pluginsFolder;

    ConsoleHost host;
    Player alice;

    @BeforeEach
    void startHost() throws Exception {
        host = new ConsoleHost(pluginsFolder, getClass().getClassLoader());
        run("join alice", "op alice");
        alice = host.getPlayer("alice");
    }

    @AfterEach
    void stopHost() {
        host.stop();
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
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }
}
