/*
 * Handles the timed-ban command for the player named in the first argument by opening a menu with
 * one icon per ban category. A click whose name equals a category title records that player in the
 * ban file, with the category path as type and an expiry time in milliseconds. It then kicks any
 * online player with that exact name and, if the category enables it, broadcasts a message.
 * Nothing happens until the click, so the command itself only opens the menu.
 */
package net.QuaraLio.Minecraft.Moderator.Commands;

import net.QuaraLio.Minecraft.Moderator.Custom.Config;
import net.QuaraLio.Minecraft.Moderator.Custom.Gui;
import net.QuaraLio.Minecraft.Moderator.Main;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Tban implements CommandExecutor {
    private Config config = new Config("","config" );

    @Override
    public boolean onCommand(CommandSender sender , Command command , String label , String[] args){


            if (sender instanceof  Player && sender.hasPermission("moderator.ban")) {
                if (args.length == 0) {
                    // With no target name, returning false makes Bukkit print the usage.
                    return false;
                }


                // "[player]" in the configured menu title is replaced by the target name.
                Gui menu = new Gui(config.getString("gui.ban.name", "Error").replace("[player]", args[0]), config.getInt("gui.ban.rows", 6), Main.getInstance());
                for (String k : config.getSection("bans")){
                    String path = "bans." + k;
                    menu.addItem(menu.createItem(Material.getMaterial(config.getString( path + ".icon","APPLE").toUpperCase()), config.getString(path + ".title","Title"), config.getString( path + ".description","Description").replace("&","§").split("<>"), 1), config.getInt(path + ".position",1));
                }
                menu.open((Player) sender, event -> {
                    String item = event.getItem();
                    String playerName = args[0];
                    String ban = null;
                    Player player = event.getPlayer();
                    for (String t : config.getSection("bans")){
                        // Unlike Banlist, this compares the raw clicked name with the configured
                        // title without converting colour codes.
                        if(config.getString("bans." + t + ".title").equals(item)){
                            ban = "bans." +t ;
                        }
                    }
                    if (ban != null){
                        Integer multi = null;
                        String time = config.getString(ban + ".time");
                        // The time string is a number followed by a unit letter. Any leading "-"
                        // is stored as time -1, and units s, m, h and j multiply by 1000, 60000,
                        // 3600000 and 86400000. For example, "30m" gives 30 × 60000 = 1800000 ms
                        // added to the current time. Any other ending sends "badly-written" and
                        // leaves multi null, so nothing is saved.
                        if (time.startsWith("-")){
                            multi = -1;
                        }else if (time.endsWith("s")){
                            multi = 1000;
                        }else if(time.endsWith("m")){
                         multi = 1000 *60;
                     }else if (time.endsWith("h")){
                         multi = 1000 * 60 * 60;
                     }else if (time.endsWith("j")){
                            multi = 1000 * 60 *60 * 24;
                        }else{
                            sendConfigMessage(player,"badly-written");

                        }
                        // An existing entry for the name is left untouched, so a second ban is
                        // refused until Unban removes the first.
                        if (multi != null) {
                            Config banConfig = new Config("", "ban");
                            if (!banConfig.isSet(playerName)) {
                                banConfig.set(playerName + ".type", ban);
                                // In the timed branch, the parsed number is cast to long before it
                                // is multiplied. That keeps large values such as "30j" from
                                // overflowing int.
                                if (multi == -1 ){
                                    banConfig.set(playerName + ".time", Long.valueOf(-1));
                                }else

                                banConfig.set(playerName + ".time", System.currentTimeMillis() + ((long) Integer.parseInt(time.substring(0 ,time.length() -1)) * multi )  );
                                banConfig.save();

                                // Name matching is exact and case-sensitive. An offline target is
                                // only recorded, not kicked.
                                for (Player t : Bukkit.getServer().getOnlinePlayers()){
                                    if (t.getName().equals(playerName)){
                                        t.kickPlayer(config.getString(ban + ".message").replace("&","§"));
                                    }
                                }

                                if (config.getBoolean(ban + ".broadcast.enabled")){
                                    Bukkit.broadcastMessage(config.getString(ban + ".broadcast.message").replace("[player]" , playerName).replace("&" , "§"));
                                }
                            }else{
                                sendConfigMessage(sender , "already-banned");
                            }


                        }
                    }


                });

            }else{
                sendConfigMessage(sender , "permission");
                return true;
            }







        return true;
    }
    private void sendConfigMessage(CommandSender sender , String key ){
        sender.sendMessage(new Config("","messages").getString(key).replace("&","§"));

    }
}
