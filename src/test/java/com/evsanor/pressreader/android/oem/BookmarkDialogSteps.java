package com.evsanor.pressreader.android.oem;

import static com.evsanor.pressreader.android.oem.TestApp.settleUntil;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.articleview.ArticleDetailsViewController;
import app.bookmark.edit.EditBookmarkDialog;

import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;
import com.thanthi.dtnext.dtnextapplication.R;

import org.robolectric.shadows.ShadowDialog;

/** The steps BookmarksTest and CollectionsTest share: an article's bookmark star opens the collections dialog. */
final class BookmarkDialogSteps {

    private BookmarkDialogSteps() {
    }

    /** Opens the fourth card of Home in the reader and taps its bookmark star, until the dialog lists the collections. */
    static EditBookmarkDialog open(Main main) {
        ArticleDetailsViewController reader = ArticleReadingTest.openCard(main, 3);
        ((ArticleToolsBlock) reader.articlesView.findViewById(R.id.article_tools_block)).bookmarkButton.performClick();
        settleUntil(() -> ShadowDialog.getLatestDialog() instanceof EditBookmarkDialog
                && ((EditBookmarkDialog) ShadowDialog.getLatestDialog()).adapter != null);
        return (EditBookmarkDialog) ShadowDialog.getLatestDialog();
    }

    static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
