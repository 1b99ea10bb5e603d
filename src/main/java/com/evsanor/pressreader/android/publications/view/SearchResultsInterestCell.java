package com.evsanor.pressreader.android.publications.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One interest found by a search: its image over its name. SectionAdapter binds it; the image
 * arrives later through InterestCellBinder (PreDrawLoader, InterestIconObserver) and is dropped
 * when the cell has been bound to another interest meanwhile.
 */
public class SearchResultsInterestCell extends LinearLayout {
    public final ImageView imageView;
    public final TextView titleView;

    public SearchResultsInterestCell(Context context) {
        super(context);
        setOrientation(VERTICAL);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        titleView = new TextView(context);
        titleView.setMaxLines(2);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** Shows the interest's image; null clears the image of a previous binding. */
    public void setBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
