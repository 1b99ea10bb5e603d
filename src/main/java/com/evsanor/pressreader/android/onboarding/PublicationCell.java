package com.evsanor.pressreader.android.onboarding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A publication in the onboarding grid: its cover, its title until the cover arrives, and a
 * check mark shown while it is selected.
 */
public class PublicationCell extends FrameLayout {
    public final ImageView cover;
    public final TextView title;
    public final TextView checkMark;

    public PublicationCell(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        cover = new ImageView(context);
        cover.setAdjustViewBounds(true);
        cover.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(cover, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        addView(title, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        checkMark = new TextView(context);
        checkMark.setText("\u2713");
        checkMark.setTextColor(Color.WHITE);
        checkMark.setBackgroundColor(Color.rgb(0x1f, 0x9c, 0x4a));
        checkMark.setVisibility(View.GONE);
        addView(checkMark, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** Shows the publication's title and drops the cover of the item shown before. */
    public void setTitle(CharSequence text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
        cover.setImageBitmap(null);
    }

    /** The loaded cover replaces the title. */
    public void setBitmap(Bitmap bitmap) {
        cover.setImageBitmap(bitmap);
        title.setVisibility(bitmap != null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        checkMark.setVisibility(selected ? View.VISIBLE : View.GONE);
    }
}
