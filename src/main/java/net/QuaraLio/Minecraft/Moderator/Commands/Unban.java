package net.QuaraLio.Minecraft.Moderator.Commands;

import net.QuaraLio.Minecraft.Moderator.Custom.Config;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

/**
 * /unban <player>: removes the player's whole entry from the ban file.
 */
public class Unban implements CommandExecutor {


    @Override
    public boolean onCommand(CommandSender sender , Command command , String label , String[] args){
        Config m = new Config("" , "messages");

        // The console needs no permission. Other non-player senders fall through to return false.
        if ((sender instanceof Player && sender.hasPermission("moderator.unban")) || sender instanceof ConsoleCommandSender ){
            if (args.length == 1){
                Config b = new Config("" , "ban");
                if (b.isSet(args[0])){
                    // Setting null removes the section, so both type and time go.
                    b.set(args[0] , null);
                    b.save();
                    sender.sendMessage(m.getString("unbanned").replace("[player]" , args[0]).replace("&" , "§"));
                }else{
                    sender.sendMessage(m.getString("not-banned").replace("[player]" , args[0]).replace("&" , "§"));
                }
                return true;
            }else {
                return false;
            }
        }else if (sender instanceof Player){
            sender.sendMessage(m.getString("permission").replace("&" , "§"));
            return true;
        }
        return  false;
    }
}
