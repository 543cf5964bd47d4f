/*
 * Keeps the points as the string the server sends; User sets "0" for a new sign-in.
 */
package app.model.gamification;

import java.io.Serializable;

/**
 * A user's points, as the server counts them.
 */
public class PointsBalance implements Serializable {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
