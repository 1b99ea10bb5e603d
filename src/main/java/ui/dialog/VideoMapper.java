/*
 * Turns a VideoInfo into an article block of type "video", copying its caption, thumbnail, size
 * and url; a null input gives a null block.
 */
package ui.dialog;

import app.article2.Article.ArticleBlock;
import app.video.VideoInfo;

import io.reactivex.rxjava3.functions.Function;

public class VideoMapper implements Function {
    /**
     * The presenter argument is not kept.
     */
    public VideoMapper(DocumentPresenter owner) {}

    @Override
    public Object apply(Object it) throws Exception {
        VideoInfo videoInfo = (VideoInfo) it;
        ArticleBlock block;
        if (videoInfo == null) {
            block = null;
        } else {
            block = new ArticleBlock();
            block.setType("video");
            block.setCaption(videoInfo.caption);
            block.setThumbnail(videoInfo.thumbnail);
            block.setWidth(videoInfo.width);
            block.setHeight(videoInfo.height);
            block.setUrl(videoInfo.url);
        }
        return block;
    }
}
