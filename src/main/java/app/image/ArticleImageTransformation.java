package app.image;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Fits an article picture to the card's image frame: scaled to fill the frame and cropped around
 * its centre, so every card shows its picture in the same frame whatever the picture's shape.
 * Glide's own centre crop does it.
 */
public final class ArticleImageTransformation extends CenterCrop {
}
