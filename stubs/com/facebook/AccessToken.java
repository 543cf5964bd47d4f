// Stand-in for the sign-in SDK's access token of the signed-in user.
package com.facebook;

public final class AccessToken {
    private static AccessToken current;

    public final String token;
    public final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static synchronized void setCurrentAccessToken(AccessToken token) {
        // Kept in memory only. The SDK also stores the token and broadcasts the change.
        current = token;
    }
}
