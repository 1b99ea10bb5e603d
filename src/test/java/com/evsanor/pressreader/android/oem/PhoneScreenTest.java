package com.evsanor.pressreader.android.oem;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.evsanor.pressreader.android.oem.TestApp.settleUntil;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import app.articleview.ArticleDetailsViewController;
import app.articleview.NewsFeedController;
import app.home.MyLibraryFragment;

import com.bluelinelabs.conductor.Controller;
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;
import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.reading.nativeflow.flows.BookmarksView;
import com.thanthi.dtnext.dtnextapplication.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import publications.hub.LocalStoreHubController;
import publications.hub.PublicationsListController;

/**
 * The ways in from the start on a phone of 360 by 740 dp, by touch: each control is touched where
 * it shows, through the window, so one that is 0 px, off the screen or covered isn't reached.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreenTest {

    @Test
    public void eachWayInFromTheStartIsReachedByTouch() {
        Main main = TestApp.start();
        for (int tab : new int[] {R.id.tab_home, R.id.tab_local_store, R.id.tab_my_library, R.id.tab_bookmarks, R.id.tab_more}) {
            assertOnScreen(main, main.findViewById(tab));
        }
        assertOnScreen(main, main.findViewById(R.id.toolbar_logo));

        // Home: the latest news' "See all" opens the news feed.
        RecyclerView feed = main.findViewById(R.id.recycler_view);
        settleUntil(() -> feed.findViewHolderForAdapterPosition(2) != null);
        touch(main, feed.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.label));
        settleUntil(() -> top(main.getDialogRouter()) instanceof NewsFeedController);
        assertTrue(top(main.getDialogRouter()) instanceof NewsFeedController);
        main.onBackPressed();
        settleUntil(() -> !(top(main.getDialogRouter()) instanceof NewsFeedController));

        // Home: an article's card opens it, and its tools' menu opens.
        settleUntil(() -> ArticleReadingTest.holdsArticle(feed, 3) && feed.findViewHolderForAdapterPosition(3) != null);
        touch(main, feed.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.title));
        settleUntil(() -> top(main.getDialogRouter()) instanceof ArticleDetailsViewController
                && ((ArticleDetailsViewController) top(main.getDialogRouter())).articlesView.getCurrentArticleView() != null);
        touch(main, ((ArticleToolsBlock) main.findViewById(R.id.article_tools_block)).menuButton);
        settleUntil(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertShown(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(), main.getString(R.string.btn_listen));
        main.onBackPressed();
        settleUntil(() -> !(top(main.getDialogRouter()) instanceof ArticleDetailsViewController));

        // Catalogue: a country of the filter opens its list.
        touch(main, main.findViewById(R.id.tab_local_store));
        settleUntil(() -> main.findViewById(R.id.filter_view) != null && BooksTest.findText(main.findViewById(R.id.filter_view), "India") != null);
        touch(main, BooksTest.findText(main.findViewById(R.id.filter_view), "India"));
        LocalStoreHubController hub = (LocalStoreHubController) main.getRouter().getBackstack().get(0).controller();
        settleUntil(() -> top(hub.stackRouter) instanceof PublicationsListController);
        assertTrue(top(hub.stackRouter) instanceof PublicationsListController);

        // My library: its menu opens in full.
        touch(main, main.findViewById(R.id.tab_my_library));
        settleUntil(() -> top(main.getRouter()) instanceof MyLibraryFragment);
        touch(main, top(main.getRouter()).getView().findViewById(R.id.menu));
        settleUntil(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertShown(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(), main.getString(R.string.edit));

        // Saved articles: the title line opens the collections.
        touch(main, main.findViewById(R.id.tab_bookmarks));
        settleUntil(() -> top(main.getRouter()).getView() != null && BookmarksTest.find(top(main.getRouter()).getView(), BookmarksView.class) != null
                && BookmarksTest.find(top(main.getRouter()).getView(), BookmarksView.class).headerTitle.isShown());
        assertOnScreen(main, BookmarksTest.find(top(main.getRouter()).getView(), BookmarksView.class).headerTitle);

        // More: sign-in, its chooser and the e-mail form.
        touch(main, main.findViewById(R.id.tab_more));
        settleUntil(() -> main.findViewById(R.id.sign_in_button) != null);
        touch(main, main.findViewById(R.id.sign_in_button));
        settleUntil(() -> SignInTest.providerButton(main, main.getString(R.string.auth_email)) != null);
        touch(main, SignInTest.providerButton(main, main.getString(R.string.auth_email)));
        settleUntil(() -> main.findViewById(R.id.authorization_btn_authorize) != null && main.findViewById(R.id.authorization_btn_authorize).isShown());
        for (int control : new int[] {R.id.authorization_user_name_edit, R.id.authorization_password_edit, R.id.authorization_btn_authorize}) {
            assertOnScreen(main, main.findViewById(control));
        }
    }

    static Controller top(Router router) {
        return router.getBackstackSize() == 0 ? null : router.getBackstack().get(router.getBackstackSize() - 1).controller();
    }

    /** Fails unless the view shows, at least 1 px each way, whole within the window. */
    static void assertOnScreen(Main main, View view) {
        assertNotNull(view);
        // A control that the screen has just added or shown gets its place at the next layout pass.
        settleUntil(() -> !view.isLayoutRequested());
        int[] at = new int[2];
        view.getLocationInWindow(at);
        Rect bounds = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
        View window = main.getWindow().getDecorView();
        assertTrue(view + " at " + bounds, view.isShown() && !bounds.isEmpty()
                && new Rect(0, 0, window.getWidth(), window.getHeight()).contains(bounds));
    }

    /** Fails unless the popup shows a row with this text, at least 1 px each way; then closes it. */
    static void assertShown(PopupWindow popup, String text) {
        View row = BookmarkDialogSteps.findText(popup.getContentView(), text);
        assertTrue(text, popup.isShowing() && row != null && row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
        popup.dismiss();
    }

    /** A finger's touch at the view's centre, through the window. */
    static void touch(Main main, View view) {
        assertOnScreen(main, view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
