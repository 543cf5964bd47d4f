/*
 * Turns each phone-state broadcast into a PhoneStateEvent on the default EventBus, carrying the
 * TelephonyManager state string (ringing, off-hook or idle), so subscribers react without
 * registering their own receiver.
 */
package app.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import app.events.PhoneStateEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the phone's call state on the event bus, so a ringing call pauses what plays and the end
 * of the call lets it go on.
 */
public class PhoneStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        // Broadcasts without the state extra post nothing, so subscribers never get a null state.
        if (state != null) {
            EventBus.getDefault().post(new PhoneStateEvent(state));
        }
    }
}
