package menu;

import app.reading2.Article;

/**
 * What a menu entry does once it is confirmed: it acts on its target (a page set, an article)
 * and on the pages picked, which the page selection hands it as they change.
 */
public abstract class MenuAction {
    public final Article article;
    public final Object target;
    public Object selection;

    public MenuAction(Article article, Object target, Object selection) {
        this.article = article;
        this.target = target;
        this.selection = selection;
    }

    public abstract void onConfirm();
}
