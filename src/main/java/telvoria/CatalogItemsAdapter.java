package telvoria;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The covers of the titles a bundles list row names (its HubItem.Newspaper items): each item is an
 * image view, which CoverBitmapSetter and PreviewBitmapSetter fill once CatalogContract.loadCover has
 * the bitmap. Only its holder is written: StoreAdapter's rows show each bundle's name and price, and
 * nothing creates this list yet.
 */
public final class CatalogItemsAdapter {

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public ItemViewHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
