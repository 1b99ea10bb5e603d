package app.homefeed2;

public final class RefreshViewsRunnable implements Runnable {
    @Override
    public final void run() {
        // title must be non-null; summary is optional. invalidate redraws and
        // requestLayout remeasures each view.
        this.holder.title.invalidate();
        this.holder.title.requestLayout();
        if (this.holder.summary != null) {
            this.holder.summary.invalidate();
        }

        if (this.holder.summary != null) {
            this.holder.summary.requestLayout();
        }

    }

    public RefreshViewsRunnable(ArticleViewHolder holder) {
        this.holder = holder;
    }

    public final ArticleViewHolder holder;
}
