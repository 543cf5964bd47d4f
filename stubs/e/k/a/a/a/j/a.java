// Stand-in for the ad verification SDK's session state publisher: the channel a session's events
// are published to.
package e.k.a.a.a.j;

import java.util.List;

public class a {
    private final List<String> channel;
    /** Destroyed with its finished session. */
    public boolean destroyed;

    public a(List<String> channel) {
        this.channel = channel;
    }

    /** The channel events are published to. */
    public List<String> f() {
        return channel;
    }

    /** Destroys the publisher. */
    public void e() {
        destroyed = true;
    }
}
