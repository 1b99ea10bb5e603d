package com.evsanor.pressreader.android.oem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.evsanor.pressreader.android.oem.TestApp.settleUntil;
import static com.evsanor.pressreader.android.oem.TestApp.visibleTexts;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;
import com.thanthi.dtnext.dtnextapplication.R;

import menu.MenuItem2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.home.OrderFragment;

import publications.hub.LocalStoreHubController;
import publications.hub.PublicationsListController;

/** The publications hub from the store tab, the filtered lists it opens and their sort orders. */
@RunWith(RobolectricTestRunner.class)
public class HubTest {

    @Test
    public void theStoreTabShowsTheServicesPublicationsInSections() {
        Main main = openHub();
        List<String> texts = texts(main);
        System.out.println("Hub shows: " + texts);
        assertTrue(texts.contains("Chennai Morning Times"));
        assertTrue(texts.contains("Madras Business Daily"));
        // The other service's titles are not this app's.
        assertTrue(!texts.contains("Le Courrier du Sud"));
        // The toolbar shows no title of the view model's: what it keeps is the thumbnails URL.
        assertTrue(texts.stream().noneMatch(text -> text.contains("/thumbnails/")));
        // The filter view draws a row for each language, its count of titles before its name.
        assertEquals("1", texts.get(texts.indexOf("Tamil") - 1));
        assertEquals("1", texts.get(texts.indexOf("English") - 1));
    }

    @Test
    public void aCountryThenALanguageNarrowTheList() {
        Main main = openHub();
        click(main, "India");
        LocalStoreHubController hub = (LocalStoreHubController) main.getRouter().getBackstack().get(0).controller();
        // The list's first load; what it shows then (a later reload of the hub may redraw it).
        List<List<String>> shown = new ArrayList<>(List.of(List.of()));
        settleUntil(() -> hub.stackRouter.getBackstack().get(hub.stackRouter.getBackstackSize() - 1).controller() instanceof PublicationsListController
                && hub.stackRouter.getBackstack().get(hub.stackRouter.getBackstackSize() - 1).controller().getView() != null
                && shown.set(0, visibleTexts(hub.stackRouter.getBackstack().get(hub.stackRouter.getBackstackSize() - 1).controller().getView(),
                        new ArrayList<>())) != null && shown.get(0).contains("Madras Business Daily")
                && shown.get(0).contains("Tamil") && !shown.get(0).contains("All"));
        List<String> country = shown.get(0);
        System.out.println("India shows: " + country);
        assertTrue(country.contains("Chennai Morning Times"));
        assertTrue(country.contains("Madras Business Daily"));

        click(main, "Tamil");
        settleUntil(() -> shown.set(0, texts(main)) != null && shown.get(0).contains("Madras Business Daily")
                && !shown.get(0).contains("Chennai Morning Times"));
        List<String> language = shown.get(0);
        System.out.println("India, Tamil shows: " + language);
        assertTrue(language.contains("Madras Business Daily"));
        assertTrue(!language.contains("Chennai Morning Times"));

        // A title of the list opens its issue screen.
        click(main, "Madras Business Daily");
        settleUntil(() -> main.getRouter().getBackstack().get(main.getRouter().getBackstackSize() - 1).controller() instanceof OrderFragment);
        assertTrue(main.getRouter().getBackstack().get(main.getRouter().getBackstackSize() - 1).controller() instanceof OrderFragment);
        main.onBackPressed();
        settleUntil(() -> main.getRouter().getBackstackSize() == 1);
    }

    @Test
    public void theFilterViewsRowsOpenListsOverTheHub() {
        Main main = openHub();
        LocalStoreHubController hub = (LocalStoreHubController) main.getRouter().getBackstack().get(0).controller();
        // The filter view's India row (the toolbar shows India too) opens India's list over the hub.
        click(main.findViewById(R.id.filter_view), "India");
        settleUntil(() -> hub.stackRouter.getBackstackSize() == 2 && texts(main).contains("Madras Business Daily") && !texts(main).contains("Free titles"));
        assertEquals(2, hub.stackRouter.getBackstackSize());
        // English, picked in India's list, keeps India.
        click(main, "English");
        settleUntil(() -> hub.stackRouter.getBackstackSize() == 3 && texts(main).contains("Chennai Morning Times") && !texts(main).contains("Madras Business Daily"));
        NewspaperFilter filter = PublicationsListController.viewModelOf((PublicationsListController) hub.stackRouter.getBackstack().get(2).controller()).getFilter();
        assertEquals("India", filter.country.name);
        assertEquals("en", filter.language.iso);
        // Back shows India's list, then the hub, whose rows still open lists.
        main.onBackPressed();
        settleUntil(() -> hub.stackRouter.getBackstackSize() == 2 && texts(main).contains("Madras Business Daily"));
        main.onBackPressed();
        settleUntil(() -> hub.stackRouter.getBackstackSize() == 1 && texts(main).contains("Free titles"));
        click(main.findViewById(R.id.filter_view), "India");
        settleUntil(() -> hub.stackRouter.getBackstackSize() == 2 && !texts(main).contains("Free titles"));
        assertEquals(2, hub.stackRouter.getBackstackSize());
        // The tab's tap from a list shows the hub again.
        main.findViewById(R.id.tab_local_store).performClick();
        settleUntil(() -> hub.stackRouter.getBackstackSize() == 1 && texts(main).contains("Free titles"));
        assertTrue(texts(main).contains("Free titles"));
    }

