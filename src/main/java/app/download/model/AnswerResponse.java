/*
 * Answer result carrying a correctness string, an optional points balance and a user.
 */
package app.download.model;

import app.model.User;
import app.model.gamification.PointsBalance;

import java.util.Optional;

public class AnswerResponse extends BaseMessageResponse {

    private String correct;
    private PointsBalance gamification;
    private User user;

    public String getCorrect() {
        if (correct == null)
            correct = "-1";
        return correct;
    }

    public Optional<PointsBalance> getGamification() {
        return Optional.ofNullable(gamification);
    }

    public User getUser() {
        return user;
    }

}
