/*
 * Handles a click on an image in an article details view by opening either the attachment behind
 * it or the gallery for that image, depending on the kind fixed at construction.
 */
package app.article;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import app.reading2.ArticleImage;
import model.AttachmentImage;

public final class ArticleItemClickListener implements View.OnClickListener {
    public final int kind;
    public final ArticleDetailsView view;
    public final ArticleImage item;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ArticleDetailsView articleDetailsView = this.view;
                ArticleImage articleImage = this.item;
                // Kind 0 requires the item to be an AttachmentImage, and any other ArticleImage
                // makes this cast throw.
                articleDetailsView.openAttachment(((AttachmentImage) articleImage).attachment);
                return;
            }
            default: {
                ArticleDetailsView articleDetailsView = this.view;
                ArticleImage articleImage = this.item;
                // Every kind other than 0 lands here.
                articleDetailsView.openGallery(articleImage);
                return;
            }
        }
    }

    public ArticleItemClickListener(ArticleDetailsView articleDetailsView, ArticleImage articleImage, int i) {
        this.kind = i;
        this.view = articleDetailsView;
        this.item = articleImage;
    }
}
