/*
 * Removes one attachment from an AddCommentView when its preview is tapped, updating the view's
 * attachment list and preview container together.
 */
package attachmentui;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView;

import article.ArticleAttachment;

/**
 * Tapping a preview drops its attachment from the next submit and removes the preview.
 */
public final class RemoveAttachmentListener implements View.OnClickListener {
    public final AddCommentView view;
    public final View preview;
    public final ArticleAttachment attachment;

    public RemoveAttachmentListener(AddCommentView view, View preview, ArticleAttachment attachment) {
        this.view = view;
        this.preview = preview;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View v) {
        view.attachments.remove(attachment);
        view.attachmentList.removeView(preview);
        // The preview container is hidden once the last attachment is removed.
        view.attachmentList.setVisibility(view.attachments.size() > 0 ? View.VISIBLE : View.GONE);
    }
}
