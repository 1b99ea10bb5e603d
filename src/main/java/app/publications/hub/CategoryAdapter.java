/*
 * Shows catalog categories as fixed-size tiles, each with a title and an image fetched by Glide.
 * Item size, padding and filter are fixed at construction and applied the same way to every view
 * holder. A tap goes through CategoryClickListener to the adapter's optional listener, which is
 * read at click time, so it can be set or swapped after binding.
 */
package app.publications.hub;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import util.Dimens;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import catalog.Category;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.List;

public final class CategoryAdapter extends RecyclerView.Adapter {
    /**
     * Backing list, read by position on bind; its size is the item count, so it must not change
     * without notifying the adapter.
     */
    public final List<HubItem.Category> categories;
    /**
     * Prefix for category images: each image URL is this value followed by "cat-", the category id
     * and ".jpg".
     */
    public final String imageBaseUrl;
    public final NewspaperFilter filter;
    public final int itemWidth;
    public final int itemHeight;
    public final int padding;
    /**
     * Optional; while it is null, taps on tiles do nothing.
     */
    public CategorySelectionListener listener;
    public CategoryAdapter(List<HubItem.Category> categories, String imageBaseUrl, NewspaperFilter filter, int itemWidth, int itemHeight, int padding) {
        this.categories = categories;
        this.imageBaseUrl = imageBaseUrl;
        this.filter = filter;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.padding = padding;
    }

    /** No filter, the default item size (250dp by 90dp) and no padding. */
    public CategoryAdapter(List<HubItem.Category> categories, String imageBaseUrl) {
        this(categories, imageBaseUrl, null, 0, 0, 0, 0x3c);
    }

    public CategoryAdapter(List<HubItem.Category> categories, String imageBaseUrl, NewspaperFilter filter, int itemWidth, int itemHeight, int padding, int defaultsMask) {
        // Set bits of defaultsMask select the default width, height and padding
        int width = (defaultsMask & 8) != 0 ? Dimens.dpToPx(250) : itemWidth;
        int height = (defaultsMask & 0x10) != 0 ? Dimens.dpToPx(90) : itemHeight;
        int itemPadding = (defaultsMask & 0x20) != 0 ? 0 : padding;
        this.categories = categories;
        this.imageBaseUrl = imageBaseUrl;
        // Bit 4 of defaultsMask selects the default (null) filter.
        this.filter = (defaultsMask & 4) != 0 ? null : filter;
        this.itemWidth = width;
        this.itemHeight = height;
        this.padding = itemPadding;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.local_store_menu_list_item_category, viewGroup, false);
        int itemPadding = this.padding;
        // The same padding goes on all four sides of every inflated item's root view.
        inflate.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
        // Width and height go to the holder, which sets them as the item's layout params.
        return new CategoryViewHolder(inflate, this.itemWidth, this.itemHeight);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolder;
        HubItem.Category category = this.categories.get(i);
        Category category2 = category.getCategory();
        TextView textView = categoryViewHolder.title;
        // The title shows the category slug, not a separate display name.
        textView.setText(category2.slug);
        // TextUtils.isEmpty treats both null and "" as empty, so either one skips the image
        // request.
        if (!TextUtils.isEmpty(category2.getCategoryId())) {
            // The URL is built from the holder's adapter reference, which is this adapter; for an
            // id of 12 it is imageBaseUrl + "cat-12.jpg".
            RequestBuilder<Drawable> requestBuilder = Glide.with(categoryViewHolder.image).load(categoryViewHolder.adapter.imageBaseUrl + "cat-" + category2.getCategoryId() + ".jpg");
            ImageView imageView = categoryViewHolder.image;
            requestBuilder.into(imageView);
        }
        // A new listener is made on every bind, so a click carries the category now bound at this
        // position.
        categoryViewHolder.itemView.setOnClickListener(new CategoryClickListener(categoryViewHolder, category2));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.categories.size();
    }

    /**
     * Receives the tapped category together with the adapter's filter, which may be null.
     */
    public interface CategorySelectionListener {
        void onCategorySelected(Category category, NewspaperFilter newspaperFilter);
    }


    public final class CategoryViewHolder extends RecyclerView.ViewHolder {

        public final CategoryAdapter adapter;

        public final ImageView image;

        public final TextView title;

        public CategoryViewHolder(View view, int width, int height) {
            super(view);
            this.adapter = CategoryAdapter.this;
            View imageChild = view.findViewById(R.id.image);
            this.image = (ImageView) imageChild;
            View titleChild = view.findViewById(R.id.title);
            this.title = (TextView) titleChild;
            // Each tile gets the same fixed width and height from the adapter.
            view.setLayoutParams(new FrameLayout.LayoutParams(width, height));
            ImageView imageView = this.image;
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

}
