/*
 * Keeps each registered object's one-argument EventHandler methods and calls every one whose
 * parameter type accepts a posted event. Register and unregister lock the dispatcher, while post
 * delivers from a copy of the map, so handlers may change registrations during delivery. MAIN
 * handlers posted from another thread are queued to the main looper; other modes run on the
 * posting thread.
 */
package ddcg;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands each posted event to the @EventHandler methods of the registered objects whose parameter
 * takes it; MAIN handlers run on the main thread.
 */
public class EventDispatcher {

    private static final EventDispatcher DEFAULT = new EventDispatcher();
    private final Map<Object, List<Method>> subscribers = new LinkedHashMap<>();

    public static EventDispatcher getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        // Only methods declared by the object's own class are scanned, not inherited ones.
        for (Method method : subscriber.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
                method.setAccessible(true);
                methods.add(method);
            }
        }
        // Registering an object again replaces its method list.
        subscribers.put(subscriber, methods);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(final Object event) {
        Map<Object, List<Method>> targets;
        synchronized (this) {
            // An object unregistered after this copy is taken still gets this event.
            targets = new LinkedHashMap<>(subscribers);
        }
        for (Map.Entry<Object, List<Method>> entry : targets.entrySet()) {
            for (Method method : entry.getValue()) {
                // Subtype events match; a null event matches nothing.
                if (!method.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                ThreadMode mode = method.getAnnotation(EventHandler.class).threadMode();
                // Off the main thread, this handler runs after post has returned.
                if (mode == ThreadMode.MAIN && Looper.myLooper() != Looper.getMainLooper()) {
                    new Handler(Looper.getMainLooper()).post(() -> invoke(entry.getKey(), method, event));
                } else {
                    invoke(entry.getKey(), method, event);
                }
            }
        }
    }

    private void invoke(Object subscriber, Method method, Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            // The error is logged and swallowed, so the remaining handlers still run.
            Logger.error("EventDispatcher", e.getCause());
        } catch (IllegalAccessException e) {
            Logger.error("EventDispatcher", e);
        }
    }
}
