package com.evsanor.pressreader.android.home.thumbnail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.thanthi.dtnext.dtnextapplication.R;

/**
 * The "more" cell at the end of a row of covers: a frame holding a cover-sized tile (id
 * thumbnail, sized by the row's adapter) with the "more" icon, which opens the rest of the list.
 */
public class MoreView extends FrameLayout {

    public MoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageView tile = new ImageView(context);
        tile.setId(R.id.thumbnail);
        tile.setImageResource(R.drawable.ic_more);
        tile.setScaleType(ImageView.ScaleType.CENTER);
        addView(tile, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
