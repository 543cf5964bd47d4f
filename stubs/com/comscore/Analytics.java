// Stand-in for the audience measurement SDK (comScore-like): keeps the view events it is sent.
package com.comscore;

import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Analytics {
    /** Labels of every view event, in order. */
    public static final List<Map<String, String>> viewEvents = new CopyOnWriteArrayList<>();

    private Analytics() {}

    /**
     * Only records and logs the labels, whereas comScore's SDK sends the view event.
     */
    public static void notifyViewEvent(Map<String, String> labels) {
        Map<String, String> copy = labels == null ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new HashMap<>(labels));
        viewEvents.add(copy);
        Log.i("Analytics", "View event " + copy);
    }
}
