package model;

import app.reading2.ArticleImage;
import app.reading2.ArticleMedia;
import app.reading2.ImageDimensions;

/**
 * The picture of a media attachment, used where an article image is expected (as the top image).
 */
public class AttachmentImage extends ArticleImage {
    public final ArticleMedia attachment;

    public AttachmentImage(ArticleMedia attachment) {
        this.attachment = attachment;
        url = attachment.imageUrl;
        if (attachment.width > 0 && attachment.height > 0) {
            dimensions = new ImageDimensions(0, 0, attachment.width, attachment.height);
        }
    }
}
