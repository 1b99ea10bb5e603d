package com.evsanor.pressreader.android.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.mirovik.model.HotSpotInfo;

/**
 * A hotspot row of the search results; a click on it goes to listener.
 */
public class HotSpotHolder extends RecyclerView.ViewHolder {

    public interface Listener {
        void onHotSpotClicked(HotSpotInfo hotSpot);
    }

    public Listener listener;

    public HotSpotHolder(View itemView) {
        super(itemView);
    }
}
