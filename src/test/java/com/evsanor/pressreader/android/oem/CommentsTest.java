package com.evsanor.pressreader.android.oem;

import static com.evsanor.pressreader.android.oem.TestApp.settleUntil;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import app.articleview.ArticleDetailsViewController;

import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView;
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;
import com.thanthi.dtnext.dtnextapplication.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** An article's comments, opened from its tools: a reader who isn't signed in is asked to sign in to send one. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    @Test
    public void sendingACommentUnsignedOpensTheSignIn() {
        Main main = TestApp.start();
        ArticleDetailsViewController reader = ArticleReadingTest.openCard(main, 3);
        ((ArticleToolsBlock) reader.articlesView.findViewById(R.id.article_tools_block)).readButton.performClick();
        settleUntil(() -> comments() != null && comments().thread != null);
        CommentsThreadView comments = comments();
        ((EditText) comments.findViewById(R.id.comment_text)).setText("Roads were closed near us too");
        settleUntil(() -> comments.sendButton.isEnabled());
        comments.sendButton.performClick();
        settleUntil(() -> SignInTest.signInShown(main));
        assertTrue(SignInTest.signInShown(main));
    }

    /** The comments in the popup shown last, if that is what it shows. */
    static CommentsThreadView comments() {
        android.widget.PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.getContentView() instanceof CommentsThreadView
                ? (CommentsThreadView) popup.getContentView() : null;
    }
}
