// Stand-in for Forge's event bus: @SubscribeEvent methods called by the type of their one
// parameter; a cancelled event reaches no further handler.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Handler(Object target, Method method, Class<?> type, Type generic) {
    }

    private final List<Handler> handlers = new CopyOnWriteArrayList<>();

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        for (Method method : type.getMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(method.getModifiers()) != statics
                    || method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                continue;
            }
            Type parameter = method.getGenericParameterTypes()[0];
            Type generic = parameter instanceof ParameterizedType p ? p.getActualTypeArguments()[0] : null;
            handlers.add(new Handler(statics ? null : target, method, method.getParameterTypes()[0], generic));
        }
    }

    @Override
    public boolean post(Event event) {
        for (Handler handler : handlers) {
            // Stops at the first cancel, while Forge's bus still calls handlers marked to receive
            // cancelled events and orders handlers by priority, which is ignored here.
            if (event.isCanceled()) break;
            if (!handler.type().isInstance(event)) continue;
            if (handler.generic() instanceof Class<?> && event instanceof GenericEvent<?> g && g.getGenericType() != handler.generic()) continue;
            try {
                handler.method().invoke(handler.target(), event);
            } catch (InvocationTargetException ex) {
                if (ex.getCause() instanceof RuntimeException runtime) throw runtime;
                throw new IllegalStateException(ex.getCause());
            } catch (IllegalAccessException ex) {
                throw new IllegalStateException(ex);
            }
        }
        return event.isCanceled();
    }
}
