/*
 * Lowers the stored text scale by one step when clicked, saves it and posts TextScaleChanged on
 * the event bus, then moves the seek bar to the stored scale.
 */
package app.feed.callbacks;

import android.view.View;
import android.widget.SeekBar;

import bus.EventBus;
import app.di2.ServiceLocator;
import events.EventTypes;
import prefs.PreferenceWriter;
import deviceid.UserSettings;

public final class FontDecreaseClickListener implements View.OnClickListener {
    public final SeekBar seeker;

    public FontDecreaseClickListener(SeekBar seeker) {
        this.seeker = seeker;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UserSettings userSettings = ServiceLocator.getInstance().getGeneralInfoProvider();
        int textScale = userSettings.getTextScale();
        // The scale bottoms out at -3; at that value nothing is written or posted, yet the seek
        // bar below is still resynced.
        if (textScale > -3) {
            textScale--;
            PreferenceWriter.putInt(userSettings.preferences, "text_view_scale_native", textScale);
            EventBus eventBus = EventBus.instance;
            EventTypes.TextScaleChanged textScaleChanged = new EventTypes.TextScaleChanged();
            eventBus.post(textScaleChanged);
        }
        SeekBar seeker = this.seeker;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(seeker, "seeker");
        SeekBar seeker2 = this.seeker;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(seeker2, "seeker");
        // Offset that maps a scale onto bar progress: with a max of 6 it is 3, so scales -3 to 3
        // land on progress 0 to 6.
        int max = (seeker2.getMax() + 1) / 2;
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
        UserSettings userSettings2 = serviceLocator.getUserSettings();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(userSettings2, "ServiceLocator.getInstance().userSettings");
        // Reads the scale again instead of reusing the local value, so the bar shows what is
        // stored even when the click changed nothing.
        seeker.setProgress(userSettings2.getTextScale() + max);
    }
}
