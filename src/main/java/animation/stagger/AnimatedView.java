/*
 * Hook that lets a grid view adjust its own animator set before it plays.
 */
package animation.stagger;

import android.animation.Animator;

public interface AnimatedView {
    void prepareAnimation(Animator animator);
}
