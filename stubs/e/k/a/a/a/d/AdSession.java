// Stand-in for the ad verification SDK's ad session: what the app sees of it.
package e.k.a.a.a.d;

import android.view.View;

public abstract class AdSession {
    /** Creates a session; it is kept in the registry until it finishes. */
    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        if (configuration == null || context == null) {
            throw new IllegalArgumentException("Configuration and context are required");
        }
        l_2 session = new l_2(configuration, context);
        e.k.a.a.a.e.a.c.a.add(session);
        return session;
    }

    /** Registers the view the ad plays in. */
    public abstract void c(View adView);

    /** Starts the session. */
    public abstract void d();

    public abstract void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String reason);
}
