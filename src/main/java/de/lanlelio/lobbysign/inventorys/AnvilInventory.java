package de.lanlelio.lobbysign.inventorys;

import de.lanlelio.lobbysign.LobbySign;
import de.lanlelio.lobbysign.sign.Sign;

import net.wesjd.anvilgui.AnvilGUI;

import org.bukkit.entity.Player;

/**
 * Anvil text prompts that edit one sign's port, max players or IP.
 */
public class AnvilInventory {

    Sign sign;

    /**
     * If port is true the number becomes the port; if false it becomes max players.
     */
    public void openGUI(Player player, String title, boolean port, String servername){
        sign = new Sign(servername);
        new AnvilGUI.Builder()
                .onClose(p -> { //called when the inventory is closing
                })

                .onComplete((p, text) -> { //called when the inventory output slot is clicked
                    int i;
                    try {
                        i = Integer.parseInt(text);
                    } catch (NumberFormatException e) {
                        return null;
                    }
                    // Non-numeric text, zero and negative numbers are not stored, and no message is sent.
                    if (i > 0){
                        if (port){
                            sign.setPort(i);
                            p.sendMessage(LobbySign.getPrefix() + " §7Du hast erfolgreich den Port von §a" + servername + " §7auf §c" + i + " §7gesetzt");
                            return AnvilGUI.Response.close();
                        }else {
                            sign.setMaxPlayers(i);
                            p.sendMessage(LobbySign.getPrefix() + " §7Du hast erfolgreich die MaxPlayers von §a" + servername + " §7auf §c" + i + " §7gesetzt");
                            return AnvilGUI.Response.close();
                        }
                    }
                        return null;
                })

                .text("") //sets the text the GUI should start with
                .title(title) //set the title of the GUI
                .plugin(LobbySign.getPlugin()) //set the plugin instance
                .open(player);
    }

    public void openGUIstring(Player player, String title, String servername){
        sign = new Sign(servername);
        new AnvilGUI.Builder()
                .onClose(p -> { //called when the inventory is closing
                })

                .onComplete((p, text) -> { //called when the inventory output slot is clicked

                    // The IP is stored exactly as typed, with no format check, so empty text is
                    // accepted too.
                    sign.setIp(text);
                    p.sendMessage(LobbySign.getPrefix() + " §7Du hast erfolgreich die IP von §a" + servername + " §7auf §c" + text + " §7gesetzt");

                    return AnvilGUI.Response.close();
                })

                .text("") //sets the text the GUI should start with
                .title(title) //set the title of the GUI
                .plugin(LobbySign.getPlugin()) //set the plugin instance
                .open(player);
    }
}
