package com.evsanor.pressreader.android.reading.nativeflow.flows;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The reading flow's list of blocks: a vertical RecyclerView filling the view. Its host sets the
 * adapter and refreshes it through recyclerView.
 */
public class FlowBlockListView extends FrameLayout {

    public final RecyclerView recyclerView;

    public FlowBlockListView(Context context) {
        this(context, null);
    }

    public FlowBlockListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Posted to the main thread to redraw every row of the list through its adapter.
     */
    public final class AdapterRefresh {
        public final FlowBlockListView outer = FlowBlockListView.this;
    }
}
