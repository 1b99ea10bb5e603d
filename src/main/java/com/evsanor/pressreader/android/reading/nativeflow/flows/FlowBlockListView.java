package com.evsanor.pressreader.android.reading.nativeflow.flows;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;

import app.collections.ui.FeedAdapter;

/**
 * The reading flow's list of blocks: a vertical RecyclerView filling the view. Its host sets the
 * adapter and refreshes it through recyclerView.
 */
public class FlowBlockListView extends FrameLayout {

    public final RecyclerView recyclerView;
    /** The adapter of the feed shown, for the views that list a feed. */
    public FeedAdapter adapter;

    public FlowBlockListView(Context context) {
        this(context, null);
    }

    public FlowBlockListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The reading mode the flow is in while this view is on top; None unless the view says otherwise. */
    public PreviewMode getMode() {
        return PreviewMode.None;
    }

    /**
     * Posted to the main thread to redraw every row of the list through its adapter.
     */
    public final class AdapterRefresh {
        public final FlowBlockListView outer = FlowBlockListView.this;
    }
}
