/*
 * After each controller change completes, asks the owner to highlight the selected button in the
 * given view, so the highlighted entry follows the screen now shown.
 */
package app.home;

import android.view.View;
import android.view.ViewGroup;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;

public final class ViewTransitionListener implements ControllerChangeHandler.ControllerChangeListener
{
    public final MoreController controller;
    public final View view;
    
    public ViewTransitionListener(final MoreController controller, final View view) {
        this.controller = controller;
        this.view = view;
    }
    
    @Override
    public void onChangeCompleted(final Controller to, final Controller from, final boolean b, final ViewGroup viewGroup, final ControllerChangeHandler changeHandler) {
        this.controller.highlightSelectedButton(this.view);
    }
    
    /**
     * Nothing happens when a change starts; highlighting waits until the new controller is in
     * place.
     */
    @Override
    public void onChangeStarted(final Controller to, final Controller from, final boolean b, final ViewGroup viewGroup, final ControllerChangeHandler changeHandler) {
    }
}
