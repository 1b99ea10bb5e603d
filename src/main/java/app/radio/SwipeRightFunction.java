/*
 * A Kotlin Function0 for the right swipe; invoking it calls previous() on the held controller's
 * view model.
 */
package app.radio;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The right-swipe action: back to the previous article.
 */
public final class SwipeRightFunction extends Lambda<Unit> implements Function0<Unit> {
    public final RadioListenViewController fragment;

    public SwipeRightFunction(RadioListenViewController radioListenViewController) {
        // An arity of 0 tells the Kotlin Lambda base class that the function takes no arguments.
        super(0);
        this.fragment = radioListenViewController;
    }

    @Override
    public Unit invoke() {
        RadioListenViewController.getViewModel(this.fragment).previous();
        return Unit.INSTANCE;
    }
}
