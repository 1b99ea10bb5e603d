package com.evsanor.pressreader.android.radio.ui.widget;

import android.content.Context;
import android.widget.ImageView;

/**
 * The preview used when the radio reads the home feed rather than an issue: there is no page, so
 * the article's image fills the view, cropped.
 */
public class HomeFeedRadioPagePreview extends RadioPagePreview {
    public HomeFeedRadioPagePreview(Context context) {
        super(context);
        pageImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
}
