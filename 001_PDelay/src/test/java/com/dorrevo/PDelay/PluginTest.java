/*
 * Holds the checks every part shares. start points the Minecraft logger at a list, builds a stub
 * server over a temporary plugins folder and loads PDelay through the test's class loader; config
 * and saved then read the config.yml it keeps.
 */
package com.dorrevo.PDelay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The jobs of every part; each part's PDelayTest runs them on its own PDelay. */
abstract class PluginTest {
    final List<String> logged = new ArrayList<>();
    @TempDir
    File plugins;
    Server server;

    PDelay start() throws Exception {
        // The filter returns the true that List.add gives, so it records every message without
        // dropping any record.
        Logger.getLogger("Minecraft").setFilter(record -> logged.add(record.getMessage()));
        server = new Server(plugins);
        return (PDelay) server.load(getClass().getClassLoader());
    }

    File config() {
        return new File(plugins, "PDelay/config.yml");
    }

    String saved() throws Exception {
        return Files.readString(config().toPath());
    }

    @Test
    void enableCreatesFolderAndWritesHeaderAndDefault() throws Exception {
        // The header gets the prefix FileConfiguration.save writes, with # before each line.
        String header = "# " + start().setConfigHeader.replace("\n", "\n# ");
        assertTrue(saved().startsWith(header + "\nPickup-delay: 60\n"), saved());
        assertEquals(List.of("[PDelay] DataFolder not found, creating a new one.", "[PDelay] v1.0 Enabled succesfully."), logged);
    }

    @Test
    void spawnedItemGetsDelayKeptInConfig() throws Exception {
        // Writing config.yml before start shows that a kept value of 15 wins over the default 60.
        config().getParentFile().mkdir();
        Files.writeString(config().toPath(), "Pickup-delay: 15\n");
        start();
        assertTrue(saved().contains("Pickup-delay: 15\n"), saved());
        assertEquals(15, server.spawnItem().getPickupDelay());
    }

    @Test
    void disableLogs() throws Exception {
        start();
        server.disable();
        // Index 2 is the first message after the two written on enable.
        assertEquals("[PDelay] v1.0 Disabled succesfully.", logged.get(2));
    }
}
