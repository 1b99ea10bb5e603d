package transitions;

import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;

/**
 * Fades a dialog controller in over the one below and keeps the lower view attached, so the
 * screen underneath stays visible behind the dialog.
 */
public class DialogChangeHandler extends FadeChangeHandler {

    public DialogChangeHandler() {
        super(false);
    }
}
