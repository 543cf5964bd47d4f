// Stand-in for the ad verification SDK's screen state watcher.
package e.k.a.a.a.e;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public final class c_2 {
    public static final c_2 f = new c_2();

    public Context a_4;
    /** The registered screen receiver, or null. */
    public BroadcastReceiver b_3;
    /** Watching. */
    public boolean c;
    /** The screen is off. */
    public boolean d;
    /** The last screen action seen, or null. */
    public String e_4;

    /** Starts watching the screen. */
    public void a(Context context) {
        a_4 = context;
        c = true;
        if (b_3 == null) {
            b_3 = new BroadcastReceiver() {
                @Override
                public void onReceive(Context ctx, Intent intent) {
                    e_4 = intent.getAction();
                    d = Intent.ACTION_SCREEN_OFF.equals(e_4);
                }
            };
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(b_3, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(b_3, filter);
            }
        }
    }
}
