package app.article;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleContextPopup;

/**
 * Closes the clicked dialog whatever button was pressed. The popup or screen passed in is not kept.
 */
public class DismissDialogListener implements DialogInterface.OnClickListener {

    public DismissDialogListener(ArticleContextPopup host) {
    }

    public DismissDialogListener(app.campaign.GiftedIssueCampaignFragment host) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
