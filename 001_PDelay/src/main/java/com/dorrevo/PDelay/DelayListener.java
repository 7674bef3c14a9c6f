/*
 * Gives every newly spawned item entity a pickup delay equal to the plugin's "Pickup-delay" config
 * value, read fresh at each spawn.
 */
package com.dorrevo.PDelay;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ItemSpawnEvent;

public class DelayListener implements Listener {
    public static PDelay plugin;

    public DelayListener(PDelay instance) {
        plugin = instance;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }
    
    @EventHandler
    public void PickupHandler(ItemSpawnEvent event) {
        if(event.getEntity() != null) {
            // The value is in ticks, so a config change affects only items spawned afterwards.
            event.getEntity().setPickupDelay(plugin.getConfig().getInt("Pickup-delay"));
        }
    }

}
