package app.ui.row;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    public final ToolbarFragment payload;
    public BackClickListener(ToolbarFragment payload) { this.payload = payload; }

    @Override
    public final void onClick(View v) {
        // The toolbar is dismissed first. Back is pressed only while the fragment is attached to
        // an activity.
        ToolbarFragment fragment = this.payload;
        fragment.dismissToolbar();
        if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }
}
