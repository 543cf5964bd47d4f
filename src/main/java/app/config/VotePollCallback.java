/*
 * Handles the server reply to a poll vote for the AdsManager. A successful reply may carry a new
 * points balance, which is copied into the current session content, and an updated user, which is
 * stored through SessionManager; an analytics event then records whether the answer was correct. A
 * failed request logs a failure event instead. The owner is unlocked after success, failure and
 * unexpected errors alike.
 */
package app.config;

import com.prinorix.app.App;
import com.prinorix.network.exception.DataRequestException;
import com.tricoast.darkmatter.R;

import app.model.Content;
import app.model.User;
import app.model.gamification.PointsBalance;

import app.download.DataResult;
import app.download.ResultListener;
import app.download.model.AnswerResponse;

import app.session.SessionManager;
import app.session.SessionState;

public final class VotePollCallback
    implements ResultListener
{

    public final AdsManager owner;

    @Override
    public final void onResult(DataResult response)
    {
        try
        {
            // getOrThrow throws DataRequestException for a failed result. That skips every update
            // below and goes straight to the failure event.
            AnswerResponse answer = (AnswerResponse) response.getOrThrow();
            Object gamification = answer.getGamification().orElse(null);
            if (gamification != null)
            {
                PointsBalance pointsBalance = (PointsBalance) gamification;
                SessionState sessionState = SessionState.instance;
                String points = pointsBalance.getValue();
                Content content = sessionState.getContent();
                // Only a points object already on the content is updated in place. Content without
                // one is stored back unchanged, and when there is no session content the new
                // balance is dropped.
                if (content != null)
                {
                    Object balance = content.getPoints().orElse(null);
                    if (balance != null)
                        ((PointsBalance) balance).setValue(points);
                    sessionState.setContent(content);
                }
            }
            User user = answer.getUser();
            if (user != null)
                SessionManager.setUser(user);
            String correct = answer.getCorrect();
            App.instance.appComponent.getAnalyticsTracker().logEventWithParam(R.string.event_poll_vote_successful, "correct", correct);
        }
        catch (DataRequestException e)
        {
            App.instance.appComponent.getAnalyticsTracker().logEvent(R.string.event_poll_vote_failed);
            e.printStackTrace();
        }
        finally
        {
            // This is in finally, so the lock is released even when an unexpected runtime
            // exception escapes the try block.
            owner.unlock();
        }
    }

    public VotePollCallback(AdsManager adsManager)
    {
        this.owner = adsManager;
    }
}
