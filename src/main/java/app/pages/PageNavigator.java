package app.pages;

import app.reading2.Page;

/** Moves a reader between the pages of an issue; a reading screen hears which page was picked. */
public final class PageNavigator {

    /** Told of the page picked, as in the page slider. */
    public interface OnPageSelectedListener {
        void onPageSelected(Page page);
    }

    private PageNavigator() {
    }
}
