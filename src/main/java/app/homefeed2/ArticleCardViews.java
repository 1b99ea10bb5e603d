package app.homefeed2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.thanthi.dtnext.dtnextapplication.R;

import feed.FeedItem;

/**
 * The views of an article card, looked up once; a layout without one of them leaves it null. The
 * cards name some of them two ways (title and titleView, image and imageView, summary, previewView
 * and leadView for the description), so each name is kept.
 */
public abstract class ArticleCardViews extends ParallaxCardViewHolder<FeedItem> {

    public final TextView titleView;
    public final TextView title;

    /** The description under the title. */
    public final TextView summary;
    public final TextView previewView;
    public final TextView leadView;

    public final ImageView imageView;
    public final ImageView image;

    /** The publication the article comes from. */
    public final TextView sourceLabel;

    public final View label;

    public final ImageView bookmarkIcon;

    public final View shareButton;

    /** The card's own view. */
    public final View root;

    /** The publication's thumbnail on the card, where its layout has an image there. */
    public final ImageView thumbView;

    protected ArticleCardViews(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.title);
        title = titleView;
        summary = itemView.findViewById(R.id.description);
        previewView = summary;
        leadView = summary;
        imageView = itemView.findViewById(R.id.image);
        image = imageView;
        sourceLabel = itemView.findViewById(R.id.status);
        label = itemView.findViewById(R.id.label);
        bookmarkIcon = itemView.findViewById(R.id.bookmark_icon);
        shareButton = itemView.findViewById(R.id.share_button);
        root = itemView;
        View thumbnail = itemView.findViewById(R.id.thumbnail);
        thumbView = thumbnail instanceof ImageView ? (ImageView) thumbnail : null;
    }
}
