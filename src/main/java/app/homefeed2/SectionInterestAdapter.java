/*
 * A RecyclerView ListAdapter that shows interests as text cells, with diffing done by the supplied
 * DiffUtil callback. Each cell shows the interest's name. A tap builds a Tag from the interest's
 * id and name and asks the owning carousel's reading flow listener to open a HomeFeedSection for
 * it.
 */
package app.homefeed2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.callbacks.ReadingFlowListener;
import app.publication.Interest;
import app.reading2.Tag;

import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import com.thanthi.dtnext.dtnextapplication.R;

public final class SectionInterestAdapter extends androidx.recyclerview.widget.ListAdapter<Interest, RecyclerView.ViewHolder> {
    public final InterestsCarouselViewHolder interestListener;
    public final ViewGroup parent;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.article_homefeed_section_interest_cell, viewGroup, false);
        // The same inflated view is both the holder's view and its itemView.
        return new InterestViewHolder(inflate, inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
        final Interest interest = getItem(position);
        // The Tag is built at bind time and captured by the click listener, so a click refers to
        // the interest bound at that moment.
        final Tag tag = new Tag(interest.id, interest.name, 0.0d);
        TextView textView = (TextView) holder.itemView.findViewById(R.id.homefeed_interest_cell_text);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView, "interestView");
        textView.setText(interest.name);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The listener is read at click time, not bind time; a null listener means the
                // click does nothing.
                ReadingFlowListener readingFlowListener = SectionInterestAdapter.this.interestListener.listener;
                if (readingFlowListener != null) {
                    readingFlowListener.onSectionSelected(new HomeFeedSection(tag));
                }
            }
        });
    }

    public SectionInterestAdapter(InterestsCarouselViewHolder interestsCarouselViewHolder, androidx.recyclerview.widget.DiffUtil.ItemCallback diffCallback, InterestsCarouselViewHolder.Companion companion, ViewGroup viewGroup) {
        super(diffCallback);
        this.interestListener = interestsCarouselViewHolder;
        this.parent = viewGroup;
    }
}
