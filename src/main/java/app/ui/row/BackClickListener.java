/*
 * Back button handler: dismisses the fragment's toolbar, then sends a back press to its activity
 * only when the fragment is attached.
 */
package app.ui.row;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    public final ToolbarFragment fragment;
    public BackClickListener(ToolbarFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onClick(View v) {
        fragment.dismissToolbar();
        if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }
}
