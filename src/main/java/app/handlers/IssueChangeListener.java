/*
 * Keeps the reader in step with page selection: the chosen page index becomes the library item's
 * current page, then that page is shown.
 */
package app.handlers;

import com.evsanor.pressreader.android.NewspaperView;

import app.pages.PageNavigator;
import app.reading2.Page;

public final class IssueChangeListener implements PageNavigator.OnPageSelectedListener {
    public final NewspaperView view;

    public IssueChangeListener(NewspaperView newspaperview)
    {
        view = newspaperview;
    }

    @Override
    public final void onPageSelected(Page page)
    {
        NewspaperView newspaperview = view;
        newspaperview.libraryItem.setCurrentPage(page.index);
        newspaperview.showPage(page.index);
    }
}
