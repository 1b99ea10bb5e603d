package com.evsanor.pressreader.android;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import app.di2.ServiceLocator;
import app.handlers.IdleTimeoutActivity;
import deviceid.UserSettings;
import publications.home.ListPopup;

/**
 * The reading activity for one issue. Being an IdleTimeoutActivity, it is the one activity whose
 * screen follows the postpone-sleep setting.
 *
 * Only the part that the menu handlers share is here so far: the settings they write, the open
 * item, the options popup and its dismissal, and the title kept across recreate().
 */
public class NewspaperView extends IdleTimeoutActivity {

    /**
     * Short title of the article to reopen after the activity is recreated (for example after a
     * view-mode switch). Static, because the instance that sets it is the one being replaced.
     */
    public static String pendingArticleTitle;

    public final UserSettings userSettings = ServiceLocator.getInstance().getUserSettings();
    /**
     * The issue being read, with its document and current page.
     */
    public LibraryItem libraryItem;
    /**
     * Popup of the reading options menu; null until the menu is first opened.
     */
    public ListPopup optionsPopup;

    /**
     * The app's services, for finding the one an issue belongs to by its name.
     */
    public final app.core.ServiceRepository serviceManager = ServiceLocator.getInstance().getServiceManager();
    /**
     * The publication of the open issue, whose favourite state the subscription toggle changes.
     */
    public com.evsanor.pressreader.android.core.catalog.Publication selectedNewspaper;
    /**
     * Progress shown while an article opens from the details dialog; null when none was shown.
     */
    public android.app.ProgressDialog progressDialog;

    /**
     * Closes a menu popup before its item acts. A popup that is null or already closed is left
     * alone.
     */
    public void dismissPopup(ListPopup popup) {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * Brings what the screen shows about the issue up to date after the service or the account
     * changed: the options menu (favourite and subscription entries) is rebuilt from the current
     * state.
     */
    public void refreshState() {
        invalidateOptionsMenu();
    }

    /**
     * Back navigation of the reading screen, as the toolbar's back button uses it.
     */
    public final Navigator navigator = new Navigator();

    /**
     * Goes back the way the system back key does, so pages and articles opened in the issue are
     * left before the activity closes.
     */
    public final class Navigator {
        public void navigateBack() {
            onBackPressed();
        }
    }

    /**
     * Redraws the open page once its content has changed; it can run on any thread and hands the
     * redraw to the main thread.
     */
    public final class RefreshTask implements Runnable {
        public final NewspaperView outer = NewspaperView.this;

        @Override
        public void run() {
            outer.runOnUiThread(new app.events.MainThreadAction(this));
        }
    }

    /**
     * Reads the content of the open issue: its pages and articles.
     */
    public final DocumentLoader documentLoader = new DocumentLoader();

    /**
     * Loads the document of the issue being read; load() blocks, so it runs off the main thread
     * (ResultCallable). Null while no issue is open.
     */
    public final class DocumentLoader {
        public app.reading2.ArticleSet load() {
            LibraryItem item = libraryItem;
            if (item == null) {
                return null;
            }
            return item.observeContent(false).blockingGet();
        }
    }

    /**
     * Hears for the reading screen this$0: its document is loaded in the background through
     * ResultCallable.
     */
    public static class Listener {
        public final NewspaperView this$0;

        public Listener(NewspaperView outer) {
            this.this$0 = outer;
        }
    }

    /** The view that draws the open page; null while no page is laid out. */
    public com.evsanor.pressreader.android.newspaperview.BaseRenderView renderView;
    /** Index of the open page. */
    public int pageIndex;
    /** Redraws pages; RefreshTask has it redraw the open one. */
    public final Renderer renderer = new Renderer();

    public final class Renderer {
        /** Lays out the boxes of the page again and redraws it, when it is the page shown. */
        public void update(int page) {
            if (renderView != null && page == pageIndex) {
                renderView.getDisplayBox().refresh();
                renderView.invalidate();
            }
        }
    }
}
