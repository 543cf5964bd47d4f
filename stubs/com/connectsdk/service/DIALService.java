// Stand-in for the cast SDK's DIAL service: keeps the app ids registered for launch.
package com.connectsdk.service;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DIALService {
    public static final List<String> registeredApps = new CopyOnWriteArrayList<>();

    public static void registerApp(String appId) {
        if (appId != null && !registeredApps.contains(appId)) {
            registeredApps.add(appId);
        }
    }
}
