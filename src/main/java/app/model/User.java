package app.model;

import app.model.gamification.PointsBalance;

import java.util.Optional;

/**
 * The signed-in user as the server sends it.
 */
public class User {
    private String userId;
    private PointsBalance pointsBalance;

    public String getUserId() {
        return userId;
    }

    public Optional<PointsBalance> getPointsBalance() {
        return Optional.ofNullable(pointsBalance);
    }
}
