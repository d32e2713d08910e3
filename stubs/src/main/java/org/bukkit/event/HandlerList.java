// Stand-in for Bukkit's org.bukkit.event.HandlerList: the registry of every @EventHandler method.
package org.bukkit.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class HandlerList {
    private static final List<Handler> handlers = new ArrayList<>();

    private static final class Handler {
        final Listener listener;
        final Plugin plugin;
        final Method method;
        final EventPriority priority;

        Handler(Listener listener, Plugin plugin, Method method, EventPriority priority) {
            this.listener = listener;
            this.plugin = plugin;
            this.method = method;
            this.priority = priority;
        }
    }

    public static void register(Listener listener, Plugin plugin) {
        // Only methods declared on the listener's own class are found; Bukkit also finds inherited
        // public ones.
        for (Method method : listener.getClass().getDeclaredMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null && method.getParameterCount() == 1) {
                method.setAccessible(true);
                handlers.add(new Handler(listener, plugin, method, annotation.priority()));
            }
        }
    }

    /** Calls the handlers registered before the call, by priority; changes count from the next event. */
    public static void call(Event event) {
        List<Handler> current = new ArrayList<>(handlers);
        current.sort(Comparator.comparing((Handler handler) -> handler.priority));
        for (Handler handler : current) {
            if (handler.method.getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method.invoke(handler.listener, event);
                } catch (InvocationTargetException e) {
                    // A handler's exception reaches the caller here, where Bukkit logs it and goes
                    // on with the next handler.
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    public static void unregisterAll() {
        handlers.clear();
    }

    public static void unregisterAll(Plugin plugin) {
        handlers.removeIf(handler -> handler.plugin == plugin);
    }

    public static void unregisterAll(Listener listener) {
        handlers.removeIf(handler -> handler.listener == listener);
    }
}
