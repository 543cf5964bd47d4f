// Stand-in for the sign-in SDK's profile of the signed-in user.
package com.facebook;

import android.net.Uri;

public final class Profile {
    private static Profile current;

    public final String id;
    public final String firstName;
    public final String lastName;
    public final String name;
    /** The user's picture, or null. */
    public final Uri pictureUri;

    public Profile(String id, String firstName, String lastName, String name, Uri pictureUri) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.name = name;
        this.pictureUri = pictureUri;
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

    /** The picture at the given size, or null when the user has none. */
    public Uri getProfilePictureUri(int width, int height) {
        if (pictureUri == null) {
            return null;
        }
        return pictureUri.buildUpon()
                .appendQueryParameter("width", String.valueOf(width))
                .appendQueryParameter("height", String.valueOf(height))
                .build();
    }
}
