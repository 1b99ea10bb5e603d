package app.homefeed2;

import android.view.View;

import app.feed.callbacks.ReadingFlowListener;
import app.feeditems.ContinueReadingSectionModel;

/** Opens the section of a "continue reading" row; the row click of ItemClickListener2. */
public final class ContinueReadingClickListener implements View.OnClickListener {

    public final ItemClickListener2 delegate;

    public ContinueReadingClickListener(ReadingFlowListener listener, ContinueReadingSectionModel item) {
        this.delegate = new ItemClickListener2(listener, item);
    }

    @Override
    public void onClick(View v) {
        delegate.onClick(v);
    }
}
