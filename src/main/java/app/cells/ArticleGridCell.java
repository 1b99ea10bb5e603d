package app.cells;

import android.graphics.Rect;

import java.util.List;

import app.reading2.Article;
import app.reading2.ArticleImage;

/**
 * One article as a grid cell: the article, the URL of its first image and that image's rectangle
 * on the page. An image without a URL of its own is named on the image service: the base URL
 * followed by the image name. Without an image both stay null.
 */
public class ArticleGridCell {
    public final Article article;
    public String imageUrl;
    public Rect imageRect;

    public ArticleGridCell(String imageBaseUrl, Article article) {
        this.article = article;
        ArticleImage image = article.mainImage;
        if (image == null) {
            List<ArticleImage> images = article.getImages();
            image = images != null && !images.isEmpty() ? images.get(0) : null;
        }
        if (image != null) {
            if (image.url != null) {
                imageUrl = image.url;
            } else if (imageBaseUrl != null && image.imageName != null) {
                imageUrl = imageBaseUrl + image.imageName;
            }
            imageRect = image.dimensions != null ? image.dimensions.toRect() : null;
        }
    }
}
