// Stand-in for the sign-in SDK's profile of the signed-in user.
package com.facebook;

import android.net.Uri;

public final class Profile {
    private static Profile current;

    public final String id;
    public final String firstName;
    public final String lastName;
    public final String name;

    public Profile(String id, String firstName, String lastName, String name) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.name = name;
    }

    public static synchronized Profile getCurrentProfile() {
        return current;
    }

    public static synchronized void setCurrentProfile(Profile profile) {
        current = profile;
    }

    public String getId() { return id; }

    public String getFirstName() { return firstName; }

    public String getLastName() { return lastName; }

    public String getName() { return name; }

    /** The picture at the given size: none, as the accounts of the sign-in page have no picture. */
    public Uri getProfilePictureUri(int width, int height) {
        // The SDK builds a graph picture address from the id and the size, so callers here must
        // cope with null.
        return null;
    }
}
