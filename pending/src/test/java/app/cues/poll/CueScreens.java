package app.cues.poll;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.prinorix.app.App;
import com.prinorix.playback.helpers.PlaybackServiceImpl;
import com.tricoast.darkmatter.R;

import org.robolectric.Robolectric;

import app.content.cue.AdCue;
import app.download.request.ResponseHandler;

/** The playback service as the cue screens bind it, and a cue screen shown on the main screen. */
final class CueScreens {

    /** The service, bound by the screens, showing the cue of ads.json's "v3" of that type. */
    static PlaybackServiceImpl service(String cueJson) {
        PlaybackServiceImpl service = Robolectric.buildService(PlaybackServiceImpl.class).create().get();
        shadowOf(App.instance).setComponentNameAndServiceForBindService(
                new ComponentName(App.instance, PlaybackServiceImpl.class), service.onBind(null));
        if (cueJson != null) {
            service.cueManager.currentCue = ResponseHandler.GSON.fromJson(cueJson, AdCue.class);
        }
        return service;
    }

    static <T extends Fragment> T show(Activity main, T fragment, String tag) {
        ((FragmentActivity) main).getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_layout, fragment, tag).commitNow();
        return fragment;
    }
}
