/*
 * Holds the signed-in user's id, name, email, points and profile fields. The no-argument
 * constructor leaves every field null so it can be filled from the server's answer, while the
 * three-argument one starts a balance at "0".
 */
package app.model;

import app.model.gamification.PointsBalance;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;

/**
 * The signed-in user as the server sends it.
 */
public class User {
    private String userId;
    private PointsBalance pointsBalance;
    private String name;
    private String email;
    /** Profile fields such as gender, preferred_language and date_of_birth. */
    private Map<String, String> profile;

    public User() {
    }

    /** A user signed in through a sign-in service, with no points yet. */
    public User(String userId, String name, String email) {
        this.userId = userId;
        this.name = name;
        this.email = email;
        this.pointsBalance = new PointsBalance();
        this.pointsBalance.setValue("0");
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Wrapped in an Optional because a user built by the no-argument constructor may have no
     * balance.
     */
    public Optional<PointsBalance> getPointsBalance() {
        return Optional.ofNullable(pointsBalance);
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public Map<String, String> getProfile() {
        // Gives an empty map, which cannot be written to, instead of null when the answer had no
        // profile, so callers can look up keys without a null check.
        return profile != null ? profile : Collections.emptyMap();
    }
}
