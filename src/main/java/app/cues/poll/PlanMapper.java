package app.cues.poll;

import app.playback.ui.cues.ProductOfferingFragment;

/**
 * Ignores the Boolean input and always maps to the fragment's plan.
 */
public final class PlanMapper implements h.a.j0.g_2 {
    public final ProductOfferingFragment fragment;

    public PlanMapper(ProductOfferingFragment pollFragment) {
        this.fragment = pollFragment;
    }

    @Override // h.a.j0.g_2
    public final Object apply(Object o) {
        ProductOfferingFragment overlayFragment = this.fragment;
        Boolean bool2 = (Boolean) o;
        return overlayFragment.getPlan();
    }
}
