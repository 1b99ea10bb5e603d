package app.publications.hub;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.view.SearchResultsInterestCell;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;
import java.util.List;

import app.publication.Interest;
import app.publications.listeners.InterestCellBinder;
import app.publications.listeners.InterestClickListener;
import app.publications.listeners.PreDrawLoader;
import kotlin.jvm.functions.Function0;

/**
 * The interests found by a search, one SearchResultsInterestCell each: in the Interests tab as a
 * grid, in the stories tab as a horizontal carousel of fixed-width cells. Taps and image loads go
 * through the shared InterestCellBinder.
 */
public final class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final InterestCellBinder binder;
    /** True for the carousel, whose cells have a fixed width instead of filling a grid column. */
    public final boolean carousel;
    public final List<Interest> items = new ArrayList<>();

    public SectionAdapter(InterestCellBinder binder, boolean carousel) {
        this.binder = binder;
        this.carousel = carousel;
    }

    /**
     * Shows the given interests: after the current ones when append is set, else in their place.
     * With animate the change is notified as ranges, else as a whole new set. onDone runs once
     * the adapter has been told.
     */
    public void setItems(List<Interest> list, boolean append, boolean animate, Function0<?> onDone) {
        int start = append ? items.size() : 0;
        if (!append) {
            int removed = items.size();
            items.clear();
            if (animate) {
                notifyItemRangeRemoved(0, removed);
            }
        }
        items.addAll(list);
        if (animate) {
            notifyItemRangeInserted(start, list.size());
        } else {
            notifyDataSetChanged();
        }
        onDone.invoke();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SearchResultsInterestCell cell = new SearchResultsInterestCell(parent.getContext());
        int width = carousel ? parent.getResources().getDimensionPixelSize(R.dimen.search_interest_cell_width) : ViewGroup.LayoutParams.MATCH_PARENT;
        cell.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchResultsInterestCell cell = (SearchResultsInterestCell) holder.itemView;
        Interest interest = items.get(position);
        // The position tag lets PreDrawLoader tell whether the cell is still bound to this item.
        cell.setTag(position);
        cell.setTitle(interest.name);
        cell.setBitmap(null);
        cell.setOnClickListener(new InterestClickListener(binder, interest));
        // The image is asked for once the cell is measured, since its width sizes the image.
        cell.getViewTreeObserver().addOnPreDrawListener(new PreDrawLoader(binder, cell, position, interest));
    }
}
