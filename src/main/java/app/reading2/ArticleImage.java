package app.reading2;

import java.util.UUID;


/**
 * One image of an article: its id and uuid, its size (dimensions; null when unknown), the file
 * name it is stored and cached under, its caption and alternative text, and the article it
 * belongs to.
 */
public class ArticleImage {
    public long id;
    public UUID uuid;
    public String url;
    public String imageName;
    public String altText;
    public ArticleBlock caption;
    public ImageDimensions dimensions;
    public Article article;

    public ArticleImage() {
    }

    /** A copy that can be changed (e.g. by merge) without touching the original. */
    public ArticleImage(ArticleImage other) {
        this.id = other.id;
        this.uuid = other.uuid;
        this.url = other.url;
        this.imageName = other.imageName;
        this.altText = other.altText;
        this.caption = other.caption;
        this.dimensions = other.dimensions;
        this.article = other.article;
    }

    public String getUrl() {
        return url;
    }

    public String getAltText() {
        return altText;
    }

    /**
     * Takes the texts of the same image in another version of the article (a translation): its
     * caption and alternative text, where it has them. The picture itself is kept.
     */
    public void merge(ArticleImage other) {
        if (other == null) {
            return;
        }
        if (other.caption != null) {
            this.caption = other.caption;
        }
        if (other.altText != null) {
            this.altText = other.altText;
        }
    }
}
