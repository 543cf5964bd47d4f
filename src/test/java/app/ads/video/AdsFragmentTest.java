package app.ads.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.startup.StartTest;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.StartApp.class)
public class AdsFragmentTest {

    @Test
    public void aGameItemShowsItsVideoAdToTheEndAndReportsIt() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(7000, 0));
        AdsActivity activity = (AdsActivity) StartTest.open("ad", StartTest.start());
        AdsFragment fragment = (AdsFragment) activity.getSupportFragmentManager().findFragmentById(com.tricoast.darkmatter.R.id.ads_container);
        View view = fragment.getView();
        assertEquals("Advertisement", ((TextView) view.findViewById(com.tricoast.darkmatter.R.id.txtTitleAds)).getText().toString());
        assertEquals("Play now", fragment.learnMoreButton.getText().toString());
        assertEquals(View.VISIBLE, fragment.videoView.getVisibility());

        for (int i = 0; i < 40 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(30);
        }
        assertTrue(activity.isFinishing());
        StartTest.runUntil(() -> events().contains("impression"));
        assertEquals(List.of("watched_full", "impression"), events());
    }

    private static List<String> events() {
        return StartTest.server.events().stream().filter(e -> "game".equals(e.get("source_type")))
                .map(e -> e.get("event") + (e.get("ad_creative_id").equals("g1") ? "" : "?")).collect(Collectors.toList());
    }
}
