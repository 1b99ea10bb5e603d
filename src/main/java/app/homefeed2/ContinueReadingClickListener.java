package app.homefeed2;

import android.view.View;

import app.feed.callbacks.ReadingFlowListener;
import app.feeditems.ContinueReadingSectionModel;

/** Opens the section of a "continue reading" row; the row click of SectionOpenClickListener. */
public final class ContinueReadingClickListener implements View.OnClickListener {

    public final SectionOpenClickListener delegate;

    public ContinueReadingClickListener(ReadingFlowListener listener, ContinueReadingSectionModel item) {
        this.delegate = new SectionOpenClickListener(listener, item);
    }

    @Override
    public void onClick(View v) {
        delegate.onClick(v);
    }
}
