/*
 * Defines a font-size menu item whose layout holds a seek bar plus increase and decrease buttons,
 * all driving one stored text scale kept between -3 and 3. The binder wires the buttons to
 * FontIncreaseClickListener and FontDecreaseClickListener. It wires the bar to a listener that
 * moves the scale one step toward a dragged position. Every user change saves the new scale and
 * posts TextScaleChanged. It then sets the bar to the scale plus half its max, rounded up, so the
 * thumb ends on the stored value.
 */
package app.feed.callbacks;

import android.view.View;
import android.widget.SeekBar;

import com.thanthi.dtnext.dtnextapplication.R;

import bus.EventBus;
import app.di2.ServiceLocator;
import events.EventTypes;
import app.subscription.ServiceLocatorHelper;
import menu.MenuItem2;
import prefs.PreferenceWriter;
import deviceid.UserSettings;

public final class FontSettingsDialog extends MenuItem2 {
    /**
     * Read by the drag listener for its comparisons and for the final bar position; the writes in
     * that listener go through the settings returned by getGeneralInfoProvider.
     */
    public final UserSettings userSettings = ServiceLocatorHelper.lookup("ServiceLocator.getInstance()");

    public FontSettingsDialog() {
        this.id = 0;
        this.layoutRes = R.layout.native_pelridor_fontsetting;
        this.binder = new Binder() {
            @Override // menu.MenuItem2.Binder
            public final void bind(View root) {
                SeekBar seeker = (SeekBar) root.findViewById(R.id.am_font_current);
                seeker.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override // android.widget.SeekBar.OnSeekBarChangeListener
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                    }

                    @Override // android.widget.SeekBar.OnSeekBarChangeListener
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                    }

                    @Override // android.widget.SeekBar.OnSeekBarChangeListener
                    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                        // Only drags by the user are handled; the setProgress calls made here
                        // arrive with z false, so the snap-back below does not re-enter this
                        // branch.
                        if (z) {
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(seeker, "seeker");
                            // Scale the thumb now points at: with a max of 6, progress 1 gives 1 -
                            // 3 = -2.
                            int max = i - ((seeker.getMax() + 1) / 2);
                            UserSettings userSettings = FontSettingsDialog.this.userSettings;
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(userSettings, "userSettings");
                            // Moves one step only, however far the thumb jumped: from scale 1,
                            // dragging to -2 saves 0.
                            if (max < userSettings.getTextScale()) {
                                UserSettings userSettings2 = ServiceLocator.getInstance().getGeneralInfoProvider();
                                int textScale = userSettings2.getTextScale();
                                // Same floor of -3 as the decrease button.
                                if (textScale > -3) {
                                    textScale--;
                                    PreferenceWriter.putInt(userSettings2.preferences, "text_view_scale_native", textScale);
                                    EventBus eventBus = EventBus.instance;
                                    EventTypes.TextScaleChanged textScaleChanged = new EventTypes.TextScaleChanged();
                                    eventBus.post(textScaleChanged);
                                }
                            } else {
                                UserSettings userSettings22 = FontSettingsDialog.this.userSettings;
                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(userSettings22, "userSettings");
                                if (max > userSettings22.getTextScale()) {
                                    UserSettings userSettings3 = ServiceLocator.getInstance().getGeneralInfoProvider();
                                    int textScale2 = userSettings3.getTextScale();
                                    // Same ceiling of 3 as the increase button.
                                    if (textScale2 < 3) {
                                        textScale2++;
                                        PreferenceWriter.putInt(userSettings3.preferences, "text_view_scale_native", textScale2);
                                        EventBus eventBus2 = EventBus.instance;
                                        EventTypes.TextScaleChanged textScaleChanged2 = new EventTypes.TextScaleChanged();
                                        eventBus2.post(textScaleChanged2);
                                    }
                                }
                            }
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(seeker, "seeker");
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(seeker, "seeker");
                            int max2 = (seeker.getMax() + 1) / 2;
                            UserSettings userSettings4 = FontSettingsDialog.this.userSettings;
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(userSettings4, "userSettings");
                            // Snaps the thumb back to the stored scale, so a long drag shows as a
                            // single step; when the values are equal this just reasserts the
                            // position.
                            seeker.setProgress(userSettings4.getTextScale() + max2);
                        }
                    }
                });
                root.findViewById(R.id.am_font_increase).setOnClickListener(new FontIncreaseClickListener(seeker));
                root.findViewById(R.id.am_font_decrease).setOnClickListener(new FontDecreaseClickListener(seeker));
                // Initial position is the stored scale plus half the max, rounded up; for example,
                // scale 0 on a max of 6 sits at 3.
                int max = (seeker.getMax() + 1) / 2;
                ServiceLocator serviceLocator = ServiceLocator.getInstance();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
                UserSettings userSettings5 = serviceLocator.getUserSettings();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(userSettings5, "ServiceLocator.getInstance().userSettings");
                seeker.setProgress(userSettings5.getTextScale() + max);
            }
        };
    }
}
