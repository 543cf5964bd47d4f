/*
 * Holds a configured form's name, rows and send parameters as Gson fills them.
 */
package app.download.model;

import app.config.data.form.FormRow;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A form of the configuration: its rows, and the parameters it is sent with, which may hold
 * ${variable} placeholders.
 */
public class Form {

    private String name;
    private List<FormRow> rows;
    private Map<String, String> parameters;

    /** Never null. */
    public Map<String, String> getParameters() {
        // A form read without parameters gets an empty map that is kept, so values callers add
        // stay and keep their insertion order.
        if (parameters == null) {
            parameters = new LinkedHashMap<>();
        }
        return parameters;
    }
}
