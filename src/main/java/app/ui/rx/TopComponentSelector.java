/*
 * Function that maps an ActivityStackTracker to the ComponentName at the top of its activity
 * stack, or to null when the stack is empty.
 */
package app.ui.rx;

import android.content.ComponentName;

import app.startup.ActivityStackTracker;

import java.util.function.Function;

public final class TopComponentSelector implements Function {

    public static final TopComponentSelector INSTANCE = new TopComponentSelector();

    @Override
    public Object apply(Object o) {
        ActivityStackTracker tracker = (ActivityStackTracker) o;
        final ComponentName topComponent;
        // The emptiness check yields null for an empty stack without ever calling peek on it.
        if (tracker.activityStack.isEmpty()) {
            topComponent = null;
        } else {
            topComponent = tracker.activityStack.peek();
        }
        return topComponent;
    }
}
