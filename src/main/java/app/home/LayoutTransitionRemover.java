/*
 * Transition listener tied to one container that strips the container's LayoutTransition when
 * animation ends, so later layout changes in that container happen without animation.
 */
package app.home;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

/**
 * Removes the container's layout transition once it has finished running.
 */
public final class LayoutTransitionRemover implements LayoutTransition.TransitionListener {

    public void endTransition(LayoutTransition layoutTransition, ViewGroup viewGroup, View view, int i) {
        // endTransition fires once per animated child, and isRunning stays true while any child
        // still animates, so only the final call removes the listener and the transition.
        if (layoutTransition != null && !layoutTransition.isRunning() && this.container.getLayoutTransition() != null) {
            this.container.getLayoutTransition().removeTransitionListener(this);
            this.container.setLayoutTransition(null);
        }
    }

    public void startTransition(LayoutTransition layoutTransition, ViewGroup viewGroup, View view, int i) {
    }

    public LayoutTransitionRemover(ViewGroup viewGroup) {
        this.container = viewGroup;
    }

    public final ViewGroup container;
}
