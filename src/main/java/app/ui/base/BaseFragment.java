package app.ui.base;

import androidx.fragment.app.Fragment;

/**
 * The base of the app's screens. (Scaffold: only what the player files need to compile; the owner writes the real one.)
 */
public abstract class BaseFragment extends Fragment {
}
