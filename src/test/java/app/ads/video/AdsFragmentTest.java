/*
 * Robolectric tests of the ad screen for game, static, two-choice and VAST ads. open() asks the
 * app's ad event reporter for an item, starts AdsActivity with it as the "content" extra and waits
 * until the activity's index is set. fragment() then finds the AdsFragment in its container. Video
 * length is set through ShadowMediaPlayer and time is advanced on the main looper. The ad reports
 * are read back from StartTest.server's event log, counting only events after before, so reports
 * from other tests are ignored.
 */
package app.ads.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.prinorix.app.App;
import com.tricoast.darkmatter.R;

import app.share.Links;
import app.startup.StartTest;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.StartApp.class)
public class AdsFragmentTest {
    /** The server's events before the test: other tests share the server. */
    private final int before = StartTest.server == null ? 0 : StartTest.server.events().size();

    @Test
    public void aGameItemShowsItsVideoAdToTheEndAndReportsIt() throws Exception {
        // Every media source reports 7000 ms, so the ad video lasts 7 seconds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(7000, 0));
        AdsActivity activity = (AdsActivity) StartTest.open("ad", StartTest.start());
        AdsFragment fragment = fragment(activity);
        assertEquals("Advertisement", ((TextView) fragment.getView().findViewById(R.id.txtTitleAds)).getText().toString());
        assertEquals("Play now", fragment.learnMoreButton.getText().toString());
        assertEquals(View.VISIBLE, fragment.videoView.getVisibility());
        play(activity);
        assertTrue(activity.isFinishing());
        // Reports reach the server asynchronously, so the test waits for the impression before
        // comparing the whole list, order included.
        StartTest.runUntil(() -> events("game").contains("impression g1"));
        assertEquals(List.of("watched_full g1", "impression g1"), events("game"));
    }

    @Test
    public void aStaticAdCountsDownAndATwoChoiceAdPlaysTheChoicePicked() throws Exception {
        StartTest.start();
        AdsActivity still = open("v4");
        AdsFragment image = fragment(still);
        // countdownTimer is set asynchronously, and the checks below need it running.
        StartTest.runUntil(() -> image.countdownTimer != null);
        assertEquals(View.VISIBLE, image.adImage.getVisibility());
        assertEquals("Learn more", image.learnMoreButton.getText().toString());
        // After 300 ms the timer shows "5"; six more seconds of looper time are enough for the
        // countdown to finish the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("5", image.timerText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(still.isFinishing());
        StartTest.runUntil(() -> events("show").contains("watched_full s1"));

        // The 6000 ms length matches the seconds=6 expected in the chosen media URI.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(6000, 0));
        AdsActivity choice = open("v5");
        AdsFragment two = fragment(choice);
        View view = two.getView();
        assertEquals("Planets", ((TextView) view.findViewById(R.id.choice_left_text)).getText().toString());
        assertEquals("Stars", ((TextView) view.findViewById(R.id.choice_right_text)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.ui_choice_layout).getVisibility());
        // button_choice2 is the right-hand choice, so the fragment switches to the c1-right video
        // and its click URL.
        view.findViewById(R.id.button_choice2).performClick();
        assertEquals(View.GONE, view.findViewById(R.id.ui_choice_layout).getVisibility());
        assertTrue(two.mediaUri.endsWith("/ad_media/c1-right.mp4?seconds=6"));
        assertTrue(two.clickUrl.endsWith("/maps"));
        assertEquals(View.VISIBLE, two.videoView.getVisibility());
        // Left midway, the chosen video's progress is followed no longer.
        StartTest.runUntil(() -> two.playing);
        // commitNow removes the fragment synchronously, so playing can be checked on the next
        // line.
        choice.getSupportFragmentManager().beginTransaction().remove(two).commitNow();
        assertTrue(!two.playing);
    }

