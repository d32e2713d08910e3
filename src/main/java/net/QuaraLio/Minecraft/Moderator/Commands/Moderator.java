/*
 * Handles /moderator. "reload" disables and then re-enables the plugin through the server's plugin
 * manager. No arguments, or "help", prints a short help text. Players need the matching admin
 * permission, while any non-player sender skips the check. Any other arguments do nothing, and the
 * command always returns true, so no usage text is shown.
 */
package net.QuaraLio.Minecraft.Moderator.Commands;

import net.QuaraLio.Minecraft.Moderator.Custom.Config;
import net.QuaraLio.Minecraft.Moderator.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /moderator: "reload" restarts the plugin and no arguments or "help" prints help.
 */
public class Moderator implements CommandExecutor {
    /**
     * The messages file is read when the executor is built. A reload re-runs Main.onEnable, which
     * registers a new executor and so rereads it.
     */
    private Config messages = new Config("" , "messages");
    @Override
    public boolean onCommand(CommandSender sender , Command command , String label , String[] args){
            if ( args.length == 1 && args[0].equalsIgnoreCase("reload")){
                if (sender instanceof  Player && sender.hasPermission("moderator.admin.reload")) {

                    reload();
                    sender.sendMessage("§8[§cModerator§8] §fPlugin reloaded !");
                    Main.log("Plugin reloaded !");

                } else if (sender instanceof Player && !sender.hasPermission("moderator.admin.reload")) {
                    sender.sendMessage(messages.getString("permission").replace("&", "§"));

                } else {
                    // Non-player senders, such as the console, reload without a permission check
                    // and get no chat confirmation.
                    reload();
                }


            }else if( args.length == 0 || (args.length == 1 && args[0].equalsIgnoreCase("help")) ) {
                if (sender instanceof Player && sender.hasPermission("moderator.admin.help")) {

                    showHelp(sender);

                } else if (sender instanceof Player && !sender.hasPermission("moderator.admin.help")) {
                    sender.sendMessage(messages.getString("permission").replace("&", "§"));

                } else {

                    showHelp(sender);


                }

            }
        return true;
    }
    private void showHelp(CommandSender sender){
    sender.sendMessage("-------------------------------");
    sender.sendMessage("/mod reload | reload the plugin");
    sender.sendMessage(" ");
        sender.sendMessage("-------------------------------");
    }
    private void reload(){
        Main plugin = Main.getInstance();
        // Disabling and then enabling the plugin runs onDisable and then onEnable, which
        // re-registers listeners and executors with freshly read config files.
        plugin.getServer().getPluginManager().disablePlugin(plugin);
        plugin.getServer().getPluginManager().enablePlugin(plugin);
        Main.log("Plugin reloaded !");

    }
}
