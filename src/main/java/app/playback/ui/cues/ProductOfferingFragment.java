package app.playback.ui.cues;

import androidx.fragment.app.Fragment;

/**
 * The product offering cue's screen. (Scaffold for the cues helper: only what the player files need to compile.)
 */
public class ProductOfferingFragment extends Fragment {
}
