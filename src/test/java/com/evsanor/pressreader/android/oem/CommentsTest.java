package com.evsanor.pressreader.android.oem;

import static com.evsanor.pressreader.android.oem.TestApp.settleUntil;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import app.articleview.ArticleDetailsViewController;

import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView;
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** An article's comments, opened from its tools: a reader who isn't signed in is asked to sign in to send one; a signed-in reader's shows in the thread. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    @Test
    public void sendingACommentUnsignedOpensTheSignIn() {
        Main main = TestApp.start();
        ArticleDetailsViewController reader = ArticleReadingTest.openCard(main, 3);
        CommentsThreadView comments = open(reader);
        ((EditText) comments.findViewById(R.id.comment_text)).setText("Roads were closed near us too");
        settleUntil(() -> comments.sendButton.isEnabled());
        comments.sendButton.performClick();
        settleUntil(() -> SignInTest.signInShown(main));
        assertTrue(SignInTest.signInShown(main));
    }

    @Test
    public void aSignedInReadersCommentShowsInTheThread() {
        Main main = TestApp.start();
        SignInTest.signIn(main, "asha.rao", "monsoon-42");
        try {
            CommentsThreadView comments = open(ArticleReadingTest.openCard(main, 3));
            ((EditText) comments.findViewById(R.id.comment_text)).setText("The bus stand flooded as well");
            settleUntil(() -> comments.sendButton.isEnabled());
            comments.sendButton.performClick();
            // Scrolled to the thread's end, where the new comment comes (the list may hold others' before it).
            settleUntil(() -> {
                comments.list.scrollToPosition(comments.list.getAdapter().getItemCount() - 1);
                return listed(comments).contains("The bus stand flooded as well");
            });
            System.out.println("The thread shows: " + TestApp.visibleTexts(comments.list, new ArrayList<>()));
            assertTrue(listed(comments).contains("The bus stand flooded as well"));
        } finally {
            new SignInTest().signOut();
        }
    }

    /** The texts the thread's list shows, trimmed (a comment's text ends with blank lines). */
    static List<String> listed(CommentsThreadView comments) {
        return TestApp.visibleTexts(comments.list, new ArrayList<>()).stream().map(String::trim).collect(Collectors.toList());
    }

    /** Taps the article's comments button, which shows, and returns the thread it opens once loaded. */
    static CommentsThreadView open(ArticleDetailsViewController reader) {
        View button = ((ArticleToolsBlock) reader.articlesView.findViewById(R.id.article_tools_block)).readButton;
        assertTrue(button.isShown());
        button.performClick();
        settleUntil(() -> comments() != null && comments().thread != null);
        return comments();
    }

    /** The comments in the popup shown last, if that is what it shows. */
    static CommentsThreadView comments() {
        android.widget.PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.getContentView() instanceof CommentsThreadView
                ? (CommentsThreadView) popup.getContentView() : null;
    }
}
