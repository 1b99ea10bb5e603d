package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evsanor.pressreader.android.core.Service;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.pages.PageSet;
import app.reading2.Issue;
import collections.CollectionSelection;
import menu.MenuAdapter;
import menu.MenuItem2;
import util.Dimens;

/**
 * The content of a page's context menu when page sets are enabled: the pages of the issue to
 * pick from, a label telling how many are picked, and the menu entries under them. The entries
 * act on the pages picked.
 */
public class CreatePageSetContextView extends LinearLayout {

    /** Whom the view reports to; the page set actions read it back. */
    public interface Listener {
    }

    /** The listener a context menu host gives the view. */
    public interface ContextListener extends Listener {
    }

    public final Listener listener;
    public final Issue issue;
    public final int origin;
    public final CollectionSelection selection;
    public final Service service;
    /** Whether saving offers the collections dialog. */
    public final boolean collectionsDialogEnabled;
    /** The page set the pages are added to; null for a new one. */
    public PageSet pageSet;
    public Set<Integer> selectedPages = new HashSet<>();

    public final TextView selectionLabel;
    public final PagesView pagesView;
    public final MenuAdapter menuAdapter;

    public CreatePageSetContextView(Context context, List<MenuItem2> items, Issue issue, int origin,
            CollectionSelection selection, ContextListener listener, Service service, boolean collectionsDialogEnabled) {
        super(context);
        this.listener = listener;
        this.issue = issue;
        this.origin = origin;
        this.selection = selection;
        this.service = service;
        this.collectionsDialogEnabled = collectionsDialogEnabled;
        setOrientation(VERTICAL);

        selectionLabel = new TextView(context);
        selectionLabel.setText(R.string.select_page);
        int padding = Dimens.dpToPx(16);
        selectionLabel.setPadding(padding, padding, padding, padding);
        addView(selectionLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        pagesView = new PagesView(context);
        addView(pagesView, new LayoutParams(LayoutParams.MATCH_PARENT, Dimens.dpToPx(200)));
        pagesView.setListener(new PageSelectionListener(this, items));

        menuAdapter = new MenuAdapter(context, items);
        ListView list = new ListView(context);
        list.setAdapter(menuAdapter);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        if (issue != null) {
            pagesView.loadIssue(issue.getIssueId());
        }
    }

    /** Keeps the pages picked; the entries act on them. */
    public static void applySelection(CreatePageSetContextView view, Set<Integer> selection) {
        view.selectedPages = selection;
    }
}
