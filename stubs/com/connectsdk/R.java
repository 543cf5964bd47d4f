// Stand-in for the cast SDK's resource ids; they are the app's merged ids.
package com.connectsdk;

public final class R {
    private R() {}

    public static final class id {
        public static final int info = com.tricoast.darkmatter.R.id.info;

        private id() {}
    }
}
