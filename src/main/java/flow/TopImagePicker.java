package flow;

import android.content.Context;

import java.util.List;

import app.reading2.Article;
import app.reading2.ArticleImage;
import app.reading2.ArticleMedia;
import model.AttachmentImage;

/**
 * Chooses the image that heads an article on a screen of the given size: the widest of the
 * article's images whose height at the screen's width stays within two thirds of the screen
 * height and which is not a narrow strip; failing that the first image with a size, and for an
 * article without images the picture of its first media attachment.
 */
public final class TopImagePicker {
    public final Context context;
    public final int width;
    public final int height;

    public TopImagePicker(Context context, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
    }

    public ArticleImage pick(Article article) {
        List<ArticleImage> images = article.getImages();
        ArticleImage best = null;
        ArticleImage firstSized = null;
        for (ArticleImage image : images) {
            if (image.dimensions == null || image.dimensions.width <= 0 || image.dimensions.height <= 0) {
                continue;
            }
            if (firstSized == null) {
                firstSized = image;
            }
            float shownHeight = width * 1f / image.dimensions.width * image.dimensions.height;
            boolean fits = shownHeight <= height * 0.67f && image.dimensions.height > image.dimensions.width * 0.25f;
            if (fits && (best == null || image.dimensions.width > best.dimensions.width)) {
                best = image;
            }
        }
        if (best != null) {
            return best;
        }
        if (firstSized != null) {
            return firstSized;
        }
        if (article.attachments != null) {
            for (ArticleMedia media : article.attachments) {
                if (media.imageUrl != null) {
                    return new AttachmentImage(media);
                }
            }
        }
        return null;
    }
}
