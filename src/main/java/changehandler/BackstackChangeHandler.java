package changehandler;

import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler;

/**
 * Swaps the views at once when a whole back stack is replaced, with no animation.
 */
public class BackstackChangeHandler extends SimpleSwapChangeHandler {

    public BackstackChangeHandler() {
        super();
    }
}
