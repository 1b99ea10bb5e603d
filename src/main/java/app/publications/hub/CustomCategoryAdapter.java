/*
 * Lists categories as text rows, with the slug as the title and the category's sort order in the
 * count field. Each bind attaches a CustomCategoryClickListener. On a tap, that listener unwraps
 * the HubItem.Category and reports the inner category, with the adapter's filter, to the optional
 * listener.
 */
package app.publications.hub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import catalog.Category;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.List;

public final class CustomCategoryAdapter extends RecyclerView.Adapter {

    /**
     * Backing list, read by position on bind and used for getItemCount.
     */
    public final List<HubItem.Category> categories;
    public final NewspaperFilter filter;
    /**
     * Optional and read on each tap; with none set, taps are ignored.
     */
    public CustomCategorySelectionListener listener;
    public CustomCategoryAdapter(List<HubItem.Category> list, NewspaperFilter newspaperFilter) {
        this.categories = list;
        this.filter = newspaperFilter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.local_store_custom_category_item, viewGroup, false);
        return new CustomCategoryViewHolder(inflate);

    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CustomCategoryViewHolder customCategoryViewHolder = (CustomCategoryViewHolder) viewHolder;
        HubItem.Category category = this.categories.get(i);
        customCategoryViewHolder.title.setText(category.getCategory().slug);
        // The count field shows getSortOrder, not an item count, and String.valueOf hands setText
        // text rather than a number.
        customCategoryViewHolder.count.setText(String.valueOf(category.getCategory().getSortOrder()));
        // The HubItem.Category wrapper is stored in the listener, and unwrapping waits until the
        // tap.
        viewHolder.itemView.setOnClickListener(new CustomCategoryClickListener(customCategoryViewHolder, category));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.categories.size();
    }

    public interface CustomCategorySelectionListener {

        void onCategorySelected(Category category, NewspaperFilter newspaperFilter);
    }


    /**
     * An inner class, so the click listener can reach this adapter's listener and filter through
     * the holder.
     */
    public final class CustomCategoryViewHolder extends RecyclerView.ViewHolder {

        public final CustomCategoryAdapter adapter;

        public final TextView count;

        public final TextView title;

        public CustomCategoryViewHolder(View view) {
            super(view);
            this.adapter = CustomCategoryAdapter.this;

            View titleChild = view.findViewById(R.id.title);
            this.title = (TextView) titleChild;
            View countChild = view.findViewById(R.id.count);
            this.count = (TextView) countChild;
        }
    }
}
