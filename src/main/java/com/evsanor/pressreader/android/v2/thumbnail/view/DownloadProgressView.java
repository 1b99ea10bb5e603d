/*
 * Tracker states reach the inherited progress view through a subscription that bind opens on the
 * main thread and unbind disposes. Both bind and the click handler read the tracker field, so
 * unbind also cuts taps off, and bind calls unbind first so that only one tracker at a time drives
 * the view.
 */
package com.evsanor.pressreader.android.v2.thumbnail.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress;

import app.library.item.DownloadStateTracker;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * The download button of a library thumbnail. It follows a DownloadStateTracker's state; a tap
 * hands the current state to the tracker's action (download, cancel or open).
 */
public class DownloadProgressView extends NewspaperDownloadProgress {

    public DownloadStateTracker tracker;
    public Disposable stateSubscription;

    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap with no bound tracker, or whose context wraps no activity, does nothing;
                // otherwise the action gets the state value the tracker holds at that moment.
                DownloadStateTracker current = tracker;
                Activity activity = activityOf(getContext());
                if (current != null && activity != null) {
                    current.action.invoke(activity, current.state.getValue());
                }
            }
        });
    }

    /** Follows the tracker's state, replacing any earlier tracker. */
    public void bind(DownloadStateTracker tracker) {
        // Dropping the earlier subscription first keeps an old tracker from updating a view that
        // now shows another item.
        unbind();
        this.tracker = tracker;
        stateSubscription = tracker.state.observeOn(AndroidSchedulers.mainThread()).subscribe(state -> {
            // Only a Downloading state with an item supplies a new percentage; -1 makes setState
            // keep the current progress, or take the library group's when one is set. A Ready
            // state, for example, gives -1.
            int progress = state.item != null && state.status == Status.Downloading ? state.item.getProgress() : -1;
            setState(state.status, progress);
        });
    }

    public void unbind() {
        if (stateSubscription != null) {
            stateSubscription.dispose();
            stateSubscription = null;
        }
        tracker = null;
    }

    /** Colours the button from a colour resource. */
    public void setButtonColor(int colorRes) {
        label.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * Walks down the wrapper contexts until it reaches an activity; null when the chain holds
     * none.
     */
    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
