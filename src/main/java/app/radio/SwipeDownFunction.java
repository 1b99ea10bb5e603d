package app.radio;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The down-swipe action (issues only): back to the first article of the previous page.
 */
public final class SwipeDownFunction extends Lambda<Unit> implements Function0<Unit> {
    public final RadioListenViewController fragment;

    public SwipeDownFunction(RadioListenViewController radioListenViewController) {
        super(0);
        this.fragment = radioListenViewController;
    }

    @Override
    public Unit invoke() {
        RadioListenViewController.getViewModel(this.fragment).turnPage(-1);
        return Unit.INSTANCE;
    }
}
