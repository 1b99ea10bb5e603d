package app.radio;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The up-swipe action (issues only): on to the first article of the next page.
 */
public final class SwipeUpFunction extends Lambda<Unit> implements Function0<Unit> {
    public final RadioListenViewController fragment;

    public SwipeUpFunction(RadioListenViewController radioListenViewController) {
        super(0);
        this.fragment = radioListenViewController;
    }

    @Override
    public Unit invoke() {
        RadioListenViewController.getViewModel(this.fragment).turnPage(1);
        return Unit.INSTANCE;
    }
}
