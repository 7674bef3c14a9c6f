/*
 * Drives part 001's commands through the stub server as the console, an op player and a player
 * without op, all writing into one list. Each test checks the replies in the order they were sent,
 * then spawns an item to read the delay the listener applied.
 */
package com.dorrevo.PDelay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server.Console;
import org.bukkit.Server.OnlinePlayer;
import org.junit.jupiter.api.Test;

/** The commands of part 001, beside the jobs in PluginTest. */
class PDelayTest extends PluginTest {
    final List<String> sent = new ArrayList<>();
    final Console console = new Console(sent::add);
    final OnlinePlayer op = new OnlinePlayer(sent::add, true);
    final OnlinePlayer player = new OnlinePlayer(sent::add, false);

    @Test
    void setpdelaySavesDelayForNextItem() throws Exception {
        start();
        server.dispatch(console, "setpdelay 40");
        assertEquals(40, server.spawnItem().getPickupDelay());
        server.dispatch(op, "setpdelay 7");
        assertEquals(List.of("\u00a7aPickup delay set to 40!", "\u00a7aPickup delay set to 7!"), sent);
        // The file must hold the new value, so setpdelay saves the config and does not only change
        // the running delay.
        assertTrue(saved().contains("Pickup-delay: 7\nNoPermissionMsg: No permission.\n"), saved());
        assertEquals(7, server.spawnItem().getPickupDelay());
    }

    @Test
    void reloadReadsHandEdit() throws Exception {
        start();
        // Replacing 60, the default delay, with 100 imitates an edit by hand, which reload must
        // then read back from the file.
        Files.writeString(config().toPath(), saved().replace("60", "100"));
        server.dispatch(console, "pdelay reload");
        assertEquals(List.of("\u00a7aPDelay config reloaded!", "\u00a7aCurrent pickup delay is: 100"), sent);
        assertEquals(100, server.spawnItem().getPickupDelay());
    }

    @Test
    void errorsSaveNothing() throws Exception {
        start();
        server.dispatch(player, "setpdelay 5");
        server.dispatch(player, "pdelay reload");
        server.dispatch(op, "setpdelay x");
        // 3000000000 is above the int maximum of 2147483647, so it fails as a number just as x
        // does.
        server.dispatch(console, "setpdelay 3000000000");
        assertEquals(List.of("\u00a7cNo permission.", "\u00a7cNo permission.", "\u00a7cInvalid number format!",
                "\u00a7cInvalid number format!"), sent);
        assertEquals(60, server.spawnItem().getPickupDelay());
    }

    @Test
    void wrongArgumentsAnswerUsage() throws Exception {
        start();
        server.dispatch(op, "setpdelay");
        server.dispatch(console, "setpdelay 1 2");
        server.dispatch(op, "PDelay");
        server.dispatch(console, "pdelay load");
        server.dispatch(op, "pdelay x");
        // A usage line follows only when onCommand returns false, so it appears after no argument
        // and alone after two, but not after an unknown subcommand. It reads /PDelay because
        // dispatch lowercases the name only for lookup.
        assertEquals(List.of("\u00a7cInvalid usage of arguments.", "/setpdelay <ticks>", "/setpdelay <ticks>",
                "\u00a7cInvalid usage of arguments.", "/PDelay reload", "\u00a7cInvalid argument.",
                "\u00a7cInvalid argument."), sent);
    }
}
