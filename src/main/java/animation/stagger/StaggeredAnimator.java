/*
 * Plays a staggered scale-and-fade entrance over a grid of views. calculateDuration must run
 * first: it stores the grid and per-view duration, builds a timing array shaped like the grid,
 * fills it through computeTimings and returns the total run time. playAnimations then reads those
 * three fields. It gives each non-null view an animator set delayed by its timing times the
 * duration, and adds every set to the caller's AnimatorSet.
 */
package animation.stagger;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Does staggered animation of grid content - from top-left to bottom-right. Each view scales and
 * fades in after a delay that grows with its row and column.
 */
public final class StaggeredAnimator {

    private static final float GRID_ANIMATION_SCALE_DELTA = 0.6F;

    /**
     * Set only by calculateDuration. playAnimations reads them, so calling it first fails on a
     * null grid.
     */
    public View[][] views;
    public float[][] timings;
    public long duration;

    public StaggeredAnimator(
            float scaleGlobalDelay,
            float scaleGlobalDuration,
            float alphaGlobalDelay,
            float alphaGlobalDuration,
            float positionGlobalDelay,
            float positionGlobalDuration
    ) {
    }

    /**
     * Fills each cell in place from its row index i and column index j and returns the largest
     * value. With the arguments calculateDuration passes (0.6, 0, 0.6, 0), a cell's value is 0.6*j
     * + 0.6*i, so row 2, column 3 gets 3.0.
     */
    public final float computeTimings(
            float[][] views,
            float internalDelay,
            float internalDelayVariance,
            float internalDuration,
            float internalDelayMargin
    ) {
        float maxTime = 0f;

        int count = views.length;
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                float[] column = views[i];
                int j = 0;
                int len = column.length;
                while (j < len) {
                    float timing = Math.max(0, j - 1) * internalDelayVariance +
                            j * internalDelay +
                            (Math.max(0, i - 1) * internalDelayMargin +
                                    i * internalDuration);
                    maxTime = Math.max(maxTime, timing);
                    column[j] = timing;
                    j++;
                }
            }
        }
        return maxTime;
    }

    public final void playAnimations(AnimatorSet set, int count) {
        int currentRow = 0;
        int currentColumn;
        for (View[] row : views) {
            currentColumn = 0;
            for (View view : row) {
                if (view != null) {
                    // The timing is in units of one view's duration, so a timing of 1.2 with a
                    // duration of 300 ms starts that view 360 ms in.
                    float delay = timings[currentRow][currentColumn] * duration;
                    // The start values are set before playing so a view stays shrunk and invisible
                    // during its start delay. The pivot is moved to the top-left corner, so the
                    // view grows from there.
                    view.setScaleX(GRID_ANIMATION_SCALE_DELTA);
                    view.setScaleY(GRID_ANIMATION_SCALE_DELTA);
                    view.setAlpha(0.0f);
                    view.setPivotX(0.0f);
                    view.setPivotY(0.0f);
                    ObjectAnimator scaleAnimationX = ObjectAnimator.ofFloat(
                            view, View.SCALE_X,
                            GRID_ANIMATION_SCALE_DELTA,
                            1.0f
                    );
                    ObjectAnimator scaleAnimationY = ObjectAnimator.ofFloat(
                            view, View.SCALE_Y,
                            GRID_ANIMATION_SCALE_DELTA,
                            1.0f
                    );
                    ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(
                            view, View.ALPHA,
                            0.0f,
                            1.0f
                    );
                    AnimatorSet viewAnimatorSet = new AnimatorSet();
                    viewAnimatorSet.play(scaleAnimationX)
                            .with(scaleAnimationY)
                            .with(alphaAnimation);
                    viewAnimatorSet.setStartDelay((long) delay);
                    viewAnimatorSet.setDuration(duration);
                    // Runs after the delay and duration are set, so the view sees the final
                    // settings and may change them.
                    if (view instanceof AnimatedView) {
                        ((AnimatedView) view).prepareAnimation(viewAnimatorSet);
                    }
                    // Each per-view set is added with no ordering, so all of them start together
                    // and only their own delays stagger them.
                    set.play(viewAnimatorSet);
                }
                // The column counter still advances for null cells, so later views stay aligned
                // with their timings.
                currentColumn++;
            }
            currentRow++;
        }
    }

    /**
     * Makes a jagged array with the same shape as the grid. Every value starts at 0 until
     * computeTimings fills it.
     */
    public final float[][] createTimingArray(View[][] views) {
        float[][] timings = new float[views.length][];
        for (int i = 0; i < views.length; i++) {
            timings[i] = new float[views[i].length];
        }
        return timings;
    }

    public final int calculateDuration(View[][] views, long animationDuration) {
        this.views = views;
        this.duration = animationDuration;
        timings = createTimingArray(views);
        float time = computeTimings(timings, 0.6F, 0.0F, 0.6F, 0.0F);
        // The added 1 covers the last view's own run after its delay. For a 3x3 grid the largest
        // timing is 2.4, so with 300 ms the result is 3.4*300 = 1020.
        return (int) ((time + 1) * animationDuration);
    }

}
