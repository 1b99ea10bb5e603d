/*
 * Menu action that, when confirmed, closes the host and then asks it to create a page set from the
 * pages held in selection, together with the context view's page set.
 */
package com.evsanor.pressreader.android.view;

import app.article.ContextViewListener;

import app.reading2.Article;

import menu.MenuAction;

import java.util.Set;

import app.pages.PageSet;

public class PageSetActionWithSelection extends MenuAction {

    public final CreatePageSetContextView view;

    public PageSetActionWithSelection(CreatePageSetContextView view, Article article, PageSet pageSet, Set selectedPages) {
        super(null, pageSet, selectedPages);
        this.view = view;
    }

    @Override
    public void onConfirm() {
        CreatePageSetContextView.Listener contextListener = view.listener;
        PageSet pageSet = view.pageSet;
        Set propertyBag = (Set) selection;
        // The view's listener must be a ContextViewListener, or the cast throws; the host is
        // dismissed before the page set is created.
        ContextViewListener listener = (ContextViewListener) contextListener;
        listener.host.dismiss();
        listener.host.createPageSet(null, propertyBag, pageSet);
    }
}
