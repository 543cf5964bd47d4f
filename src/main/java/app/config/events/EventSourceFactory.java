/*
 * A lazily created, process-wide singleton whose only state is a public released flag that release
 * sets.
 */
package app.config.events;

/**
 * The one source of playback events; the player screen releases it when it is destroyed.
 */
public final class EventSourceFactory {
    private static EventSourceFactory instance;

    public boolean released;

    private EventSourceFactory() {
    }

    /**
     * The method is synchronized so that concurrent first calls share one instance.
     */
    public static synchronized EventSourceFactory getInstance() {
        if (instance == null) {
            instance = new EventSourceFactory();
        }
        return instance;
    }

    public void release() {
        released = true;
    }
}
