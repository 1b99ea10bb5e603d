/*
 * Builds the reading flow's text view of a whole issue: a dark header made in code (cover slot,
 * one-line title, contents, favourite and listen buttons) lies over the article list it inherits.
 * The list is padded by the header's height, so its first row starts below the header. The adapter
 * field, once set, drives every lookup. findPositionFor and pageIndexAt turn articles and pages
 * into list positions, which scrollToItem and scrollToArticle scroll to. highlightArticle moves
 * the activated mark from the last highlighted row to the new one.
 */
package com.evsanor.pressreader.android.reading.nativeflow.flows;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.reading.nativeflow.NativePelriDor;
import com.thanthi.dtnext.dtnextapplication.R;

import app.collections.ui.FeedAdapter;
import app.feed.callbacks.ReadingFlowListener;
import app.feeditems.TitledSectionModel;
import app.reading2.Article;
import app.reading2.Page;
import articlepreview.ArticlePreviewLayoutManager;
import ep.odyssey.PdfDocumentProvider;
import feed.ArticleItem;
import feed.FeedItem;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import items.AdapterItem;
import rows.ArticleAdapterItem;
import util.Dimens;

/**
 * The text view of a whole issue in the reading flow: a header with the issue's cover, title and
 * buttons (contents, favourite, listen) over the issue's articles, page by page.
 */
public class IssueTextView extends FlowBlockListView {

    /** The text style the issue's articles are shown in unless the reader picks another. */
    public static final int DEFAULT_STYLE = 0;

    /**
     * The base's plain-list constructor is used, so no toolbar is inflated and the base's own flow
     * reference stays unset; the flow is kept here instead.
     */
    public final NativePelriDor owner;
    public final ReadingFlowListener flowListener;
    public final PdfDocumentProvider pdfController;
    public final ArticlePreviewLayoutManager previewLayoutManager;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final String logTag = "IssueTextView";

    public final LinearLayout header;
    public final ImageView coverImage;
    public final View coverPlaceholder;
    public final TextView titleView;
    public final ImageView tocButton;
    public final ImageView favoriteButton;
    public final ImageView radioButton;

    public LibraryItem libraryItem;
    public FeedAdapter adapter;
    /** The issue date as shown, in the date_format_1 pattern. */
    public String issueDate;
    /** The article shown highlighted; null when none is. */
    public Article highlightedArticle;

