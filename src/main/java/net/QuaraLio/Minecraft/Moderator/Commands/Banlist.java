/*
 * Implements the ban-list command as chest menus built with Gui. With no arguments, or more than
 * two, it shows one icon per category under "bans" in the main config, and clicking one reruns "bl
 * <category>". With a category and an optional page, it gathers the players whose ban type is
 * "bans.<category>" and shows their skulls at positions 1 to 45. The back icon goes at position
 * 46. When more than 45 players match, backward and forward icons go at positions 53 and 54, and
 * clicking them reruns the command with the page number changed by one.
 */
package net.QuaraLio.Minecraft.Moderator.Commands;

import java.util.ArrayList;
import java.util.Objects;

import net.QuaraLio.Minecraft.Moderator.Custom.Config;
import net.QuaraLio.Minecraft.Moderator.Custom.Gui;
import net.QuaraLio.Minecraft.Moderator.Main;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Banlist implements CommandExecutor{
    private Config config = new Config("","config" );
    private Main main = Main.getInstance();
    @Override
    public boolean onCommand(CommandSender sender , Command command , String label , String[] args){
        // The ban file is read again on every call, so bans saved by Tban since the last call show
        // up. The config field, by contrast, is built once when the executor is created.
        Config ban = new Config("","ban" );
        Main.debug("cmd banlist args = " + label);

        // The console fails the instanceof check, so it lands in the "no permission" branch like a
        // player who lacks the node.
        if (sender instanceof Player && sender.hasPermission("moderator.banlist") ){
            Main.debug("have perm + is a player args length =" + args.length);
            if (args.length ==1 || args.length == 2){

                Main.debug("length id 1 = "+args[0] + " or 2");
                Boolean categoryExists = false;
                // The category match ignores case, so "CHEAT" finds "cheat". The argument is still
                // kept exactly as typed in cate and reused in the page commands.
                for (String category : config.getSection("bans")){
                    Main.debug("Category : " + category);
                    if (category.equalsIgnoreCase(args[0])){
                        categoryExists =true;
                    }
                }
                // Returning false makes Bukkit print the command's usage for an unknown category.
                if (!categoryExists){
                    return false;
                }
                String cate = args[0];
                Main.debug("category exist");
                ArrayList<String> players = new ArrayList<String>();

                // Each top-level key of the ban file is a player name. Tban stores its type as
                // "bans.<category>", which is why the prefix is added before this case-insensitive
                // comparison.
                for (String player : ban.getSection("")){
                    if (ban.getString(player + ".type").equalsIgnoreCase("bans." + args[0] )  ){
                        players.add(player);
                    }
                }
                Main.debug("players added");
                if (players.size() == 0){
                    sender.sendMessage("there is no players banned in this category");
                    return true;
                }
                // Exactly 45 players still fit the single chest, so paging starts at 46.
                if (players.size()>45){
                    Main.debug("Opening multi chest");
                    Integer page = 1;
                    if (args.length == 2){
                        // A page that is not a number, or is below 1, gets the usage.
                        try {
                            page = Integer.parseInt(args[1]);
                        } catch (NumberFormatException e) {
                            return false;
                        }
                        if (page < 1){
                            return false;
                        }
                    }

                    // The lambda below can only capture effectively final locals, and page is
                    // reassigned by the parse, so its value is copied into currentPage here.
                    Integer currentPage = page;
                    // For page 2, start is 45 and end is 90, so players 45 to 89 fill positions 1
                    // to 45. Indexes past the list end leave their position empty, and a page
                    // beyond the last shows only the navigation icons.
                    Integer start = (page-1)*45;
                    Integer end = start + 45;
                    Gui multi = new Gui(config.getString("gui.banlist.name"),6 , main);
                    Integer pos = 1;
                    for (Integer t = start; t < end; t++ ){
                        Main.debug("temp = " + t + " end = " + end + " size = " + players.size() );
                        if (t < players.size() ){
                            multi.addItem(multi.createSkull(players.get(t), new String[0], 1), pos);
                        }
                        pos++;
                    }
                    multi.addItem(multi.createItem(Material.getMaterial(config.getString("gui.banlist.back.icon","barrier").toUpperCase()) , config.getString("gui.banlist.back.name") , config.getString("gui.banlist.back.description").split("<>"), 1), 46);
                    // 100 players gives (100 + 44)/45 = 3 pages, holding 45, 45 and 10; 90 gives 2.
                    Integer pagenumbers = (players.size() + 44)/45;
                    // Since this branch needs more than 45 players, there are at least two pages.
                    // Page 1 gets only forward, the last page only backward, and any other page,
                    // including one past the end, gets both.
                    if (page == 1){   
                         multi.addItem(multi.createItem(Material.getMaterial(config.getString("gui.banlist.forward.icon").toUpperCase()) , config.getString("gui.banlist.forward.name"),config.getString("gui.banlist.forward.description").split("<>"),1),54);
                        } else if (Objects.equals(page, pagenumbers)){ 
                             multi.addItem(multi.createItem(Material.getMaterial(config.getString("gui.banlist.backward.icon").toUpperCase()) , config.getString("gui.banlist.backward.name"), config.getString("gui.banlist.backward.description").split("<>"),1),53);
                            }else {

                                multi.addItem(multi.createItem(Material.getMaterial(config.getString("gui.banlist.backward.icon").toUpperCase()) , config.getString("gui.banlist.backward.name"), config.getString("gui.banlist.backward.description").split("<>"),1),53);
multi.addItem(multi.createItem(Material.getMaterial(config.getString("gui.banlist.forward.icon").toUpperCase()) , config.getString("gui.banlist.forward.name"),config.getString("gui.banlist.forward.description").split("<>"),1),54);
                            }
                    multi.open((Player) sender , event -> {
                        String item = event.getItem();
                        Main.debug("item = "+ item);
                        // Clicks are matched by display name against the configured names, so the
                        // back, backward and forward names must differ from each other.
                        if (item.equals(config.getString("gui.banlist.back.name"))){
                            ((Player) sender).performCommand("bl");
                        }else if (item.equals(config.getString("gui.banlist.backward.name"))) {
                            ((Player) sender).performCommand("bl "+cate+" " + (currentPage-1));
                        } else if (item.equals(config.getString("gui.banlist.forward.name"))) {
                            ((Player) sender).performCommand("bl "+cate+" " + (currentPage+1));
                        }else{
                            event.willClose(true);
                        }
                    });
                } else{
                    Main.debug("Creating one chest");
                    Gui single = new Gui(config.getString("gui.banlist.name"),6 , main);
                    Integer position = 1;
                    Main.debug("adding players");
                    for (String player : players){
                        Main.debug("adding " + player);
                        single.addItem(single.createSkull(player, new String[0], 1), position);
                        position++;
                    }
                    single.addItem(single.createItem(Material.getMaterial(config.getString("gui.banlist.back.icon","barrier").toUpperCase()) , config.getString("gui.banlist.back.name") , config.getString("gui.banlist.back.description").split("<>"), 1), 46);
                    single.open((Player) sender , event -> {
                        // The clicked name has its section signs turned back into ampersands,
                        // because the configured name is stored with "&" codes.
                        if (event.getItem().replace("§","&").equals(config.getString("gui.banlist.back.name")) ){
                            ((Player) sender).performCommand("bl");
                        }else{
                            event.willClose(true);
                        }
                    });
                }
                return true;
            }

            // The row count comes from gui.ban.rows, the same key Tban uses for its ban menu. Each
            // category's icon defaults to APPLE and its position to 1.
            Gui menu = new Gui(config.getString("gui.banlist.name","Error"), config.getInt("gui.ban.rows",6), main);
            for (String k : config.getSection("bans")){
                String path = "bans." + k;
                // Descriptions use "&" for colour codes and "<>" to split lines. For example,
                // "permanent<>ban" becomes two lore lines.
                menu.addItem(menu.createItem(Material.getMaterial(config.getString( path + ".icon","APPLE").toUpperCase()), config.getString(path + ".title","Title"), config.getString( path + ".description","Description").replace("&","§").split("<>"), 1), config.getInt(path + ".position",1));
            }
            menu.open((Player) sender, event -> {
                String item = event.getItem();
                String category = null;

                for (String t : config.getSection("bans")){
                    Main.debug("item = " + item + " lists = " + config.getString("bans." + t + ".title"));
                    // Every category is checked and the last title match wins. A click that
                    // matches no title calls willClose(true) instead of running a command.
                    if(item.replace("§","&").equals(config.getString("bans." + t + ".title"))){
                        category = t;
                    }
                }
                if(category != null){
                    ((Player) sender).performCommand("bl "+category);
                }else{
                    event.willClose(true);

                }

            });
        }else{
            sender.sendMessage("no permission");
            return true;
        }

        return true;
    }
}
