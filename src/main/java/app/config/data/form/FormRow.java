/*
 * Data only: three private string fields and no methods.
 */
package app.config.data.form;

/**
 * A field of a form: its name, type and label.
 */
public class FormRow {

    private String name;
    private String type;
    private String label;
}
