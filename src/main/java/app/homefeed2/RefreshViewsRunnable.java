package app.homefeed2;

public final class RefreshViewsRunnable implements Runnable {
    @Override
    public final void run() {
        // bodyView must be non-null; subtitleView is optional. invalidate redraws and
        // requestLayout remeasures each view.
        this.holder.bodyView.invalidate();
        this.holder.bodyView.requestLayout();
        if (this.holder.subtitleView != null) {
            this.holder.subtitleView.invalidate();
        }

        if (this.holder.subtitleView != null) {
            this.holder.subtitleView.requestLayout();
        }

    }

    public RefreshViewsRunnable(ArticleViewHolder holder) {
        this.holder = holder;
    }

    public final ArticleViewHolder holder;
}
