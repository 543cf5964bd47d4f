package app.cues.poll;

import app.playback.ui.cues.ProductOfferingFragment;

import java.util.function.Function;

/**
 * Ignores the Boolean input and always maps to the fragment's plan.
 */
public final class PlanMapper implements Function {
    public final ProductOfferingFragment fragment;

    public PlanMapper(ProductOfferingFragment fragment) {
        this.fragment = fragment;
    }

    @Override // Function
    public final Object apply(Object o) {
        return fragment.getPlan();
    }
}
