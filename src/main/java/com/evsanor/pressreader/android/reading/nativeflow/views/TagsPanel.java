package com.evsanor.pressreader.android.reading.nativeflow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.reading2.Tag;
import util.Dimens;

/**
 * A row of an article's tags. Tapping a tag hands it to the listener while the panel is clickable.
 */
public class TagsPanel extends LinearLayout {

    public interface OnTagClickListener {
        void onTagClicked(Tag tag);
    }

    /** A tag listener that takes the tag as the section to open. */
    public interface Listener extends OnTagClickListener {
        void onSectionSelected(Tag tag);

        @Override
        default void onTagClicked(Tag tag) {
            onSectionSelected(tag);
        }
    }

    /** A tag listener told of the tag as selected. */
    public interface OnTagSelectedListener extends OnTagClickListener {
        void onTagSelected(Tag tag);

        @Override
        default void onTagClicked(Tag tag) {
            onTagSelected(tag);
        }
    }

    public OnTagClickListener tagListener;
    /** Text size in pixels for the tags; 0 keeps the default. */
    public float explicitTextSize;

    public TagsPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setListener(OnTagClickListener listener) {
        this.tagListener = listener;
    }

    public void setExplicitTextSize(float size) {
        this.explicitTextSize = size;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView && size > 0) {
                ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        }
    }

    public void setTags(List<Tag> tags) {
        removeAllViews();
        if (tags == null) {
            return;
        }
        int gap = Dimens.dpToPx(8);
        for (final Tag tag : tags) {
            TextView view = new TextView(getContext());
            view.setText(tag.name);
            view.setPadding(0, 0, gap, 0);
            if (explicitTextSize > 0) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, explicitTextSize);
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isClickable() && tagListener != null) {
                        tagListener.onTagClicked(tag);
                    }
                }
            });
            addView(view);
        }
    }
}
