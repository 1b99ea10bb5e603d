package com.evsanor.pressreader.android.thumbnail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.imageloader.NewspaperImageTarget;

/**
 * An issue's cover at a given size. load shows the view and loads the cover its target names;
 * reset drops the cover and hides the view.
 */
public class NewspaperThumbnailView extends FrameLayout {

    public final ImageView image;

    public NewspaperThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(image, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void load(int width, int height, NewspaperImageTarget target) {
        ViewGroup.LayoutParams params = image.getLayoutParams();
        params.width = width;
        params.height = height;
        image.setLayoutParams(params);
        setVisibility(VISIBLE);
        target.createRequestBuilder(this).into(image);
    }

    public void reset() {
        Glide.with(this).clear(image);
        image.setImageDrawable(null);
        setVisibility(GONE);
    }
}
