/*
 * Reads and writes plugin config values under keys of the form servername.section. Each setter
 * saves the config file straight away, and each getter that finds no value first writes a default
 * through its setter: false, 20, localhost or null. delete drops a name from SignUpdater's list
 * and removes its whole section.
 */
package de.lanlelio.lobbysign.utils;

import de.lanlelio.lobbysign.LobbySign;
import de.lanlelio.lobbysign.sign.SignUpdater;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;

public class ConfigUtil {
    
    private String servername;
    
    public ConfigUtil(String servername) {
        this.servername = servername;
    }
    
    /**
     * Assigned from the plugin's config when the object is created, before the constructor body
     * runs, so all instances edit the same object.
     */
    FileConfiguration config = LobbySign.getPlugin().getConfig();
    
    public void setBool(String section, boolean bool) {
        config.set(servername + "." + section, bool);
        save();
    }
    
    public void setInt(String section, int integer) {
        config.set(servername + "." + section, integer);
        save();
    }
    
    public void setString(String section, String string) {
        config.set(servername + "." + section, string);
        save();
    }
    
    public void setLocation(String section, Location location) {
        config.set(servername + "." + section, location);
        save();
    }
    
    public boolean getBool(String section) {
        if(config.get(servername + "." + section) == null) {
            setBool(section, false);
            return false;
        } else {
            return config.getBoolean(servername + "." + section);
        }
    }
    
    /**
     * Example: a missing port for lobby stores lobby.port = 20 and returns 20; maxplayers gets the
     * same default.
     */
    public int getInt(String section) {
        if(config.get(servername + "." + section) == null) {
            setInt(section, 20);
            return 20;
        } else {
            return config.getInt(servername + "." + section);
        }
    }
    
    public String getString(String section) {
        if(config.get(servername + "." + section) == null) {
            setString(section, "localhost");
            return "localhost";
        } else {
            return config.getString(servername + "." + section);
        }
    }
    
    public Location getLocation(String section) {
        if(config.get(servername + "." + section) == null) {
            setLocation(section, null);
            return null;
        } else {
            return config.getLocation(servername + "." + section);
        }
    }
    
    public void delete() {
        SignUpdater.serverSign.remove(servername);
        // Setting the top-level key to null removes every value stored below it.
        config.set(servername, null);
        save();
    }
    
    public void save() {
        LobbySign.getPlugin().saveConfig();
    }

    public FileConfiguration getConfig() {
        return config;
    }
    
}