    @Test
    public void theSortMenuChangesTheListsOrder() {
        Main main = openHub();
        click(main, "India");
        LocalStoreHubController hub = (LocalStoreHubController) main.getRouter().getBackstack().get(0).controller();
        settleUntil(() -> hub.stackRouter.getBackstack().get(hub.stackRouter.getBackstackSize() - 1).controller() instanceof PublicationsListController
                && texts(main).contains("Madras Business Daily") && !texts(main).contains("All"));
        PublicationsListController list = (PublicationsListController) hub.stackRouter.getBackstack().get(hub.stackRouter.getBackstackSize() - 1).controller();
        PublicationsListToolbar toolbar = main.findViewById(R.id.publications_list_toolbar);
        assertEquals(View.VISIBLE, toolbar.sortIcon.getVisibility());

        sortBy(main, toolbar, main.getString(R.string.publications_sort_by_date));
        assertEquals(NewspaperFilter.SortType.Date, PublicationsListController.viewModelOf(list).getFilter().getSortType());
        List<String> byDate = titles(main);
        sortBy(main, toolbar, main.getString(R.string.sort_alphabet));
        assertEquals(NewspaperFilter.SortType.Title, PublicationsListController.viewModelOf(list).getFilter().getSortType());
        List<String> byTitle = titles(main);
        System.out.println("By date: " + byDate + ", by title: " + byTitle);
        // The list's date order puts the oldest latest issue first: ct01's (2026-12-14) before
        // ct02's (2026-12-15); by title, Chennai comes before Madras.
        assertEquals(List.of("Chennai Morning Times", "Madras Business Daily"), byDate);
        assertEquals(List.of("Chennai Morning Times", "Madras Business Daily"), byTitle);
    }

    @Test
    public void homesNewspapersSeeAllOpensTheTitles() {
        Main main = TestApp.start();
        String newspapers = main.getString(R.string.newspaper_details_label);
        settleUntil(() -> texts(main).contains("Madras Business Daily"));
        // The label of the first header titled Newspapers: the newspapers section's, above its titles.
        View label = null;
        for (View view = find(main.getWindow().getDecorView(), newspapers); label == null && view != null; view = (View) view.getParent()) {
            label = view.findViewById(R.id.label);
        }
        assertEquals(main.getString(R.string.see_all), ((TextView) label).getText().toString());
        label.performClick();
        settleUntil(() -> texts(main).contains(main.getString(R.string.other_issues))
                && texts(main).lastIndexOf("Madras Business Daily") > texts(main).indexOf(main.getString(R.string.other_issues)));
        List<String> texts = texts(main);
        System.out.println("See all shows: " + texts);
        // The reader's titles under "Other issues", after the home screen's own.
        List<String> opened = texts.subList(texts.indexOf(main.getString(R.string.other_issues)), texts.size());
        assertTrue(opened.contains("Chennai Morning Times"));
        assertTrue(opened.contains("Madras Business Daily"));
    }

    static Main openHub() {
        Main main = TestApp.start();
        main.findViewById(R.id.tab_local_store).performClick();
        settleUntil(() -> texts(main).contains("Chennai Morning Times") && texts(main).contains("India"));
        return main;
    }

    static List<String> texts(Main main) {
        return visibleTexts(main.getWindow().getDecorView(), new ArrayList<>());
    }

    /** The publication titles the screen shows, in order. */
    static List<String> titles(Main main) {
        List<String> titles = new ArrayList<>();
        for (String text : texts(main)) {
            if (text.equals("Chennai Morning Times") || text.equals("Madras Business Daily")) {
                titles.add(text);
            }
        }
        return titles;
    }

    /** Opens the sort menu from its icon and picks the entry with this title. */
    static void sortBy(Main main, PublicationsListToolbar toolbar, String entry) {
        toolbar.sortIcon.performClick();
        settleUntil(() -> toolbar.sortPopup != null && toolbar.sortPopup.getListView() != null);
        for (int i = 0; i < toolbar.sortPopup.getListView().getAdapter().getCount(); i++) {
            if (((MenuItem2) toolbar.sortPopup.getListView().getAdapter().getItem(i)).title.equals(entry)) {
                toolbar.sortPopup.performItemClick(i);
                break;
            }
        }
        settleUntil(() -> false);
    }

    /** Taps the view that shows this text (or its nearest clickable parent). */
    static void click(Main main, String text) {
        click(main.getWindow().getDecorView(), text);
    }

    /** Taps the view under root that shows this text (or its nearest clickable parent). */
    static void click(View root, String text) {
        View view = find(root, text);
        while (view != null && !view.isClickable()) {
            view = (View) view.getParent();
        }
        assertTrue("nothing to tap shows " + text, view != null);
        view.performClick();
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
