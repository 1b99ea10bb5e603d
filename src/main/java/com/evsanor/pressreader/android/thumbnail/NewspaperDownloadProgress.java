package com.evsanor.pressreader.android.thumbnail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import library.LibraryGroup;

/**
 * Download state of one issue: a cloud (not downloaded), a progress bar while downloading, and
 * ready once done. A library group, when set, supplies the progress of every part of the issue.
 */
public class NewspaperDownloadProgress extends FrameLayout {

    /** What the view shows; every Status is a State. */
    public interface State {
        Status Stopped = Status.Stopped;
        Status Ready = Status.Ready;
        Status Downloading = Status.Downloading;
        Status Cloud = Status.Cloud;
    }

    public enum Status implements State {
        Stopped,
        Ready,
        Downloading,
        Cloud
    }

    public final ProgressBar progressBar;
    public final TextView label;
    public Status status = Status.Cloud;
    public int progress;
    public LibraryGroup mylibraryGroup;

    public NewspaperDownloadProgress(Context context) {
        this(context, null);
    }

    public NewspaperDownloadProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        label = new TextView(context);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        update();
    }

    public void setMylibraryGroup(LibraryGroup group) {
        this.mylibraryGroup = group;
        if (group != null) {
            this.progress = group.getProgress();
            if (group.isDownloaded()) {
                this.status = Status.Ready;
            }
        }
        update();
    }

    /**
     * Shows the state; a progress of -1 keeps the current one (or the library group's when set).
     */
    public void setState(State state, int progress) {
        this.status = (Status) state;
        if (progress >= 0) {
            this.progress = progress;
        } else if (mylibraryGroup != null) {
            this.progress = mylibraryGroup.getProgress();
        }
        update();
    }

    /** The download finished. */
    public void complete() {
        this.progress = 100;
        this.status = Status.Ready;
        update();
    }

    public Status getStatus() {
        return status;
    }

    private void update() {
        boolean downloading = status == Status.Downloading;
        progressBar.setVisibility(downloading ? VISIBLE : GONE);
        progressBar.setProgress(progress);
        label.setVisibility(downloading ? GONE : VISIBLE);
        label.setText(status == Status.Ready ? "\u2713" : status == Status.Cloud ? "\u2601" : "");
    }
}
