package app.article;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleContextPopup;

/**
 * The cancel button of a confirmation a popup's menu asked for: the dialog closes and nothing is
 * done.
 */
public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public final ArticleContextPopup popup;

    public DialogCancelListener(ArticleContextPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
