package com.dorrevo.PDelay;

import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class PDelay extends JavaPlugin {

    /**
     * Shared server logger, so each message names the plugin in brackets itself.
     */
    public final Logger log = Logger.getLogger("Minecraft");

    public FileConfiguration config;
    public DelayListener delayListener = null;
    public static PDelay plugin;



    // Header written at the top of the config file.
    // '\n' starts a new line.
    public String setConfigHeader = "1 Second = 20.\n10 Seconds = 200, etc..\nIf you set the Pickup-delay to 20, the pickup delay would be 1 second after the item is dropped."
            + "\nThe default is 60; 3 seconds.";


    // Run when the plugin is disabled.
    @Override
    public void onDisable() {
        PluginDescriptionFile pdffile = this.getDescription();
        this.log.info("[" + pdffile.getName() + "]" + " v" + pdffile.getVersion() + " Disabled succesfully.");
    }



    // Run when the plugin is enabled.
    @Override
    public void onEnable() {
        this.delayListener = new DelayListener(this);

        if (!this.getDataFolder().exists()) // If the plugin's data folder is missing, create it.
        {
            this.log.info("[PDelay] DataFolder not found, creating a new one.");
            this.getDataFolder().mkdir();
        }

        this.config = this.getConfig();
        this.loadConfig(); // Loads the config data

        // Re-reads config.yml from disk, so getConfig() afterwards matches the file just saved.
        this.reloadConfig();

        PluginDescriptionFile pdffile = this.getDescription();
        this.log.info("[" + pdffile.getName() + "]" + " v" + pdffile.getVersion() + " Enabled succesfully.");
    }




    /**
     * The delay counts in ticks, 20 per second, so the default 60 means 3 seconds.
     */
    public void loadConfig() {
        this.config = this.getConfig(); // Loads data from the config.yml file
        this.config.options().header(this.setConfigHeader); // Sets a header for the config file

        // Set default, this value is used if the value doesn't exist. It won't change any existing data
        this.config.addDefault("Pickup-delay", 60);

        // Must come before saveConfig so a missing Pickup-delay gets written; keys already in the
        // file keep their values.
        this.getConfig().options().copyDefaults(true); // Copies default values to the config document.
        
        this.saveConfig();
    }
}
