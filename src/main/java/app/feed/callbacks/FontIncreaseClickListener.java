package app.feed.callbacks;

import android.view.View;
import android.widget.SeekBar;

import bus.EventBus;
import core.SettingsLocator;
import app.di2.ServiceLocator;
import events.EventTypes;
import prefs.PreferenceWriter;
import deviceid.UserSettings;

/**
 * Raises the text scale by one step, up to 3. At 3 nothing is written and no event is posted, but
 * the seek bar is still resynced.
 */
public final class FontIncreaseClickListener implements View.OnClickListener {
    public final SeekBar seeker;

    public FontIncreaseClickListener(SeekBar seeker) {
        this.seeker = seeker;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UserSettings userSettings = SettingsLocator.getUserSettings("ServiceLocator.getInstance()", "userSettings");
        int textScale = userSettings.getTextScale();
        if (textScale < 3) {
            textScale++;
            PreferenceWriter.putInt(userSettings.preferences, "text_view_scale_native", textScale);
            EventBus eventBus = EventBus.instance;
            EventTypes.TextScaleChanged textScaleChanged = new EventTypes.TextScaleChanged();
            eventBus.stream.b(textScaleChanged);
        }
        SeekBar seeker = this.seeker;
        e7.p_2.d(seeker, "seeker");
        SeekBar seeker2 = this.seeker;
        e7.p_2.d(seeker2, "seeker");
        int max = (seeker2.getMax() + 1) / 2;
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        e7.p_2.d(serviceLocator, "ServiceLocator.getInstance()");
        UserSettings userSettings2 = serviceLocator.getUserSettings();
        e7.p_2.d(userSettings2, "ServiceLocator.getInstance().userSettings");
        // Progress = stored scale + (max + 1) / 2; scale 2 raised to 3 with max 6 gives progress
        // 6.
        seeker.setProgress(userSettings2.getTextScale() + max);
    }
}
