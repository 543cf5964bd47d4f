package app.model.gamification;

/**
 * A user's points, as the server counts them.
 */
public class PointsBalance {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
