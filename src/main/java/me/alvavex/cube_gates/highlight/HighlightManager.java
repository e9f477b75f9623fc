/*
 * Receives update-check results from the Highlight library through a dynamic proxy and passes
 * update notices and library-supplied messages to one operator's chat. Library objects are reached
 * only by reflection, by method name. HighlightManagerProxy builds this handler, gives it the
 * checker through setChecker() and then an ads loader through setAdsLoader(). invoke() routes the
 * listener calls to the private handlers below. Reflection failures are printed and swallowed.
 */
package me.alvavex.cube_gates.highlight;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import me.alvavex.cube_gates.CubeGates;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/*
 * This class is used to interact with Highlight Library through reflection
 */

public class HighlightManager implements InvocationHandler
{
	// Private fields
	private Player operator;
	/**
	 * Kept so that onVersionFound() can ask the same checker for its update note.
	 */
	private Object updateChecker;
	
	public HighlightManager(Player operator)
	{
		this.operator = operator;
	}
	
	public void setChecker(Object updateChecker)
	{
		this.updateChecker = updateChecker;
		
		try 
		{
			// Starts the check; any result the checker reports to its listener comes back through
			// invoke().
			this.updateChecker.getClass().getMethod("checkVersion").invoke(this.updateChecker);
		} 
		catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException | SecurityException e)
		{
			e.printStackTrace();
		}
	}
	
	public void setAdsLoader(Object adsLoader)
	{
		try 
		{
			// The reflected result is cast and unboxed; an advertisement is loaded and sent only
			// when it is true.
			if((Boolean) adsLoader.getClass().getMethod("shouldSendAds").invoke(adsLoader))
			{
				String advertisement = (String) adsLoader.getClass().getMethod("loadAdvertisement").invoke(adsLoader);
				
				this.operator.sendMessage(ChatColor.WHITE + "" + ChatColor.BOLD + "[" + ChatColor.DARK_RED + "" + ChatColor.BOLD + "GateKeeper" + ChatColor.WHITE + "" + ChatColor.BOLD + "]" + ChatColor.RESET + " " + advertisement);
			}
		} 
		catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException | SecurityException e)
		{
			e.printStackTrace();
		}
	}
	
	private void onVersionFound(String version)
	{
		// This is an exact string comparison, so any differing version, older or newer, is
		// announced.
		if(!CubeGates.PLUGIN_INSTANCE.getDescription().getVersion().equals(version))
		{
			this.operator.sendMessage(CubeGates.CHAT_PREFIX + ChatColor.GREEN + "" + ChatColor.BOLD + "New update available : " + ChatColor.GOLD + "" + ChatColor.BOLD + version + ChatColor.GREEN + "" + ChatColor.BOLD + " !");
		
			try 
			{
				List<String> updateNote = (List<String>) this.updateChecker.getClass().getMethod("readUpdateNote", String.class).invoke(this.updateChecker, version);
					
				// An empty note sends no header.
				if(updateNote.size() != 0)
				{
					this.operator.sendMessage(ChatColor.WHITE + "" + ChatColor.BOLD + "[" + ChatColor.DARK_RED + "" + ChatColor.BOLD + "GateKeeper" + ChatColor.WHITE + "" + ChatColor.BOLD + "]" + ChatColor.GOLD + " Hey operator " + this.operator.getName() + " ! Here is the content of my new update :");
					
					for(String line : updateNote)
						this.operator.sendMessage("\u00A7" + line);
				}
			} 
			catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException | SecurityException e) 
			{
				e.printStackTrace();
			}
		}
	}
	
	private void onVersionNotFound()
	{
		
	}
	
	private void onGoogleConnectionFailure()
	{
		
	}
	
	private void onUpdateServerConnectionFailure()
	{
		
	}

	// Dispatches the UpdateCheckerListener callbacks received through the proxy
	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable 
	{
		switch(method.getName())
		{
			case "onGoogleConnectionFailure" : this.onGoogleConnectionFailure(); break;
			case "onVersionNotFound" : this.onVersionNotFound(); break;
			case "onUpdateServerConnectionFailure" : this.onUpdateServerConnectionFailure(); break;
			// The found version is the first call argument.
			case "onVersionFound" : this.onVersionFound((String) args[0]); break;
			default : break;
		}
		
		// Any other method name does nothing, and null is returned for every call.
		return null;
	}
}
