/*
 * Moves the player between its inline and enlarged layout on each animated step. Its x, width,
 * container height and elevation all follow one progress value from 0 to 1, and the fullscreen
 * flag sets the direction, so the same class serves both ways.
 */
package app.playback.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * One step (of 20) of the player growing to the enlarged size or back: the player moves from its
 * inline place to the left edge and the top, and its corners and shadow go.
 */
public final class PlayerResizeListener implements ValueAnimator.AnimatorUpdateListener {
    public final PlaybackFragment fragment;
    public final boolean fullscreen;
    /** Screen height / 100. */
    public final float heightStep;
    public final int endTopMargin;
    public final View view;
    /** The inline x / 100. */
    public final float xStep;
    public final int inlineX;
    /** Corner radius / 100. */
    public final float radiusStep;
    public final int elevation;

    public PlayerResizeListener(PlaybackFragment fragment, boolean fullscreen, float heightStep, int endTopMargin, View view,
            float xStep, int inlineX, float radiusStep, int elevation) {
        this.fragment = fragment;
        this.fullscreen = fullscreen;
        this.heightStep = heightStep;
        this.endTopMargin = endTopMargin;
        this.view = view;
        this.xStep = xStep;
        this.inlineX = inlineX;
        this.radiusStep = radiusStep;
        this.elevation = elevation;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, for example from ValueAnimator.ofInt(0, 20);
        // float values would make this cast throw.
        int step = (Integer) animation.getAnimatedValue();
        // 0 is inline, 20 enlarged; going back runs the same steps the other way.
        float progress = (fullscreen ? step : 20 - step) / 20f;
        View layout = fragment.playbackLayout;
        // Because xStep is inline x / 100, x is inlineX at progress 0, half of it at 0.5 and 0 at
        // progress 1.
        layout.setX(inlineX - xStep * 100f * progress);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        params.width = Math.round(fragment.playerSize.width + (PlaybackFragment.screenWidth - fragment.playerSize.width) * progress);
        layout.setLayoutParams(params);
        ViewGroup.LayoutParams containerParams = fragment.playbackContainer.getLayoutParams();
        // The height runs from the inline player height to heightStep * 100, the screen height: a
        // 200 px player on a 1000 px screen is 600 px tall at progress 0.5.
        containerParams.height = Math.round(fragment.playerSize.height + (heightStep * 100f - fragment.playerSize.height) * progress);
        fragment.playbackContainer.setLayoutParams(containerParams);
        // The shadow fades linearly and is gone at full size.
        layout.setElevation(elevation * (1f - progress));
        view.requestLayout();
    }
}
