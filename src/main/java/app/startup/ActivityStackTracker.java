package app.startup;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Bundle;

import java.util.Stack;

public class ActivityStackTracker extends BaseActivityCallbacks {

    public Stack<ComponentName> activityStack;

    {
        activityStack = new Stack<>();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        activityStack.push(activity.getComponentName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        // Removes the destroyed activity's own entry (the latest of its class), which need not be
        // the top one; an unmatched destroy changes nothing.
        int index = activityStack.lastIndexOf(activity.getComponentName());
        if (index >= 0)
            activityStack.remove(index);
    }
}
