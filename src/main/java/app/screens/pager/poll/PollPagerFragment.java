package app.screens.pager.poll;

import androidx.fragment.app.Fragment;

/**
 * The pages of a poll section. (Scaffold for the cues helper: only what the player files need to compile.)
 */
public class PollPagerFragment extends Fragment {
}
