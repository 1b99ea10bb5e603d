package premium;

import app.handlers.IdleTimeoutActivity;

/**
 * The screen that offers the premium trial. Its buttons report the path the user took
 * (navigateTo, for example "/premiumtrial/premiumvaluedetails/nothanks") and then close it.
 */
public abstract class ActivityCloser extends IdleTimeoutActivity {

    /** Records that the user went to the given path of the premium flow. */
    public abstract void navigateTo(String path);
}
