// Stand-in for the obfuscated event bus. It hands on to org.greenrobot EventBus's default bus, so
// that both names reach one bus: methods marked @l_2 are reached through a bridge on that bus.
package n.c.a;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class c_2 {
    private static final c_2 DEFAULT = new c_2();

    private final Map<Object, Boolean> marked = new ConcurrentHashMap<>();

    private c_2() { EventBus.getDefault().register(this); }

    /** The default bus. */
    public static c_2 b() { return DEFAULT; }

    /** post */
    public void g(Object event) { EventBus.getDefault().post(event); }

    /** register */
    public void k(Object subscriber) {
        boolean greenrobot = false;
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                greenrobot |= m.isAnnotationPresent(Subscribe.class);
            }
        }
        if (greenrobot) EventBus.getDefault().register(subscriber);
        marked.put(subscriber, Boolean.TRUE);
    }

    /** unregister */
    public void m(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber);
        marked.remove(subscriber);
    }

    @Subscribe
    public void onEvent(Object event) {
        for (Object subscriber : marked.keySet()) {
            for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    if (m.isAnnotationPresent(l_2.class) && m.getParameterCount() == 1
                            && m.getParameterTypes()[0].isInstance(event)) {
                        try {
                            m.setAccessible(true);
                            m.invoke(subscriber, event);
                        } catch (IllegalAccessException | InvocationTargetException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        }
    }
}
