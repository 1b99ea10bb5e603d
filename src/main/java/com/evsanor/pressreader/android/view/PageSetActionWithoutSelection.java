/*
 * Menu action that, when confirmed, closes the host and creates a page set from every page of the
 * page set passed at construction, which it keeps as the action target; no selection is handed to
 * the base action.
 */
package com.evsanor.pressreader.android.view;

import app.article.ContextViewListener;

import app.reading2.Article;

import menu.MenuAction;

import java.util.Set;

import app.pages.PageSet;

public class PageSetActionWithoutSelection extends MenuAction {
    public final CreatePageSetContextView view;

    public PageSetActionWithoutSelection(CreatePageSetContextView view, Article article, PageSet pageSet, Set selectedPages) {
        super(null, pageSet, null);
        this.view = view;
    }

    @Override
    public void onConfirm() {
        CreatePageSetContextView.Listener contextListener = view.listener;
        PageSet pageSet = (PageSet) target;
        ContextViewListener listener = (ContextViewListener) contextListener;
        listener.host.dismiss();
        listener.host.createPageSet(null, pageSet.pages, pageSet);
    }
}
