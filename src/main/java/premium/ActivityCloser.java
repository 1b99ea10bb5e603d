package premium;

import app.handlers.IdleTimeoutActivity;

/**
 * The screen that offers the premium trial. Its buttons report the path the user took
 * (navigateTo, for example "/premiumtrial/premiumvaluedetails/nothanks") and then close it.
 */
public abstract class ActivityCloser extends IdleTimeoutActivity {

    /** The screen's menu shown as a popup (see ActionPopup); null while none is open. */
    public popup.ActionPopup popup;

    /** Records that the user went to the given path of the premium flow. */
    public abstract void navigateTo(String path);
}
