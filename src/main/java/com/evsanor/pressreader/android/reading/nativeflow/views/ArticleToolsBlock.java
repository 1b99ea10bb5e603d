package com.evsanor.pressreader.android.reading.nativeflow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.evsanor.pressreader.android.core.Service;

import app.handlers.ResultConsumer;
import app.reading2.Article;
import bus.EventBus;
import events.EmptyJsonAction;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * The row of article tools under an article: share, bookmark, unread, read (comments) and the
 * tools menu. bind() gives it the article and the listener its buttons report to; refresh() and
 * refreshCollections() update the buttons after the article changed.
 */
public class ArticleToolsBlock extends LinearLayout {

    /** The tools as the articles pager uses them. */
    public interface Listener {
        void onShare();

        void onBookmark();

        void onUnread();

        void onMenu(View anchor);

        void onRead();
    }

    /** The same tools as the single article screen names them. */
    public interface ArticleToolsBlockListener {
        void onOpenSourceClicked();

        void onPopupClicked();

        void onPurchaseClicked();

        void onToolsMenuRequested(View anchor);

        void onCommentsClicked();
    }

    /** What a tool button does when it is clicked. */
    public interface ToolsAction {
        void execute();
    }

    /** The tools of the row, one per button. */
    public enum Tool {
        SHARE, BOOKMARK, UNREAD, READ, MENU
    }

    /**
     * A click on tool for article: the row takes the article and service, and the tool reports
     * as its button does (MENU anchored at the clicked view).
     */
    public static void onToolClick(ArticleToolsBlock block, Article article, Service service, Tool tool, View view) {
        block.article = article;
        block.service = service;
        switch (tool) {
            case SHARE:
                block.shareButton.performClick();
                break;
            case BOOKMARK:
                block.bookmarkButton.performClick();
                break;
            case UNREAD:
                block.unreadButton.performClick();
                break;
            case READ:
                block.readButton.performClick();
                break;
            default:
                if (block.listener != null) {
                    block.listener.onMenu(view);
                } else if (block.blockListener != null) {
                    block.blockListener.onToolsMenuRequested(view);
                }
                break;
        }
    }

    public Article article;
    public boolean onlineFeed;
    public Service service;
    public Listener listener;
    public ArticleToolsBlockListener blockListener;

    public final ImageButton shareButton;
    public final ImageButton bookmarkButton;
    public final ImageButton unreadButton;
    public final ImageButton readButton;
    public final ImageButton menuButton;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public ArticleToolsBlock(Context context) {
        this(context, null);
    }

    public ArticleToolsBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        shareButton = addTool(android.R.drawable.ic_menu_share, new ToolsAction() {
            @Override
            public void execute() {
                if (listener != null) {
                    listener.onShare();
                } else if (blockListener != null) {
                    blockListener.onOpenSourceClicked();
                }
            }
        });
        bookmarkButton = addTool(android.R.drawable.btn_star, new ToolsAction() {
            @Override
            public void execute() {
                if (listener != null) {
                    listener.onBookmark();
                } else if (blockListener != null) {
                    blockListener.onPopupClicked();
                }
            }
        });
        unreadButton = addTool(android.R.drawable.ic_menu_revert, new ToolsAction() {
            @Override
            public void execute() {
                if (listener != null) {
                    listener.onUnread();
                } else if (blockListener != null) {
                    blockListener.onPurchaseClicked();
                }
            }
        });
        readButton = addTool(android.R.drawable.ic_menu_view, new ToolsAction() {
            @Override
            public void execute() {
                if (listener != null) {
                    listener.onRead();
                } else if (blockListener != null) {
                    blockListener.onCommentsClicked();
                }
            }
        });
        menuButton = new ImageButton(context);
        menuButton.setImageResource(android.R.drawable.ic_menu_more);
        menuButton.setBackground(null);
        menuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View anchor) {
                if (listener != null) {
                    listener.onMenu(anchor);
                } else if (blockListener != null) {
                    blockListener.onToolsMenuRequested(anchor);
                }
            }
        });
        addView(menuButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A save to the collections (EmptyJsonAction) shows on the bookmark tool at once.
        disposables.add(EventBus.instance.listen(EmptyJsonAction.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultConsumer(this)));
    }

    @Override
    protected void onDetachedFromWindow() {
        disposables.clear();
        super.onDetachedFromWindow();
    }

    private ImageButton addTool(int icon, final ToolsAction action) {
        ImageButton button = new ImageButton(getContext());
        button.setImageResource(icon);
        button.setBackground(null);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.execute();
            }
        });
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    public void bind(Article article, boolean onlineFeed, Service service, Listener listener) {
        this.listener = listener;
        this.blockListener = null;
        bindArticle(article, onlineFeed, service);
    }

    public void bind(Article article, boolean onlineFeed, Service service, ArticleToolsBlockListener listener) {
        this.blockListener = listener;
        this.listener = null;
        bindArticle(article, onlineFeed, service);
    }

    private void bindArticle(Article article, boolean onlineFeed, Service service) {
        this.article = article;
        this.onlineFeed = onlineFeed;
        this.service = service;
        refresh();
    }

    /** Shows the tools as the bound article is now; without an article the block is hidden. */
    public void refresh() {
        if (article == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Comments are read only where the article has them; articles of an online feed have no
        // unread state to go back to.
        readButton.setVisibility(article.isCommentsEnabled() ? VISIBLE : GONE);
        unreadButton.setVisibility(onlineFeed ? GONE : VISIBLE);
        refreshCollections();
    }

    /** The bookmark tool shows whether the article is in any collection. */
    public void refreshCollections() {
        bookmarkButton.setSelected(article != null && article.hasSelections());
    }
}
