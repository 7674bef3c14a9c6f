/*
 * Bukkit plugin that controls how long dropped items wait before they can be picked up. On enable
 * it registers the item-spawn listener, makes sure the data folder exists, writes default config
 * values to disk and reloads them. Two commands let a permitted player or any non-player sender
 * change the delay ("setpdelay <number>") or reload the config file ("pdelay reload"). The config
 * held by the plugin is the only state shared with the listener, which reads it on every item
 * spawn.
 */
package com.dorrevo.PDelay;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class PDelay extends JavaPlugin {
    public final Logger log = Logger.getLogger("Minecraft");
    public FileConfiguration config;
    public DelayListener delayListener = null;
    /**
     * Written by loadConfig as the config file's header; at 20 ticks per second, the default 60
     * equals 3 seconds.
     */
    public String setConfigHeader = "1 Second = 20.\n10 Seconds = 200, etc..\nIf you set the Pickup-delay to 20, the pickup delay would be 1 second after the item is dropped.\nThe default is 60; 3 seconds.";
    public static PDelay plugin;
    
    @Override
    public void onDisable() {
        final PluginDescriptionFile pdffile = getDescription();
        log.info("[" + pdffile.getName() + "]" + " v" + pdffile.getVersion() + " Disabled succesfully.");
    }

    @Override
    public void onEnable() {
        // The listener is safe to register before the config loads because it reads the delay only
        // when an item spawns.
        delayListener = new DelayListener(this);
        if (!getDataFolder().exists()) {
            log.info("[PDelay] DataFolder not found, creating a new one.");
            getDataFolder().mkdir();
        }

        config = getConfig();

        // loadConfig saves defaults to disk first, and reloadConfig then re-reads that file so the
        // values in memory match it.
        loadConfig();
        reloadConfig();

        final PluginDescriptionFile pdffile = getDescription();

        log.info("[" + pdffile.getName() + "]" + " v" + pdffile.getVersion() + " Enabled succesfully.");
    }
    
    public void loadConfig() {
        config = getConfig();
        config.options().header(setConfigHeader);
        // addDefault fills only missing keys, so values a user already set in the file are kept.
        config.addDefault("Pickup-delay", 60);
        config.addDefault("NoPermissionMsg", "No permission.");

        // copyDefaults(true) copies the defaults into the real values so that saveConfig writes
        // them out.
        getConfig().options().copyDefaults(true);        
        saveConfig();
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if(cmd.getName().equalsIgnoreCase("setpdelay")) {
            // Players need the "pdelay.setdelay" permission or op status; any other sender, such
            // as the console, skips this check.
            if((sender instanceof Player)) {
                if(sender.hasPermission("pdelay.setdelay") || sender.isOp()) {
                    if(args.length != 1) {
                        sender.sendMessage(ChatColor.RED + "Invalid usage of arguments.");
                        // Returning false makes Bukkit show the command's usage text as well as
                        // the red message.
                        return false;
                    }
                    if(args.length == 1) {
                        try {
                            // Only the number format is checked, so "abc" is rejected, while "-5"
                            // or "0" is stored as it is.
                            getConfig().set("Pickup-delay", Integer.parseInt(args[0]));
                            saveConfig();
                            // The config is re-read from disk after saving, so the next item spawn
                            // uses the new value.
                            reloadConfig();
                            sender.sendMessage(ChatColor.GREEN + "Pickup delay set to " + args[0] + "!");
                        } catch(NumberFormatException e) {
                            sender.sendMessage(ChatColor.RED + "Invalid number format!");
                        }
                    }
                } else {
                    sender.sendMessage(ChatColor.RED + getConfig().getString("NoPermissionMsg"));
                }
            } else {
                if(args.length != 1) {
                    return false;
                }
                if(args.length == 1) {
                    try {
                        getConfig().set("Pickup-delay", Integer.parseInt(args[0]));
                        saveConfig();
                        reloadConfig();
                        sender.sendMessage(ChatColor.GREEN + "Pickup delay set to " + args[0] + "!");
                    } catch(NumberFormatException e) {
                        sender.sendMessage(ChatColor.RED + "Invalid number format!");
                    }
                }
            }
            // Returning true means the command counts as handled even after a bad number or a
            // permission refusal, so no usage text is shown.
            return true;
        } else if(cmd.getName().equalsIgnoreCase("pdelay")) {
            if((sender instanceof Player)) {
                if(sender.hasPermission("pdelay.reload") || sender.isOp()) {
                    if(args.length != 1) {
                        sender.sendMessage(ChatColor.RED + "Invalid usage of arguments.");
                        return false;
                    }
                    if(args.length == 1) {
                        // Reloading drops any config edits that were made in memory but not saved,
                        // and then reports the delay now in effect.
                        if(args[0].equalsIgnoreCase("reload")) {
                            reloadConfig();
                            sender.sendMessage(ChatColor.GREEN + "PDelay config reloaded!");
                            sender.sendMessage(ChatColor.GREEN + "Current pickup delay is: " + getConfig().getInt("Pickup-delay"));
                        } else {
                            sender.sendMessage(ChatColor.RED + "Invalid argument.");
                        }
                    }
                } else {
                    sender.sendMessage(ChatColor.RED + getConfig().getString("NoPermissionMsg"));
                }
            } else {
                if(args.length != 1) {
                    return false;
                }
                if(args.length == 1) {
                    if(args[0].equalsIgnoreCase("reload")) {
                        reloadConfig();
                        sender.sendMessage(ChatColor.GREEN + "PDelay config reloaded!");
                        sender.sendMessage(ChatColor.GREEN + "Current pickup delay is: " + getConfig().getInt("Pickup-delay"));
                    } else {
                        sender.sendMessage(ChatColor.RED + "Invalid argument.");
                    }
                }
            }
            return true;
        }
        // Commands that this plugin does not handle return false.
        return false;
    }
}
