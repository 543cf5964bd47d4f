package app.config.model;

/**
 * A request of the API server named by its call, such as "register_vast_fill".
 */
public class PageRequest {

    public final String name;

    public PageRequest(String name) {
        this.name = name;
    }
}
