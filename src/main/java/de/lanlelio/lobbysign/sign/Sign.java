/*
 * Gives typed access to the config section of one named server sign. Every getter and setter
 * builds a fresh ConfigUtil for the name, and every setter saves the plugin config at once.
 * Missing values fall back to ConfigUtil's defaults, which are also written back, and deleteSign
 * clears both the placed block and the stored entry.
 */
package de.lanlelio.lobbysign.sign;

import de.lanlelio.lobbysign.utils.ConfigUtil;

import org.bukkit.Location;
import org.bukkit.Material;

public class Sign {

    private String name;

    public Sign(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean getMaintenance() {
        return new ConfigUtil(name).getBool("maintenance");
    }

    public int getPort() {
        return new ConfigUtil(name).getInt("port");
    }

    public int getMaxPlayers() {
        return new ConfigUtil(name).getInt("maxplayers");
    }

    public Location getLocation() {
        return new ConfigUtil(name).getLocation("location");
    }
    
    /**
     * A null read is answered by storing and returning localhost, so later calls find a stored
     * value.
     */
    public String getIp() {
        if(new ConfigUtil(name).getString("ip") != null) {
            return new ConfigUtil(name).getString("ip");
        } else {
            setIp("localhost");
            return "localhost";
        }
        
    }

    public void setMaintenance(boolean maintenance) {
        new ConfigUtil(name).setBool("maintenance", maintenance);
    }

    public void setPort(int port) {
        new ConfigUtil(name).setInt("port", port);
    }

    public void setMaxPlayers(int maxPlayers) {
        new ConfigUtil(name).setInt("maxplayers", maxPlayers);
    }

    public void setLocation(Location location) {
        new ConfigUtil(name).setLocation("location", location);
    }

    public void setIp(String ip) {
        new ConfigUtil(name).setString("ip", ip);
    }
    
    /**
     * The location is read before the section is deleted, because deleting removes it; a sign with
     * no stored location only loses its config.
     */
    public void deleteSign() {
        Location location = new ConfigUtil(name).getLocation("location");
        if(location != null) {
            location.getBlock().setType(Material.AIR);
        }
        new ConfigUtil(name).delete();
    }
}
