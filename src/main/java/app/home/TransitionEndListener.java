/*
 * Layout transition listener that, once its transition has stopped running, unregisters itself and
 * strips the layout transition from the given group, so later changes to that group are not
 * animated.
 */
package app.home;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

public final class TransitionEndListener implements LayoutTransition.TransitionListener {

    public final ViewGroup group;

    @Override
    public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
        // endTransition fires once per animated child; acting only when isRunning is false waits
        // for the last one. A null transition is ignored.
        if (transition != null && !transition.isRunning()) {
            LayoutTransition groupLayoutTransition = group.getLayoutTransition();
            if (groupLayoutTransition != null) {
                groupLayoutTransition.removeTransitionListener(this);
            }
            group.setLayoutTransition(null);
        }
    }

    @Override
    public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) { }

    public TransitionEndListener(ViewGroup group) {
        this.group = group;
    }

}
