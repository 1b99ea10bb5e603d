/*
 * Gson model of an article: an id plus content made of a title and an ordered list of blocks. Each
 * block holds text, an image reference with thumbnail, caption and size, or a URL, and its type
 * string says which. The @SerializedName values fix the JSON keys, and @Expose marks every field
 * for Gson setups that serialize only exposed fields. BlankArticle extends it to tell whether
 * anything in an article is filled in.
 */
package app.article2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Article {

    /**
     * Title part of the content; only its text can be read back here, while type and style can
     * only be set.
     */
    public static class ArticleTitle {
        @SerializedName("text")
        @Expose
        private String text;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("style")
        @Expose
        private int style;

        public String getText() {
            return text;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * One paragraph of content; which field counts depends on type, as BlankArticle.isEmpty reads
     * text for text and title blocks, imageId for images and url for videos.
     */
    public static class ArticleBlock {
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("text")
        @Expose
        private String text;
        @SerializedName("imageId")
        @Expose
        private String imageId;
        @SerializedName("thumbnail")
        @Expose
        private String thumbnail;
        @SerializedName("caption")
        @Expose
        private String caption;
        /**
         * Width and height are plain ints, so a block read from JSON without them holds 0.
         */
        @SerializedName("width")
        @Expose
        private int width;
        @SerializedName("height")
        @Expose
        private int height;
        @SerializedName("url")
        @Expose
        private String url;
        @SerializedName("style")
        @Expose
        private int style;

        public String getCaption() {
            return caption;
        }

        public String getImageId() {
            return imageId;
        }

        public int getStyle() {
            return style;
        }

        public String getText() {
            return text;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setCaption(String caption) {
            this.caption = caption;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setImageId(String imageId) {
            this.imageId = imageId;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    public static class ArticleContent {
        @SerializedName("title")
        @Expose
        private ArticleTitle title;
        /**
         * Stays null when the JSON has no paragraphs key and the setter is never called, so
         * readers must check for null as isEmpty does.
         */
        @SerializedName("paragraphs")
        @Expose
        private List<ArticleBlock> paragraphs = null;

        public List<ArticleBlock> getParagraphs() { return paragraphs; }

        public ArticleTitle getTitle() {
            return title;
        }

        public void setParagraphs(List<ArticleBlock> paragraphs) {
            this.paragraphs = paragraphs;
        }

        public void setTitle(ArticleTitle title) {
            this.title = title;
        }
    }
    @SerializedName("content")
    @Expose
    private ArticleContent content;
    /**
     * articleId has no setter here, so only Gson deserialization can fill it.
     */
    @SerializedName("articleId")
    @Expose
    private String articleId;

    public String getArticleId() {
        return articleId;
    }

    public ArticleContent getContent() {
        return content;
    }

    public void setContent(ArticleContent content) {
        this.content = content;
    }
}
