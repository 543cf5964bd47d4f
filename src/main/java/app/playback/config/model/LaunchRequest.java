/*
 * A holder for one target string, set at construction and replaceable through setTarget.
 */
package app.playback.config.model;

/**
 * How the app was asked to open (by a link): the target screen, or null.
 */
public class LaunchRequest {
    private String target;

    public LaunchRequest(String target) {
        this.target = target;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
