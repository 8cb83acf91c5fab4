/*
 * Prints prefixed messages to standard output, filling {0}-style placeholders with MessageFormat;
 * sendDebugLog prints only when the config's debug flag is on.
 */
package me.fenlavel.mobspawn.core.util;

import java.text.MessageFormat;

import me.fenlavel.mobspawn.core.config.DefaultConfig;

public class MSCDebug {
	
	private static String prefix = "[MobSpawnChange] ";
	
	public static void sendDebugLog(String s,Object ... list) 
	{
		if(DefaultConfig.isDebug())
		{
			String message = MessageFormat.format(s, list);
			System.out.println(prefix + message);
			
		}
	}
	public static boolean isDebug()
	{
		return DefaultConfig.isDebug();
	}
	
	public static void sendLog(String s,Object ... list) {
		String message = MessageFormat.format(s, list);
		System.out.println(prefix + message);
	}
}
