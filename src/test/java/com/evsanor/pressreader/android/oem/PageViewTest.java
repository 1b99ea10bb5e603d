package com.evsanor.pressreader.android.oem;

import static com.evsanor.pressreader.android.oem.TestApp.settleUntil;
import static com.evsanor.pressreader.android.oem.TestApp.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.di2.ServiceLocator;
import app.subscription2.SubscriptionManager;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.newspaperview.NewspaperRenderView;
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;
import com.evsanor.pressreader.android.reading.pelridor.ArticleHtmlWebViewRoot;
import com.evsanor.pressreader.android.reading.pelridor.PelriDor;
import com.evsanor.pressreader.android.reading.pelridor.PelriDorHolder;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import slider.PageSliderViewHolder;

/**
 * Page view: an article's menu opens its issue's pages (NewspaperView) with the page count the
 * stand-in gives the publication, the slider moves between pages, taps zoom a page and the star
 * makes the publication a favourite; an issue the reader has no access to is refused when it is
 * ordered.
 */
@RunWith(RobolectricTestRunner.class)
public class PageViewTest {

    @Test
    public void pageViewOfAnIssueTheReaderHasNoAccessToIsRefused() {
        // ct01's issue of 13 December, which no test puts in the library.
        Main main = openArticle("1002");
        tapPageView(main);
        // The stand-in's new reader has no active subscription: the order stops there (its refusal
        // among the dialogs that show: the order's "Opening…" may still be there).
        String inactive = main.getString(R.string.dlg_inactive_subscription);
        settleUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && visibleTexts(d.getWindow().getDecorView(), new ArrayList<>()).contains(inactive)));
        List<String> texts = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing())
                .map(d -> visibleTexts(d.getWindow().getDecorView(), new ArrayList<>()))
                .filter(shown -> shown.contains(inactive)).findFirst().orElse(List.of());
        System.out.println("Page view answers: " + texts);
        assertTrue(texts.contains(main.getString(R.string.dlg_inactive_subscription)));
        assertNull(startedReader(main));
    }

    @Test
    public void pageViewOfAnIssueInTheLibraryShowsItsPagesAndZoomsAPage() {
        // ct01's issue of 14 December.
        Main main = openArticle("1001");
        // The issue is in the reader's library, as an earlier order leaves it: it opens without a new order.
        ServiceLocator.getInstance().getMyLibrary().add(LibraryItem.forIssue("ct0120261214", null, null));
        tapPageView(main);
        Intent[] started = new Intent[1];
        settleUntil(() -> (started[0] = startedReader(main)) != null);
        Intent reader = started[0];
        assertEquals("ct0120261214", reader.getStringExtra("issue_id"));

        NewspaperView view = Robolectric.buildActivity(NewspaperView.class, reader).setup().get();
        settleUntil(() -> view.pageFlipper.getChildCount() > 0);
        List<String> texts = visibleTexts(view.getWindow().getDecorView(), new ArrayList<>());
        System.out.println("Page view shows: " + texts);
        // ct01 (Chennai Morning Times) has 24 pages in the stand-in's data.
        assertTrue(texts.contains("Chennai Morning Times"));
        assertTrue(texts.contains("Page 1 of 24"));

        pageInSlider(view, 3).performClick();
        settleUntil(() -> true);
        assertTrue(visibleTexts(view.getWindow().getDecorView(), new ArrayList<>()).contains("Page 3 of 24"));

        // Smart zoom (on by default) fits the tapped column, the right one of three, to the screen.
        NewspaperRenderView page = (NewspaperRenderView) view.getCurrentPageView();
        doubleTap(page);
        assertEquals(3f, page.getScaleX(), 0f);
        // The right column's right edge stays at the screen's right edge.
        assertEquals(page.getWidth(), page.getPivotX(), 1f);
        doubleTap(page);
        assertEquals(1f, page.getScaleX(), 0f);

        view.findViewById(R.id.newspaper_options).performClick();
        settleUntil(() -> true);
        ListenTest.row(view.optionsPopup.getListView(), view.getString(R.string.smart_zoom)).performClick();
        settleUntil(() -> true);
        assertFalse(view.userSettings.isSmartZoom());
        doubleTap(page);
        assertEquals(2f, page.getScaleX(), 0f);
    }

    @Test
    public void theFavouriteButtonOfThePageViewMakesThePublicationAFavourite() {
        NewspaperView view = openIssueInTheLibrary();
        settleUntil(() -> view.favoriteButton.getVisibility() == View.VISIBLE);
        boolean wasFavorite = view.selectedNewspaper.isFavorite;
        view.favoriteButton.performClick();
        assertEquals(wasFavorite ? R.drawable.ic_favorite_empty_white : R.drawable.ic_favorite_white,
                Shadows.shadowOf(view.favoriteButton.getDrawable()).getCreatedFromResId());
        settleUntil(() -> favorite(view) != wasFavorite);
        assertEquals(!wasFavorite, favorite(view));
        // A second tap puts it back.
        view.favoriteButton.performClick();
        settleUntil(() -> favorite(view) == wasFavorite);
        assertEquals(wasFavorite, view.selectedNewspaper.isFavorite);
    }

    @Test
    public void theTextViewOfAnIssueGetsItsPagesAndFollowsThePageView() {
        NewspaperView view = openIssueInTheLibrary();

        view.findViewById(R.id.newspaper_options).performClick();
        settleUntil(() -> true);
        ListenTest.row(view.optionsPopup.getListView(), view.getString(R.string.text_view)).performClick();
        PelriDor reader = view.readingView.articleController;
        settleUntil(() -> reader.toc.ready);
        assertEquals(View.VISIBLE, view.readingView.getVisibility());
        // The reader's page has loaded and says so, as its script does: it gets the table of contents.
        ShadowWebView page = Shadows.shadowOf(view.readingView.webView);
        ((ArticleHtmlWebViewRoot.Bridge) page.getJavascriptInterface(ArticleHtmlWebViewRoot.SCRIPT_NAME)).pageLoaded();
        settleUntil(() -> reader.isReady());
        assertTrue(reader.toc.pages.startsWith("[{\"PageNumber\":1,"));
        assertTrue(reader.toc.pages.contains("{\"PageNumber\":24,"));
        assertFalse(reader.toc.pages.contains("{\"PageNumber\":25,"));
        // With its data in, the page is asked for its tips.
        settleUntil(() -> "jwindow.getResults('getTooltipElements', TextViewAPI.getTooltipElements());".equals(page.getLastEvaluatedJavascript()));
        assertEquals("jwindow.getResults('getTooltipElements', TextViewAPI.getTooltipElements());", page.getLastEvaluatedJavascript());

        // Back closes the text view; a page picked in the slider is the one the text view jumps to.
        view.onBackPressed();
        assertEquals(View.GONE, view.readingView.getVisibility());
        pageInSlider(view, 7).performClick();
        settleUntil(() -> true);
        assertEquals("TextViewAPI.jumptoPage(7)", page.getLastEvaluatedJavascript());
    }

    @Test
    public void anIssueBoughtFromTheTextViewIsNotGrantedToAnUnpaidReader() {
        NewspaperView view = openIssueInTheLibrary();
        view.showTextView();
        ShadowWebView page = Shadows.shadowOf(view.readingView.webView);

        // The page asks to buy ct01's issue of 13 December, as its script does.
        ((PelriDorHolder) page.getJavascriptInterface(PelriDor.SCRIPT_NAME)).purchase("{\"cid\":\"ct01\",\"issueDate\":\"20261213\"}");
        settleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>()).contains(view.getString(R.string.dlg_inactive_subscription)));
        List<String> texts = visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>());
        System.out.println("Text view purchase answers: " + texts);
        assertTrue(texts.contains(view.getString(R.string.dlg_inactive_subscription)));
        assertFalse(String.valueOf(page.getLastEvaluatedJavascript()).startsWith("TextViewAPI.PurchaseComplete(true"));
        assertNull(Shadows.shadowOf(view).getNextStartedActivity());
    }

    /** Whether the reader's favourites of the issue's service hold ct01. */
    static boolean favorite(NewspaperView view) {
        return SubscriptionManager.findSubscription("ct01", view.serviceManager.findByNameOrDefault(view.libraryItem.getServiceName())) != null;
    }

    /** Starts the app, then opens the article from a link. */
    static Main openArticle(String articleId) {
        // A start that registers the device comes first.
        TestApp.start();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/article?article_id=" + articleId));
        Main main = Robolectric.buildActivity(Main.class, link).setup().get();
        settleUntil(() -> main.getDialogRouter().getBackstackSize() > 1);
        return main;
    }

    /** Opens ct01's issue of 14 December, kept in the library, from an article's menu: its pages show. */
    static NewspaperView openIssueInTheLibrary() {
        Main main = openArticle("1001");
        if (ServiceLocator.getInstance().getMyLibrary().findItem("ct0120261214") == null) {
            ServiceLocator.getInstance().getMyLibrary().add(LibraryItem.forIssue("ct0120261214", null, null));
        }
        tapPageView(main);
        Intent[] started = new Intent[1];
        settleUntil(() -> (started[0] = startedReader(main)) != null);
        NewspaperView view = Robolectric.buildActivity(NewspaperView.class, started[0]).setup().get();
        settleUntil(() -> view.pageFlipper.getChildCount() > 0);
        return view;
    }

    static void tapPageView(Main main) {
        ListenTest.find(main.getWindow().getDecorView(), ArticleToolsBlock.class).menuButton.performClick();
        settleUntil(() -> true);
        ListenTest.row(ListenTest.popupList(), main.getString(R.string.page_view)).performClick();
    }

    /** The reader activity that Main started, if any. */
    static Intent startedReader(Main main) {
        for (Intent next; (next = Shadows.shadowOf(main).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && NewspaperView.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    static View pageInSlider(NewspaperView view, int index) {
        List<PageSliderViewHolder.PageImageView> pages = new ArrayList<>();
        collect(view.pageSlider, pages);
        for (PageSliderViewHolder.PageImageView page : pages) {
            if (page.page != null && page.page.index == index) {
                return page;
            }
        }
        throw new AssertionError("page " + index + " not in the slider");
    }

    static void collect(View view, List<PageSliderViewHolder.PageImageView> pages) {
        if (view instanceof PageSliderViewHolder.PageImageView) {
            pages.add((PageSliderViewHolder.PageImageView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), pages);
            }
        }
    }

    static void doubleTap(View view) {
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() * 5 / 6f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time + 100, time + 100, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time + 100, time + 130, MotionEvent.ACTION_UP, x, y, 0));
        settleUntil(() -> true);
    }
}
