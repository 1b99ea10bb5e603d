/*
 * Stops playback through the view model's media transport controls and serves as the left-swipe
 * action. It does nothing while the controls are null, and it throws if the view model is unset.
 */
package app.radio;

import android.support.v4.media.session.MediaControllerCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PlaybackStopFunction extends Lambda<Unit> implements Function0<Unit> {
    public final RadioListenViewController fragment;

    public PlaybackStopFunction(RadioListenViewController radioListenViewController) {
        super(0);
        this.fragment = radioListenViewController;
    }

    @Override
    public Unit invoke() {
        MediaControllerCompat.TransportControls controls = RadioListenViewController.getViewModel(this.fragment).getMediaControls();
        if (controls != null) {
            controls.stop();
        }
        // Returns Unit.INSTANCE, as the Kotlin Function0 contract requires.
        return Unit.INSTANCE;
    }
}
