/*
 * Created through newInstance, which puts the video into the arguments so it survives the fragment
 * being recreated; onCreate reads it back. The shared DetailFragment.bind fills the title, image
 * and Close. This fragment then adds the description and the Play button.
 */
package app.ui.row;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prinorix.playback.PlaybackActivity;
import com.tricoast.darkmatter.R;

import app.model.ContentMetadata;
import app.model.ContentMetadata2;

/**
 * The details of a video: image, title and description, with Play, which goes on to the player
 * (the playback activity with the video as "param_video"), and Close.
 */
public class VideoDetailFragment extends Fragment {
    public ContentMetadata video;

    public static Fragment newInstance(ContentMetadata video) {
        Fragment fragment = new VideoDetailFragment();
        Bundle args = new Bundle();
        // Stored as a Serializable argument and read back in onCreate under the same key.
        args.putSerializable("param_video", video);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            video = (ContentMetadata) getArguments().getSerializable("param_video");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The video goes to bind as a Content, which fills in its title and image and wires Close.
        DetailFragment.bind(this, view, video);
        TextView description = view.findViewById(R.id.detail_description);
        // Only ContentMetadata2 carries a description; for other videos the field is hidden.
        String text = video instanceof ContentMetadata2 ? ((ContentMetadata2) video).getDescription() : null;
        description.setText(text);
        description.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.detail_play).setOnClickListener(v -> play());
    }

    public void play() {
        // Play does nothing when the fragment has no activity or when no video came with the
        // arguments.
        if (getActivity() != null && video != null) {
            startActivity(PlaybackActivity.createIntent(getActivity(), video, 0));
        }
    }
}
