/*
 * Shows publication covers in a horizontal RecyclerView. Every constructor ends in init, which
 * sets a horizontal LinearLayoutManager, so the row scrolls sideways however the view is created.
 * NewspaperAdapter is an inner class tied to its enclosing list: it makes an ImageView per cover,
 * sized from the list's containerWidth and containerHeight, and loads the cover through Glide. The
 * caller fills newspapers and then notifies the adapter.
 */
package com.evsanor.pressreader.android.reading.nativeflow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evsanor.pressreader.android.core.catalog.Publication;

import java.util.ArrayList;
import java.util.List;

import app.feed.callbacks.ReadingFlowListener;
import app.ui.clicks.ItemClickListener;
import articlepreview.ArticlePreviewLayoutManager;
import holders.PublicationViewHolder;

/**
 * A horizontal row of publication covers in the home feed. Each cover is containerWidth by
 * containerHeight; a click opens that publication's issue through listener.
 */
public class NewspaperListView extends RecyclerView {

    /** Hears the list's events; the list has none of its own yet beyond the clicks it forwards. */
    public interface Listener {
    }

    public Listener viewListener;
    public ReadingFlowListener listener;
    public ArticlePreviewLayoutManager settings;
    public int containerWidth;
    public int containerHeight;

    public NewspaperListView(Context context) {
        super(context);
        init(context);
    }

    public NewspaperListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewspaperListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Without a layout manager a RecyclerView lays out no children, so each constructor must run
     * this.
     */
    private void init(Context context) {
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setListener(Listener listener) {
        this.viewListener = listener;
    }

    /**
     * The adapter of a list: its publications and the list it belongs to.
     */
    public abstract static class ItemHolder extends RecyclerView.Adapter<PublicationViewHolder> {
        public final NewspaperListView list;
        public List<Publication> newspapers = new ArrayList<>();

        protected ItemHolder(NewspaperListView list) {
            this.list = list;
        }
    }

    /** Shows the covers of newspapers; set the list and call notifyDataSetChanged. */
    public class NewspaperAdapter extends ItemHolder {

        /**
         * Being inner, the adapter can only be made from a list instance, and it hands that list
         * to ItemHolder as list.
         */
        public NewspaperAdapter() {
            super(NewspaperListView.this);
        }

        @Override
        public PublicationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView cover = new ImageView(parent.getContext());
            cover.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The sizes are read when a holder is created, so changing containerWidth later only
            // affects new holders. A zero or negative value falls back, e.g. width 0 and height
            // 300 give a wrap-content width and a 300 px height.
            cover.setLayoutParams(new RecyclerView.LayoutParams(
                    containerWidth > 0 ? containerWidth : ViewGroup.LayoutParams.WRAP_CONTENT,
                    containerHeight > 0 ? containerHeight : ViewGroup.LayoutParams.MATCH_PARENT));
            return new PublicationViewHolder(cover);
        }

        @Override
        public void onBindViewHolder(PublicationViewHolder holder, int position) {
            Publication publication = newspapers.get(position);
            holder.coverView.setContentDescription(publication.getDisplayName());
            // Holders are recycled, so a cover without a previewUrl clears the pending Glide
            // request and the drawable. Otherwise a cover from another publication could stay or
            // arrive late.
            if (publication.previewUrl != null) {
                Glide.with(holder.coverView).load(publication.previewUrl).into(holder.coverView);
            } else {
                Glide.with(holder.coverView).clear(holder.coverView);
                holder.coverView.setImageDrawable(null);
            }
            // A fresh listener replaces the one the recycled view had from its earlier position.
            holder.itemView.setOnClickListener(new ItemClickListener(this, holder));
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items.
            return newspapers == null ? 0 : newspapers.size();
        }
    }
}
