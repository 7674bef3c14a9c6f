/*
 * Runs as a Bukkit plugin that sets up its DelayListener, makes sure its data folder exists and
 * keeps a config file with a "Pickup-delay" value, defaulting to 60. onEnable logs the plugin name
 * and version once setup is done, and onDisable only logs.
 */
package com.dorrevo.PDelay;

import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class PDelay extends JavaPlugin {
    // Plugin object and logger
    public static PDelay plugin;
    public final Logger log = Logger.getLogger("Minecraft");
    
    // Config object, listener and config-header string.
    public FileConfiguration config;
    public DelayListener delayListener = null;
    /**
     * Written as the config file's header, so at 20 per second the default of 60 is 3 seconds.
     */
    public String setConfigHeader = "1 Second = 20.\n10 Seconds = 200, etc..\nIf you set the Pickup-delay to 20, the pickup delay would be 1 second after the item is dropped.";
    
    @Override
    public void onDisable() {
        // Plugin disabled. Notify the console
        final PluginDescriptionFile pdffile = this.getDescription();
        
        log.info("[" + pdffile.getName() + "]" + " v" + pdffile.getVersion() + " Disabled succesfully.");
    }
    
    @Override
    public void onEnable() {
        delayListener = new DelayListener(this);
        
        // Create DataFolder if it doesn't exist
        try {
            // saveConfig in loadConfig writes into this folder, so it has to exist first.
            if(!this.getDataFolder().exists()) {
                log.info("[PDelay] DataFolder not found, creating a new one.");
                this.getDataFolder().mkdir();
            }
        } catch(final Exception ex) {
            log.warning("[PDelay] An exception ocurred when trying to create the DataFolder.");
            log.warning("[PDelay] Please create a ticket at BukkitDev and copy/paste the following error.");
            ex.printStackTrace();
            log.warning("[PDelay] The exception was caused by " + ex.getCause());
        }
        
        // Setup config object, then load it:
        this.config = this.getConfig();
        loadConfig();
        // Rereads the file just saved, so getConfig reflects what is on disk, including any value
        // already there.
        this.reloadConfig();
        
        // Plugin enabled. Notify the console:
        final PluginDescriptionFile pdffile = this.getDescription();
        
        log.info("[" + pdffile.getName() + "]" + " v" + pdffile.getVersion() + " Enabled succesfully.");
    }
    
    public void loadConfig() {
        // Load the config values and copy the defaults.
        config = this.getConfig();
        config.options().header(setConfigHeader);
        config.addDefault("Pickup-delay", 60);
        // The default lives only in memory until copied; this lets saveConfig write 60 if the key
        // is missing, and an existing value is kept.
        this.getConfig().options().copyDefaults(true);
        this.saveConfig();
    }
}
