/*
 * Sets up the Highlight library for one operator. It loads the library's update-checker, listener
 * and ads classes from CubeGates.highlightLibraryLoader, and makes a HighlightManager answer the
 * listener interface through a dynamic proxy. It then builds the checker and the ads loader and
 * hands each to that manager. Any reflective failure prints its trace and skips the remaining
 * steps.
 */
package me.alvavex.cube_gates.highlight;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.net.URLClassLoader;

import me.alvavex.cube_gates.CubeGates;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/*
 * This class is used to interact with Highlight Library through reflection
 */

public class HighlightManagerProxy
{
	public HighlightManagerProxy(Player operator)
	{
		URLClassLoader highlightLibraryLoader = CubeGates.highlightLibraryLoader;
		
		try 
		{
			// Passing false delays the class initializers until each class is first used.
			Class<?> updateCheckerClass = Class.forName("me.alvavex.highlight_library.update.UpdateChecker", false, highlightLibraryLoader);
			Class<?> updateCheckerListenerClass = Class.forName("me.alvavex.highlight_library.update.UpdateCheckerListener", false, highlightLibraryLoader);
			Class<?> adsLoaderClass = Class.forName("me.alvavex.highlight_library.ads.AdsLoader", false, highlightLibraryLoader);
			
			HighlightManager highlightManager = new HighlightManager(operator);
			// Listener implementation forwarding the library's callbacks to highlightManager
			Object instance = Proxy.newProxyInstance(highlightLibraryLoader, new Class<?>[] {updateCheckerListenerClass}, highlightManager);
			Constructor<?> constructor = updateCheckerClass.getConstructor(updateCheckerListenerClass, String.class);
			
			// The plugin name is the second constructor argument; setChecker() then starts the
			// check before the ads step.
			Object updateChecker = constructor.newInstance(instance, CubeGates.PLUGIN_INSTANCE.getName());
			
			highlightManager.setChecker(updateChecker);
			
			Object adsLoader = adsLoaderClass.getConstructor(Player.class, Plugin.class).newInstance(operator, CubeGates.PLUGIN_INSTANCE);
			
			highlightManager.setAdsLoader(adsLoader);
		} 
		catch (ClassNotFoundException | NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) 
		{
			e.printStackTrace();
		}
	}
}
