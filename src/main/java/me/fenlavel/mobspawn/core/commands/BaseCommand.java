/*
 * Defines the contract each subcommand meets: execute handles the words after the main command,
 * getCmd ties it to a CommandEnum value, and getPermission feeds checkPermission. Tab completion
 * is optional and returns an empty list by default.
 */
package me.fenlavel.mobspawn.core.commands;

import java.util.ArrayList;
import java.util.List;

import me.fenlavel.mobspawn.core.util.Enums;

import org.bukkit.command.CommandSender;

public abstract class BaseCommand {


    public abstract boolean execute(CommandSender sender, String[] args);

    public List<String> getTabs(String[] input){
        return new ArrayList<String>();
    }

    public abstract String getDescription();

    public abstract String getPermission();

    public abstract Enums.CommandEnum getCmd();

    public abstract String exampleArgs();

    public boolean checkPermission(CommandSender sender ){
        // A null permission leaves the command open to every sender.
        if( getPermission() == null ) return true;
        if( sender.hasPermission(getPermission()) ) return true;
        return false;
    }

}