    /**
     * The header is 56dp tall and its buttons are 40dp square; the cover slot is 40dp wide and as
     * tall as the header.
     */
    public IssueTextView(NativePelriDor owner, ReadingFlowListener flowListener, PdfDocumentProvider pdfController,
                         ArticlePreviewLayoutManager previewLayoutManager) {
        super(owner.getContext());
        this.owner = owner;
        this.flowListener = flowListener;
        this.pdfController = pdfController;
        this.previewLayoutManager = previewLayoutManager;
        setBackgroundColor(Color.WHITE);

        int headerHeight = Dimens.dpToPx(56);
        int buttonSize = Dimens.dpToPx(40);
        header = new LinearLayout(getContext());
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setBackgroundColor(Color.DKGRAY);
        coverImage = new ImageView(getContext());
        coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The cover image starts hidden, and the grey placeholder of the same size holds its slot.
        coverImage.setVisibility(GONE);
        header.addView(coverImage, new LinearLayout.LayoutParams(buttonSize, headerHeight));
        coverPlaceholder = new View(getContext());
        coverPlaceholder.setBackgroundColor(Color.GRAY);
        header.addView(coverPlaceholder, new LinearLayout.LayoutParams(buttonSize, headerHeight));
        titleView = new TextView(getContext());
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setPadding(Dimens.dpToPx(8), 0, Dimens.dpToPx(8), 0);
        // A zero width with weight 1 gives the title all the width the fixed-size views leave, so
        // a long title is cut with an ellipsis rather than pushing the buttons off.
        header.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        tocButton = new ImageView(getContext());
        tocButton.setImageResource(android.R.drawable.ic_menu_sort_by_size);
        tocButton.setVisibility(GONE);
        header.addView(tocButton, new LinearLayout.LayoutParams(buttonSize, buttonSize));
        favoriteButton = new ImageView(getContext());
        favoriteButton.setImageResource(R.drawable.ic_favorite_empty_white);
        header.addView(favoriteButton, new LinearLayout.LayoutParams(buttonSize, buttonSize));
        radioButton = new ImageView(getContext());
        radioButton.setImageResource(android.R.drawable.ic_media_play);
        header.addView(radioButton, new LinearLayout.LayoutParams(buttonSize, buttonSize));
        // The header is added after the list, so it draws on top of rows that scroll into the
        // padded area.
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));

        // The list scrolls under the header, starting below it.
        recyclerView.setPadding(0, headerHeight, 0, 0);
        // Rows are drawn inside the top padding, so they stay visible as they pass beneath the
        // header.
        recyclerView.setClipToPadding(false);
    }

    /** Shows the issue's title; a tap on it runs the listener. */
    public void setTitle(String title, View.OnClickListener listener) {
        titleView.setText(title);
        titleView.setOnClickListener(listener);
    }

    /**
     * The position of the article in the list. A null article stands for the article being read:
     * the first visible position. -1 when there is none.
     */
    public int findPositionFor(Article article) {
        // With no adapter every lookup fails, and the scroll and highlight methods do nothing.
        if (adapter == null) {
            return -1;
        }
        if (article != null) {
            return adapter.positionOf(article);
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            // findFirstVisibleItemPosition gives -1 on an empty list. The check against
            // getItemCount also turns a position the adapter no longer holds into -1.
            int position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            return position < adapter.getItemCount() ? position : -1;
        }
        return -1;
    }

    /** Scrolls to the first article printed on the page. */
    public void scrollToItem(Page page, boolean smooth) {
        if (adapter == null || page == null) {
            return;
        }
        // A linear scan where the first match wins. A section header of the page counts as a
        // match, so it is scrolled to before the page's articles. Example: rows [section p3,
        // article p3, article p4] with page.index 4 give position 2.
        for (int position = 0; position < adapter.getItemCount(); position++) {
            if (pageIndexAt(position) == page.index) {
                scrollToPosition(position, smooth);
                return;
            }
        }
    }

    /** Scrolls to the article, when the list holds it. */
    public void scrollToArticle(Article article, boolean smooth) {
        int position = findPositionFor(article);
        // A null article does not scroll, although findPositionFor(null) would give the first
        // visible position.
        if (article != null && position != -1) {
            scrollToPosition(position, smooth);
        }
    }

    /** Marks the article's row; null clears the mark. */
    public void highlightArticle(Article article) {
        // The previous row is cleared first, so at most one row carries the mark made here.
        setRowActivated(highlightedArticle, false);
        highlightedArticle = article;
        setRowActivated(article, true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // clear() disposes the subscriptions but leaves the container usable if the view is
        // attached again.
        disposables.clear();
        super.onDetachedFromWindow();
    }

    private void setRowActivated(Article article, boolean activated) {
        if (article == null || adapter == null) {
            return;
        }
        int position = adapter.positionOf(article);
        // Only a row that has a view holder now, that is one laid out on screen, is changed. Rows
        // off screen are left to their adapter binding.
        RecyclerView.ViewHolder holder = position != -1 ? recyclerView.findViewHolderForAdapterPosition(position) : null;
        if (holder != null) {
            holder.itemView.setActivated(activated);
        }
    }

    private void scrollToPosition(int position, boolean smooth) {
        if (smooth) {
            recyclerView.smoothScrollToPosition(position);
        } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    // The page index of the article or section at the position; -1 for other items
    private int pageIndexAt(int position) {
        AdapterItem item = adapter.getItemAt(position);
        FeedItem model = item.model;
        if (item instanceof ArticleAdapterItem || model instanceof ArticleItem) {
            Article article = ((ArticleItem) model).article;
            // An article with no page gives -1, so it never matches a page.
            return article.page != null ? article.page.index : -1;
        }
        if (model instanceof TitledSectionModel) {
            // Titled sections carry their page number directly.
            return ((TitledSectionModel) model).pageNumber;
        }
        return -1;
    }
}
