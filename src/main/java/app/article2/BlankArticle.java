/*
 * Adds an emptiness check over an article's title and blocks, plus a factory that makes a blank
 * text block.
 */
package app.article2;

import android.text.TextUtils;

import java.util.List;

public class BlankArticle extends Article {
    public boolean blank;

    public BlankArticle() {

    }

    /**
     * Only type is set, so the text stays null, which isEmpty treats as empty.
     */
    public static ArticleBlock createTextParagraph() {
        ArticleBlock block = new ArticleBlock();
        block.setType("text");
        return block;
    }



    /**
     * Returns false as soon as the title or any block has content, else true. Null blocks, blocks
     * with a null type and blocks of any other type count as empty. Example: title text "" with
     * blocks [text with "", image with imageId "42"] returns false from the image case.
     */
    public boolean isEmpty() {
        ArticleContent content = getContent();
        if (content == null) {
            return true;
        }
        ArticleTitle title = content.getTitle();
        if (title != null) {
            if (!TextUtils.isEmpty(title.getText())) {
                return false;
            }
        }
        List<ArticleBlock> articleBlockList = content.getParagraphs();
        if (articleBlockList != null) {
            for (ArticleBlock b : articleBlockList) {
                if (b != null && b.getType() != null) {
                    boolean isBlockEmpty = true;
                    switch(b.getType()) {
                        case "text":
                        case "title":
                            isBlockEmpty = TextUtils.isEmpty(b.getText());
                            break;
                        case "image":
                            isBlockEmpty = TextUtils.isEmpty(b.getImageId());
                            break;
                        case "video":
                            isBlockEmpty = TextUtils.isEmpty(b.getUrl());
                            break;
                    }
                    if (!isBlockEmpty) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
