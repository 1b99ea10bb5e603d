package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.events.MainThreadAction;
import display.PagesDisplay;
import presenters.PagesPresenter;
import util.Dimens;

/**
 * A sideways strip of an issue's pages in which the reader picks pages: a tap selects or
 * deselects a page. Selected pages are kept by page number, the first page being 1, and every
 * change is reported to the listener.
 */
public class PagesView extends RecyclerView implements PagesDisplay {

    /** Subscriptions of the view's loads; cleared when its row is unbound. */
    public final io.reactivex.rxjava3.disposables.CompositeDisposable disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();

    /** Called with the selected page numbers whenever the selection changes. */
    public interface OnSelectionChangedListener {
        void onSelectionChanged(Set<Integer> pages);
    }

    /** A selection listener told of the pages selection. */
    public interface SelectionListener extends OnSelectionChangedListener {
        void onPagesSelectionChanged(Set<Integer> selection);

        @Override
        default void onSelectionChanged(Set<Integer> pages) {
            onPagesSelectionChanged(pages);
        }
    }

    /** Width of a page image, in pixels. */
    public static final int PAGE_WIDTH = Dimens.dpToPx(140);

    public Set<Integer> selectedPages = new HashSet<>();
    /** True once loadIssue has run. */
    public boolean loaded;
    public OnSelectionChangedListener listener;
    public final PagesPresenter presenter = new PagesPresenter(this);

    public PagesView(Context context) {
        this(context, null);
    }

    public PagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
    }

    public void setListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    /** Loads the pages of the issue with the given id; they are shown when they arrive. */
    public void loadIssue(String issueId) {
        loaded = true;
        presenter.loadPages(issueId);
    }

    /** Marks the given page numbers selected and scrolls to the first of them. */
    public void setSelectedPages(Set<Integer> pages) {
        selectedPages = pages != null ? new HashSet<>(pages) : new HashSet<Integer>();
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
        post(new MainThreadAction(this));
    }

    /** Scrolls to the page at the given position, the first page being 0. */
    public void setCurrentPage(int position) {
        if (position >= 0) {
            scrollToPosition(position);
        }
    }

    /** Scrolls to the page with the given number, the first page being 1. */
    public void scrollToPage(int pageNumber) {
        setCurrentPage(pageNumber - 1);
    }

    /** Scrolls to the position a loaded page list selects. */
    public void scrollToSelection(int position) {
        setCurrentPage(position);
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.release();
        super.onDetachedFromWindow();
    }

    void toggle(int pageNumber) {
        if (!selectedPages.remove(pageNumber)) {
            selectedPages.add(pageNumber);
        }
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
        if (listener != null) {
            listener.onSelectionChanged(selectedPages);
        }
    }

    /**
     * The page images: urls loaded from the service, or the page image files of an issue on the
     * device. Position p shows page p + 1.
     */
    public class PagesAdapter extends RecyclerView.Adapter<PageHolder> {
        public final List<Object> sources = new ArrayList<>();

        public PagesAdapter(List<String> urls) {
            if (urls != null) {
                sources.addAll(urls);
            }
        }

        public PagesAdapter(LibraryItem item) {
            // The page images the page slider renders, at its height.
            int height = getResources().getDimensionPixelOffset(R.dimen.slider_item_image_height);
            for (int page = 1; page <= item.getPageCount(); page++) {
                sources.add(item.getPageImageFile(true, page, 0, height));
            }
        }

        @Override
        public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PageHolder(parent.getContext());
        }

        @Override
        public void onBindViewHolder(PageHolder holder, int position) {
            final int pageNumber = position + 1;
            boolean selected = selectedPages.contains(pageNumber);
            holder.numberView.setText(String.valueOf(pageNumber));
            holder.itemView.setBackgroundColor(selected ? Color.rgb(0, 120, 215) : Color.TRANSPARENT);
            holder.itemView.setSelected(selected);
            Glide.with(holder.imageView).load(sources.get(position)).into(holder.imageView);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(pageNumber);
                }
            });
        }

        @Override
        public int getItemCount() {
            return sources.size();
        }
    }

    /** A page image with its number under it; a selected page is framed. */
    public static class PageHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView numberView;

        public PageHolder(Context context) {
            super(new FrameLayout(context));
            FrameLayout frame = (FrameLayout) itemView;
            int padding = Dimens.dpToPx(3);
            frame.setPadding(padding, padding, padding, padding);
            frame.setLayoutParams(new RecyclerView.LayoutParams(PAGE_WIDTH, PAGE_WIDTH * 4 / 3));
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setBackgroundColor(Color.WHITE);
            frame.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            numberView = new TextView(context);
            numberView.setTextColor(Color.BLACK);
            numberView.setGravity(Gravity.CENTER);
            frame.addView(numberView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }
}
