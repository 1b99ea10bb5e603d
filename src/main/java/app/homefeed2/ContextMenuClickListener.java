package app.homefeed2;

import app.pages.PageSet;
import blocks.PageSetBlock;
import android.view.View;

import app.reading2.Article;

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

    /** The article whose card menu this opens; null for an issue's block menu. */
    public final Article article;

    public ContextMenuClickListener(IssueViewHolder holder, ReadingFlowListener listener, Issue issue) {
        this.holder = holder;
        this.listener = listener;
        this.issue = issue;
        this.article = null;
    }

    /** The page set whose card menu this opens; null for other cards. */
    public PageSet pageSet;

    /** For a page set card: a click opens the set's block menu at the clicked view. */
    public ContextMenuClickListener(PageSetViewHolder holder, ReadingFlowListener listener, PageSet pageSet) {
        this.holder = null;
        this.listener = listener;
        this.issue = null;
        this.article = null;
        this.pageSet = pageSet;
    }

    /** For an article card: a click opens the article's options at the clicked view. */
    public ContextMenuClickListener(ReadingFlowListener listener, Article article) {
        this.holder = null;
        this.listener = listener;
        this.issue = null;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        if (article != null) {
            this.listener.onArticleOptionsClick(article, v);
            return;
        }
        if (pageSet != null) {
            this.listener.onBlockMenuClick(new PageSetBlock(pageSet), v);
            return;
        }
        // The IssueBlock is built at click time, so it uses the service from the holder's latest
        // bind.
        this.listener.onBlockMenuClick(new IssueBlock(issue, holder.service), holder.contextMenu);
    }
}
