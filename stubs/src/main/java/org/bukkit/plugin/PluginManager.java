// Stand-in for the Bukkit API: only what the plugin, the console and the tests call.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class PluginManager {
	private record Handler(Listener listener, Method method, EventPriority priority) {}
	private final List<Handler> handlers = new ArrayList<>();
	/** Keeps the handlers in priority order (the sort is stable), so callEvent only filters. */
	public void registerEvents(Listener listener, Plugin plugin){
		for(Method method : listener.getClass().getMethods()){
			EventHandler annotation = method.getAnnotation(EventHandler.class);
			if(annotation != null && method.getParameterCount() == 1){
				handlers.add(new Handler(listener, method, annotation.priority()));
			}
		}
		handlers.sort(Comparator.comparing(Handler::priority));
	}
	/** Hands the event to every handler that takes it, in priority order; a handler's exception is printed. */
	public void callEvent(Event event){
		for(Handler handler : handlers){
			if(!handler.method().getParameterTypes()[0].isInstance(event)){
				continue;
			}
			try{
				handler.method().invoke(handler.listener(), event);
			}catch(InvocationTargetException e){
				e.getCause().printStackTrace();
			}catch(IllegalAccessException e){
				throw new IllegalStateException(e);
			}
		}
	}
}
