/*
 * Runs a stand-alone ad screen for one item. onCreate asks AdsManager for the item's ads with the
 * pre-roll included and keeps only the cues of type "ad". showNext then walks them by index, each
 * in an AdsFragment that calls back through AdCallback. Each onAdCompleted reports the ad to
 * AdsManager and moves on. Running past the last ad, or getting no cues at all, finishes the
 * activity, and onDestroy clears the manager's state.
 */
package app.ads.video;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.tricoast.darkmatter.R;

import app.config.AdsManager;
import app.content.CueType;
import app.content.cue.AdCue;
import app.model.Content;
import app.share.Links;

import java.util.ArrayList;
import java.util.List;
import timber.log.Timber;

/**
 * The ads of a game or book item, before it opens: its pre-roll is asked of the ad server and each
 * ad cue is shown in an AdsFragment, one after another. The screen closes after the last one.
 */
public class AdsActivity extends FragmentActivity implements AdsFragment.AdCallback {
    public Content content;
    /**
     * Only the cues of type "ad" from the loaded break, in the order they were loaded.
     */
    public final List<AdCue> ads = new ArrayList<>();
    /**
     * -1 before the first showNext, which increments before reading, so the first ad shown is
     * index 0.
     */
    public int index = -1;

    public static void open(Context context, Content content) {
        Intent intent = new Intent(context, AdsActivity.class);
        intent.putExtra("content", content);
        // Needed when the context is not an activity, since Android will not start an activity
        // from such a context outside a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);
        // The item arrives serialized in the extra put there by open.
        content = (Content) getIntent().getSerializableExtra("content");
        // True asks for the pre-roll too; only onCuesStarted and onCuesLoaded act here, and the
        // other callbacks are ignored.
        AdsManager.getInstance().requestAds(new AdsManager.CueListener() {
            @Override
            public Content getVideo() {
                return content;
            }

            @Override
            public void onCuesStarted() {
                // There is nothing to show for the item, so the screen closes at once.
                finish();
            }

            @Override
            public void onCuesLoaded(boolean halfWay, List<AdCue> cues) {
                for (AdCue cue : cues) {
                    // Other cue types are dropped; if none is an ad, showNext finishes at once,
                    // since index 0 is not below size 0.
                    if ("ad".equals(cue.getCueType())) {
                        ads.add(cue);
                    }
                }
                showNext();
            }

            @Override
            public void onCueCompleted() {
            }

            @Override
            public void onCuesChanged(List<AdCue> cues) {
            }

            @Override
            public void onAllCuesCompleted() {
            }

            @Override
            public void onCuesReceived(List<AdCue> cues) {
            }

            @Override
            public void onCueIntent(Intent intent) {
            }

            @Override
            public void onCuesPaused() {
            }

            @Override
            public void onCuesResumed() {
            }
        }, true);
    }

    /** The next ad, or the end of the screen. */
    public void showNext() {
        // Example with two ads: the calls move index to 0, then 1, then 2, which equals the size,
        // so the third call finishes.
        index++;
        if (index >= ads.size()) {
            finish();
            return;
        }
        // index + 1 and ads.size() give the fragment its 1-based place and the total, e.g. 2 and 3
        // for the second of three ads.
        AdsFragment fragment = AdsFragment.newInstance(content, CueType.GAME.matches(content), ads.get(index),
                content.getId(), false, 0f, index + 1, ads.size());
        // commitNow replaces the previous ad's fragment synchronously, so it is gone when this
        // returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.ads_container, fragment).commitNow();
    }

    /** A link of the app (a web link opens in the browser before this is asked). */
    @Override
    public void openUrl(String url) {
        // The screen closes after handing the link on, so the remaining ads are not shown.
        Links.handleUri(Uri.parse(url));
        finish();
    }

    @Override
    public void onAdStarted() {
        Timber.d("ad started: %s", ads.get(index));
    }

    @Override
    public void onAdCompleted() {
        // completeAd must run before clearAd: it reports the complete urls of the VAST still held
        // as current, which clearAd then drops.
        AdsManager.completeAd();
        AdsManager.clearAd();
        showNext();
    }

    @Override
    protected void onDestroy() {
        // Leaving the screen drops the manager's mid-rolls and delivered cues, whether or not
        // every ad was shown.
        AdsManager.getInstance().clear();
        super.onDestroy();
    }
}
