package holders;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a publication list: the cover image of one publication.
 */
public class PublicationViewHolder extends RecyclerView.ViewHolder {
    public final ImageView coverView;

    public PublicationViewHolder(ImageView coverView) {
        super(coverView);
        this.coverView = coverView;
    }
}
