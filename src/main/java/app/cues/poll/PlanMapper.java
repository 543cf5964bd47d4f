package app.cues.poll;

import app.ui.overlay.OverlayFragment;

/**
 * Ignores the Boolean input and always maps to the plan from the fragment's settings.
 */
public final class PlanMapper implements h.a.j0.g_2 {
    public final PollFragment fragment;

    public PlanMapper(PollFragment pollFragment) {
        this.fragment = pollFragment;
    }

    @Override // h.a.j0.g_2
    public final Object apply(Object o) {
        OverlayFragment overlayFragment = this.fragment;
        Boolean bool2 = (Boolean) o;
        return overlayFragment.settings.getPlan();
    }
}
