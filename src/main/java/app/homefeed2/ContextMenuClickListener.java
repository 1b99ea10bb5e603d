package app.homefeed2;

import android.view.View;

import blocks.IssueBlock;
import app.feed.callbacks.ReadingFlowListener;
import issues.Issue;

/**
 * Opens the block menu for one issue and passes the holder's context menu view.
 */
public class ContextMenuClickListener implements View.OnClickListener {

    public final IssueViewHolder holder;
    public final ReadingFlowListener listener;
    public final Issue issue;

    public ContextMenuClickListener(IssueViewHolder holder, ReadingFlowListener listener, Issue issue) {
        this.holder = holder;
        this.listener = listener;
        this.issue = issue;
    }

    @Override
    public void onClick(View v) {
        // The IssueBlock is built at click time, so it uses the service from the holder's latest
        // bind.
        this.listener.onBlockMenuClick(new IssueBlock(issue, holder.service), holder.contextMenu);
    }
}
