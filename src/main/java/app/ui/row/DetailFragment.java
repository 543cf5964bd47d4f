/*
 * Reads the item from its arguments in onCreate and, once the view exists, fills it through bind.
 * VideoDetailFragment also uses bind for its own layout. bind needs detail_title, detail_image and
 * detail_close in the view it is given.
 */
package app.ui.row;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prinorix.app.App;
import com.tricoast.darkmatter.R;

import app.model.Content;

/**
 * The details of an item ("param_object"; none gives "No details"): image and title, with Close.
 */
public class DetailFragment extends Fragment {
    public Content content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, content stays null, and bind shows the no-details text and hides the
        // image.
        if (getArguments() != null) {
            // The cast throws ClassCastException if the value under this key is not a Content.
            content = (Content) getArguments().getSerializable("param_object");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bind(this, view, content);
    }

    /** Shows the item's title and image in a detail view, and makes Close go back. */
    static void bind(Fragment fragment, View view, Content content) {
        TextView title = view.findViewById(R.id.detail_title);
        ImageView image = view.findViewById(R.id.detail_image);
        String text = content == null ? null : content.getTitle();
        // An item whose title is null or empty also gets the no-details text, though its image
        // still shows.
        if (TextUtils.isEmpty(text)) {
            title.setText(R.string.home_no_details);
        } else {
            title.setText(text);
        }
        String url = content == null ? null : content.getImageUrl();
        if (TextUtils.isEmpty(url)) {
            image.setVisibility(View.GONE);
        } else {
            App.instance.appComponent.imageLoader().load(url, image, R.drawable.home_placeholder);
        }
        // Close pops the top entry of the parent fragment manager's back stack; with an empty back
        // stack nothing changes.
        view.findViewById(R.id.detail_close).setOnClickListener(v -> fragment.getParentFragmentManager().popBackStack());
    }
}