    @Test
    public void aVastAdReportsItsImpressionAndQuartiles() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, 0));
        StartTest.start();
        AdsActivity activity = open("v3");
        AdsFragment fragment = fragment(activity);
        assertTrue(fragment.mediaUri.endsWith("/ad_media/a1.mp4?seconds=8"));
        play(activity);
        assertTrue(activity.isFinishing());
        StartTest.runUntil(() -> vast().contains("complete"));
        List<String> reported = vast();
        // Sorting makes the check ignore the order in which the tracking reports arrived.
        java.util.Collections.sort(reported);
        assertEquals(List.of("complete", "creativeView", "firstQuartile", "impression", "midpoint", "start", "thirdQuartile"), reported);
        assertTrue(events("show").contains("watched_full a1"));
    }

    @Test
    public void whyAdsOffersPremiumAndALockedLinkNeedsPremiumOrTheReward() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(7000, 0));
        AdsActivity activity = (AdsActivity) StartTest.open("ad", StartTest.start());
        fragment(activity).whyAdsButton.performClick();
        assertEquals("darkmatter://premium?source=premium", Links.currentUri.toString());
        assertTrue(activity.isFinishing());
        // The upgrade page of the services' product opens in the browser.
        Uri upgrade = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals("/upgrade", upgrade.getPath());
        assertEquals("premium_monthly", upgrade.getQueryParameter("product"));

        AdsActivity locked = open("g1");
        AdsFragment fragment = fragment(locked);
        // The click URL is replaced with a locked link to exercise the premium gate.
        fragment.clickUrl = "darkmatter://star-quiz?locked=true";
        fragment.learnMoreButton.performClick();
        assertEquals(App.instance.getString(R.string.ads_premium_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertTrue(!locked.isFinishing());

        // Once premium_monthly is owned, the same tap brings up the reward dialog instead of the
        // premium message.
        App.instance.appComponent.getProductStore().ownedProducts.add("premium_monthly");
        fragment.learnMoreButton.performClick();
        AlertDialog reward = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(App.instance.getString(R.string.ads_reward_message), shadowOf(reward).getMessage());
        // Once the looper has run, the negative button opens the locked link and finishes the
        // activity.
        reward.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("darkmatter://star-quiz?locked=true", Links.currentUri.toString());
        assertTrue(locked.isFinishing());
        // Both learnMore taps are reported as clicks for the game source.
        StartTest.runUntil(() -> events("game").stream().filter(e -> e.startsWith("click")).count() == 2);
    }

    /** The ad screen of an item, as the app opens it for a game or book. */
    static AdsActivity open(String id) throws InterruptedException {
        // The callback may run off the test thread, so the item goes through an AtomicReference
        // and runUntil polls for it; an empty result stays null and the wait is never satisfied.
        AtomicReference<Object> item = new AtomicReference<>();
        App.instance.appComponent.adEventReporter.requestContent(id, null, result -> item.set(result.data.getFirstObject().orElse(null)));
        StartTest.runUntil(() -> item.get() != null);
        // The cast picks the Serializable overload of putExtra.
        Intent intent = new Intent(App.instance, AdsActivity.class).putExtra("content", (java.io.Serializable) item.get());
        AdsActivity activity = Robolectric.buildActivity(AdsActivity.class, intent).setup().get();
        StartTest.runUntil(() -> activity.index >= 0);
        return activity;
    }

    static AdsFragment fragment(AdsActivity activity) {
        return (AdsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.ads_container);
    }

    /** Lets the video play to its end (its progress is followed on a thread of its own). */
    static void play(AdsActivity activity) throws InterruptedException {
        // The loop runs at most 200 rounds. Each round advances the looper 250 ms (50 s of video
        // time in all) and sleeps 50 ms of real time so the progress thread can run.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
        }
    }

    /** The ad reports of a source type, as "event creative". */
    List<String> events(String sourceType) {
        // The window from before to the current size keeps only this test's events, each rendered
        // like "impression g1".
        return StartTest.server.events().subList(before, StartTest.server.events().size()).stream().filter(e -> sourceType.equals(e.get("source_type")))
                .map(e -> e.get("event") + " " + e.get("ad_creative_id")).collect(Collectors.toList());
    }

    /** The VAST tracking urls reported, by their type. */
    List<String> vast() {
        // Only events named "vast" are kept, each mapped to its "type".
        return StartTest.server.events().subList(before, StartTest.server.events().size()).stream().filter(e -> "vast".equals(e.get("event")))
                .map(e -> e.get("type")).collect(Collectors.toList());
    }
}
