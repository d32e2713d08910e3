/*
 * Handles the unban command by deleting the player's whole entry from the ban file and saving it,
 * then reporting "unbanned" or "not-banned" with "[player]" filled in. Players need the unban
 * permission, while the console needs none.
 */
package net.QuaraLio.Minecraft.Moderator.Commands;

import net.QuaraLio.Minecraft.Moderator.Custom.Config;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class Unban implements CommandExecutor {


    @Override
    public boolean onCommand(CommandSender sender , Command command , String label , String[] args){
        Config messages = new Config("" , "messages");

        // Any sender that is neither a player nor the console falls through to the final return
        // false.
        if ((sender instanceof Player && sender.hasPermission("moderator.unban")) || sender instanceof ConsoleCommandSender ){
            if (args.length == 1){
                Config ban = new Config("" , "ban");
                // The name must match the stored key exactly, as Tban wrote it.
                if (ban.isSet(args[0])){
                    ban.set(args[0] , null);
                    ban.save();
                    sender.sendMessage(messages.getString("unbanned").replace("[player]" , args[0]).replace("&" , "§"));
                }else{
                    sender.sendMessage(messages.getString("not-banned").replace("[player]" , args[0]).replace("&" , "§"));
                }
                return true;
            }else {
                // Any argument count other than one returns false, and Bukkit then prints the
                // usage.
                return false;
            }
        }else if (sender instanceof Player){
            sender.sendMessage(messages.getString("permission").replace("&" , "§"));
            return true;
        }
        return  false;
    }
}
