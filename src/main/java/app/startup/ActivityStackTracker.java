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
        // The guard keeps an unmatched destroy from throwing EmptyStackException. The pop removes
        // the top entry, whichever activity was destroyed.
        if (!activityStack.isEmpty())
            activityStack.pop();
    }
}
