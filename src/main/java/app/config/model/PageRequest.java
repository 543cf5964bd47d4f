package app.config.model;

import app.config.settings.ApiCall;

/**
 * A request of the API server named by its call, such as "register_vast_fill".
 */
public class PageRequest extends ApiCall {

    public final String name;

    public PageRequest(String name) {
        super(name);
        this.name = name;
    }
}
