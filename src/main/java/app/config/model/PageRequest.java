/*
 * Names one configured request and hands the name to ApiCall; it also keeps the name in a public
 * final field so callers can read which request it is.
 */
package app.config.model;

import app.config.settings.ApiCall;

/**
 * The call of a configured request by name, such as "register_vast_fill"; it has the path the
 * configuration gives that name (none, so not available, when it gives none).
 */
public class PageRequest extends ApiCall {

    public final String name;

    public PageRequest(String name) {
        super(name);
        this.name = name;
    }
}
