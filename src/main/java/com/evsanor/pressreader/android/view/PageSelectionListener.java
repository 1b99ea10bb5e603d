/*
 * Reacts to page selection changes in the page-set context view. It applies the selection, sets
 * the label for zero, one or several pages, and enables menu items. It then hands the same
 * selection set to every collected item's action, so confirming an action uses the current pages.
 */
package com.evsanor.pressreader.android.view;

import com.thanthi.dtnext.dtnextapplication.R;

import app.di2.ServiceLocator;

import app.core.NetworkUtils;

import menu.MenuItem2;
import menu.MenuAdapter;

import menu.MenuAction;

import java.util.List;
import java.util.Set;

public class PageSelectionListener implements PagesView.SelectionListener {
    public final CreatePageSetContextView view;
    public final List collector;

    public PageSelectionListener(CreatePageSetContextView view, List collector) {
        this.view = view;
        this.collector = collector;
    }

    @Override
    public void onPagesSelectionChanged(Set<Integer> selection) {
        CreatePageSetContextView.applySelection(view, selection);
        CreatePageSetContextView contextView = view;
        if (selection.isEmpty()) {
            contextView.selectionLabel.setText(R.string.select_page);
        } else if (selection.size() == 1) {
            contextView.selectionLabel.setText(R.string.page_selected);
        } else {
            // The several-pages label is formatted with the count as a string, so three selected
            // pages fill the placeholder with "3".
            String pagesSelected = ServiceLocator.getInstance().applicationContext.getString(R.string.pages_selected, String.valueOf(selection.size()));
            contextView.selectionLabel.setText(pagesSelected);
        }
        MenuAdapter menuAdapter = contextView.menuAdapter;
        boolean hasSelection = !selection.isEmpty();
        for (MenuItem2 item : menuAdapter.items) {
            // items that need the network stay disabled while offline
            item.enabled = hasSelection && (!item.requiresConnection || NetworkUtils.isNetworkConnected());
        }
        menuAdapter.notifyDataSetChanged();
        // The collector must hold MenuItem2 objects or the cast fails while iterating. Each action
        // gets a reference to the live selection set, not a copy.
        for (MenuItem2 item : (List<MenuItem2>) collector) {
            MenuAction action = item.action;
            if (action != null) {
                action.selection = selection;
            }
        }
    }

}
