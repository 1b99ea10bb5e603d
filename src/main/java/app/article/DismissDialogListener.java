package app.article;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleContextPopup;

/**
 * Closes the clicked dialog whatever button was pressed. The popup passed in is not kept.
 */
public class DismissDialogListener implements DialogInterface.OnClickListener {

    public DismissDialogListener(ArticleContextPopup host) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
