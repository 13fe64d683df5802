// Stand-in for Bukkit's PluginManager: calls each registered @EventHandler method with the events
// that fit its parameter.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * A handler's exception is rethrown here, ending the dispatch, whereas Bukkit logs it and still
 * runs the other handlers; event priorities are ignored too.
 */
public class PluginManager{

	private final List<Consumer<Event>> handlers = new ArrayList<Consumer<Event>>();

	public void registerEvents(Listener listener, Plugin plugin){
		for(Method method : listener.getClass().getMethods()){
			if(method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1){
				Class<?> type = method.getParameterTypes()[0];
				handlers.add(event -> {
					if(type.isInstance(event)){
						try{
							method.invoke(listener, event);
						}catch(InvocationTargetException e){
							throw new RuntimeException("Could not pass " + type.getSimpleName() + " to " + listener.getClass().getName(), e.getCause());
						}catch(IllegalAccessException e){
							throw new RuntimeException(e);
						}
					}
				});
			}
		}
	}

	public void callEvent(Event event){
		for(Consumer<Event> handler : handlers){
			handler.accept(event);
		}
	}
}
