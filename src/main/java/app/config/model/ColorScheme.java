/*
 * Holds the primary, secondary and background colours of the "scheme" block as the unparsed
 * strings the configuration gives.
 */
package app.config.model;

import java.io.Serializable;

/**
 * The "scheme" block of the configuration: the colours the server sets for the app.
 */
public class ColorScheme implements Serializable {

    private String primaryColor;
    private String secondaryColor;
    private String backgroundColor;
}
